/*
 * Pairs a request type with its parameters in a new ExchangeRequest, unchecked.
 */
package unnamed;

/**
 * Makes the exchange requests.
 */
public final class ExchangeRequests {

    private ExchangeRequests() {
    }

    public static ExchangeRequest create(ExchangeRequestType type, StructValue params) {
        return new ExchangeRequest(type, params);
    }
}
