package unnamed;

/**
 * A step of a self-checkout sale that its selector (SaleItemPricing) does not take.
 */
public class SaleException extends PosException {

    public SaleException(ErrorCode code) {
        super(code);
    }
}
