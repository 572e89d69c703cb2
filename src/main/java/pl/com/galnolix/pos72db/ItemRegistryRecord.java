package pl.com.galnolix.pos72db;

import unnamed.Amount;

/**
 * An entry of the item register: the barcode of the product that a registered code stands for,
 * and the price that it is sold at.
 */
public class ItemRegistryRecord {

    private final String barcode;
    private final Amount price;

    public ItemRegistryRecord(String barcode, Amount price) {
        this.barcode = barcode;
        this.price = price;
    }

    public String getBarcode() {
        return barcode;
    }

    public Amount getPrice() {
        return price;
    }
}
