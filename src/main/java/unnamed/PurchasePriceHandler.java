package unnamed;

/**
 * Keeps a row's net and gross purchase prices together: a price or value typed on one side gives
 * the other through the row's VAT rate.
 */
public class PurchasePriceHandler {

    public void setNetPrice(DocumentRow row, Amount price) {
        row.setPurchaseNetPrice(price);
        row.setPurchaseGrossPrice(row.getVatRate().grossFromNet(price));
    }

    public void setGrossPrice(DocumentRow row, Amount price) {
        row.setPurchaseGrossPrice(price);
        row.setPurchaseNetPrice(row.getVatRate().netFromGross(price));
    }

    /** The value typed gives the row's prices: the value over the quantity. */
    public void setNetValue(DocumentRow row, Amount value) {
        row.setPurchaseNetValue(value);
        if (!row.getQuantity().isZero()) {
            setNetPrice(row, value.divide(row.getQuantity(), 2));
        }
    }

    public void setGrossValue(DocumentRow row, Amount value) {
        row.setPurchaseGrossValue(value);
        if (!row.getQuantity().isZero()) {
            setGrossPrice(row, value.divide(row.getQuantity(), 2));
        }
    }
}
