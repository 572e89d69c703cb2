/*
 * Lists the message types an incoming XML message can name in its MessageType field.
 * IncomingMessage maps that text to a constant with valueOf, so each constant name must match the
 * text exactly, case included.
 */
package pl.com.galnolix.posvimana;

//******************************************************************************
enum InboundMessageType {

  //************************************************************************
  BeginTransaction,
  CancelStep,
  InputResponse,
  RecallTransaction,
  RequestTotals,
  SignOff,
  SignOn,
  Tender,
  TotalDiscount,
  TotalTransaction,
  TransactionCode,
  VoidTransaction,

  /**
   * MessageDispatch has a case for every constant here except Unknown, and the handler it calls
   * need not share the constant's name.
   */
  KioskHeartbeat,
  Float,
  CashDeclaration,
  AgeCheckResponse,
  FunctionCheck,
  CardStatus,

  VatNumber,
  CustomerDetails,

  PrintReport,
  PrintLastFiscalReceipt,
  JEReport,

  EnterTendering,
  ConfirmItemResponse,
  PriceEnquiry,
  VoidItem,
  ItemDiscount,
  ItemPurchase,
  PriceOverride,

  LoyaltyCard,
  ScannerState,

  SupervisorRequired,
  SupervisorFinished,

  // wiadomość nierozpoznana
  Unknown;

  //**************************************************************************
}
