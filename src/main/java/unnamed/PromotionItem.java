/*
 * Holds one discounted or triggering receipt line for display. Its fields are set once in the
 * constructor and are read only through getters, by the table model and the comparator.
 */
package unnamed;

class PromotionItem {

    /**
     * One-based receipt line number, as shown in the position column.
     */
    private int position;
    private String name;
    private Amount discountValue;
    private Amount discountRate;
    private Amount quantity;
    /**
     * TRIGGER shows as a trigger row in the type column; every other value shows as a discount
     * row.
     */
    private DiscountKind2 type;
    /**
     * Compared against DiscountType.RATE to decide whether the table shows a rate column.
     */
    private DiscountType rateKind;
    private ItemKey productKey;

    PromotionItem(int position, String name, ItemKey key, Amount discountValue, DiscountType rateKind, Amount quantity, Amount discountRate, DiscountKind2 type) {
        this.position = position;
        this.name = name;
        this.productKey = key;
        this.discountValue = discountValue;
        this.rateKind = rateKind;
        this.quantity = quantity;
        this.discountRate = discountRate;
        this.type = type;
    }

    public ItemKey getProductKey() {
        return productKey;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public Amount getDiscountValue() {
        return discountValue;
    }

    public Amount getDiscountRate() {
        return discountRate;
    }

    public Amount getQuantity() {
        return quantity;
    }

    public DiscountKind2 getType() {
        return type;
    }

    public DiscountType getRateKind() {
        return rateKind;
    }

}
