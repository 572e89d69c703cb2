package unnamed;

/**
 * A lot of the stock as the self-checkout's selector (SaleItemPricing) is offered it.
 */
public class StockLot {

    private final Lot lot;

    public StockLot(Lot lot) {
        this.lot = lot;
    }

    public Lot getLot() {
        return lot;
    }
}
