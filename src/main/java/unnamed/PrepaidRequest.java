/*
 * Gives the top-up dialog a display name passed in, plus the item's name, key and gross price. All
 * of these are read once, at construction.
 */
package unnamed;

class PrepaidRequest implements PrepaidRequestInfo {

    private final String viaName;
    private final String itemName;
    private final Amount lineValue;
    /**
     * Filled from item.getKey() and returned by getTaxRate.
     */
    private final ItemKey taxRate;

    PrepaidRequest(ProductInfo item, String viaName) {
        super();
        this.viaName = viaName;
        this.itemName = item.getName();
        this.taxRate = item.getKey();
        this.lineValue = item.getGrossPrice();
    }

    @Override
    public String getViaName() {
        return viaName;
    }

    @Override
    public ItemKey getTaxRate() {
        return taxRate;
    }

    @Override
    public String getItemName() {
        return itemName;
    }

    @Override
    public Amount getLineValue() {
        return lineValue;
    }

}
