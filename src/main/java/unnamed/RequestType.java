package unnamed;

/**
 * The exchange request types as the service export names them.
 */
final class RequestType {

    static final ExchangeRequestType IncorrectPaymentOnShiftOpen = ExchangeRequestType.IncorrectPaymentOnShiftOpen;

    private RequestType() {
    }
}
