package unnamed;

/**
 * A request that an exchange engine runs on the PC-Market database (ExchangeEngine.execute): its
 * type and its parameters.
 */
public class ExchangeRequest {

    private final ExchangeRequestType type;

    private final StructValue params;

    ExchangeRequest(ExchangeRequestType type, StructValue params) {
        this.type = type;
        this.params = params;
    }

    public ExchangeRequestType getType() {
        return type;
    }

    public StructValue getParams() {
        return params;
    }
}
