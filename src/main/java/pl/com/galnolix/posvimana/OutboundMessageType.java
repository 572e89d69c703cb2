/*
 * Lists the message types OutgoingMessage can build. The constant name becomes both the XML root
 * element name and the MessageType field text, except POSError, whose MessageType text is written
 * as PosError while its root element keeps the name POSError.
 */
package pl.com.galnolix.posvimana;

//******************************************************************************
public enum OutboundMessageType {

  //************************************************************************
  AgeCheck,
  ChangeDue,
  CustomerCard,
  DisplayData,
  FunctionResponse,
  InputRequest,
  ItemInfo,
  ListeningState,
  LoyaltyCardResponse,
  OperatorInfo,
  PanelInfo,
  PaperLow,
  PartialRecall,
  POSError,
  PosHeartbeat,
  RecallState,
  ReceiptData,
  StatusInfo,
  TenderAccepted,
  TenderEntered,
  TenderInProgress,
  TimeRestrictedItems,
  Totals,
  TransactionFinished,
  TransactionStarted,
  TransactionVoided,

  //************************************************************************
  CardStatusResponse,
  ConfirmItem,
  ConfirmWeight,
  IgnoreNextWeight,
  PriceEnquiryResponse,
  PriceOverrideResponse,
  ItemDiscountResponse,
  TotalDiscountResponse,

  //************************************************************************
  SupervisorResponded,
  SupervisorMenu,

  //************************************************************************
  Unknown;

  //**************************************************************************
}
