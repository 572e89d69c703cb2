package unnamed;

/**
 * Makes the exchange requests of the service export.
 */
final class RequestFactory {

    private RequestFactory() {
    }

    static Request create(ExchangeRequestType type, StructValue params) {
        return new Request(type, params);
    }
}
