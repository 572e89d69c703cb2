package unnamed;

/**
 * What an exchange request asks the PC-Market database to do.
 */
public enum ExchangeRequestType {
    DeleteDocument, UpdateFiscalReport, UpdateShiftOpen, IncorrectPaymentOnShiftOpen
}
