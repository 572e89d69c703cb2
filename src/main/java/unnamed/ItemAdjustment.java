/*
 * Carries the result of editPosition: the edited quantity, the edited price, and whether the
 * quantity or the value was the part changed. There are no setters, so the values are fixed once
 * built.
 */
package unnamed;

class ItemAdjustment implements ItemAdjustmentResult {

    private Amount amountValue;
    private Amount unitPrice;
    private AdjustmentType quantityType;

    public ItemAdjustment(Amount amountValue, Amount finalPrice, AdjustmentType qType) {
        this.amountValue = null;
        this.unitPrice = null;
        this.quantityType = null;
        this.amountValue = amountValue;
        this.unitPrice = finalPrice;
        this.quantityType = qType;
    }

    @Override
    public Amount getAmount() {
        return amountValue;
    }
    @Override public Amount getQuantity() { return getAmount(); }

    @Override
    public AdjustmentType getQuantityType() {
        return quantityType;
    }

    @Override
    public Amount getUnitPrice() {
        return unitPrice;
    }

}
