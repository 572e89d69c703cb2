package unnamed;

/**
 * Implementation of ItemAdjustmentResult of the Value type that returns
 * the given amount.
 *
 * @see ItemAdjustmentResult
 */
class ValuePriceRule implements ItemAdjustmentResult {
    
    /** Reference to parent SaleItemPricing */
    final SaleItemPricing owner;
    /**
     * The amount is stored as given, with no null check.
     */
    final Amount price;

    /**
     * Creates a new ValuePriceRule instance.
     * 
     * @param owner the parent SaleItemPricing (stored for reference)
     * @param price the amount returned by this result
     */
    ValuePriceRule(SaleItemPricing owner, Amount price) {
        this.owner = owner;
        this.price = price;
    }
    
    /**
     * Returns the quantity.
     * 
     * @return Amounts.ONE
     */
    @Override
    public Amount getQuantity() {
        // The quantity is fixed at one, whatever amount the rule carries.
        return Amounts.ONE;
    }
    
    /**
     * Returns the adjustment type.
     * 
     * @return AdjustmentType.Value
     */
    @Override
    public AdjustmentType getType() {
        return AdjustmentType.Value;
    }
    @Override public AdjustmentType getQuantityType() { return getType(); }
    @Override public Amount getUnitPrice() { return getAmount(); }

    @Override
    public Amount getAmount() {
        // This is the amount that SaleItemPricing.editAdjustment received.
        return price;
    }
    
}
