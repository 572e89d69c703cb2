package unnamed;

/**
 * A lot that the self-checkout's selector (SaleItemPricing) picked: the lot's index and the
 * quantity taken of it.
 */
public class LotSelection extends LotChoice {

    public LotSelection(int index, Amount quantity) {
        super(index, quantity);
    }
}
