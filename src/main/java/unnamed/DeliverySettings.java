package unnamed;

/**
 * How the delivery quantity entry works for a row: the input modes it cycles through (0 quantity
 * and price, 1 quantity and value, 3 packages), and which price it shows and lets edit.
 */
public class DeliverySettings {

    private final int[] inputModes;
    private final boolean priceVisible;
    private final boolean priceEditable;
    private final boolean packSizeEditable;
    private final boolean sellingPrice;
    private final boolean gross;

    public DeliverySettings(int[] inputModes, boolean priceVisible, boolean priceEditable, boolean packSizeEditable,
            boolean sellingPrice, boolean gross) {
        this.inputModes = inputModes;
        this.priceVisible = priceVisible;
        this.priceEditable = priceEditable;
        this.packSizeEditable = packSizeEditable;
        this.sellingPrice = sellingPrice;
        this.gross = gross;
    }

    public int[] getInputModes() {
        return inputModes;
    }

    public boolean isPriceVisible() {
        return priceVisible;
    }

    public boolean isPriceEditable() {
        return priceEditable;
    }

    public boolean isPackSizeEditable() {
        return packSizeEditable;
    }

    /** The selling price is shown; else the purchase price. */
    public boolean isSellingPrice() {
        return sellingPrice;
    }

    /** Prices are gross; else net. */
    public boolean isGross() {
        return gross;
    }
}
