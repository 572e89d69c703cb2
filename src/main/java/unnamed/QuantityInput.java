package unnamed;

/**
 * Stand-in for the scale that the stock documents read a quantity from: no scale is attached on
 * this machine, so it answers the weight last put on it (zero until then).
 */
public class QuantityInput {

    private Amount value = Amounts.ZERO;

    /**
     * The weight on the scale; a scale that does not answer throws a ServerException, one whose
     * reading makes no quantity a DocumentException.
     */
    public Amount getValue() throws ServerException, DocumentException {
        return value;
    }

    public Amount readAmount() throws ServerException, DocumentException {
        return getValue();
    }

    /** Puts a weight on the scale. */
    public void setValue(Amount value) {
        this.value = value;
    }
}
