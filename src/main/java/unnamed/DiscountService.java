package unnamed;

/**
 * The VAT rates that receipts are taxed with, as the database holds them; the fiscal side needs
 * at least one.
 */
public class DiscountService {

    private Discount2[] discounts = new Discount2[0];

    public synchronized void setDiscounts(Discount2[] discounts) throws FiscalException {
        if (discounts.length == 0) {
            throw new FiscalException(NonFoodMessages.getInstance().getString("TMainAppFrame.Brak_stawek_VAT"));
        }
        this.discounts = discounts.clone();
    }
}
