package unnamed;

/**
 * What an exchange request gave back: its result record.
 */
public class ResultValue {

    private final StructValue result;

    public ResultValue(StructValue result) {
        this.result = result;
    }

    public StructValue getResult() {
        return result;
    }

    public StructValue getBody() {
        return result;
    }
}
