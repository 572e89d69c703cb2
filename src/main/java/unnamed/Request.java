package unnamed;

/**
 * An exchange request as the service export names it (RequestFactory).
 */
class Request extends ExchangeRequest {

    Request(ExchangeRequestType type, StructValue params) {
        super(type, params);
    }
}
