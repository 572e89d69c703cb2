package unnamed;

/**
 * Implementation of ItemSale that provides the quantity based on
 * barcode configuration and the owner's amounts.
 *
 * @see ItemSale
 */
class SetItemPricing implements ItemSale {
    
    /** Product being sold */
    private final ProductInfo item;
    
    /** Reference to parent SaleItemPricing for configuration access */
    final SaleItemPricing owner;
    
    /**
     * Creates a new SetItemPricing instance.
     * 
     * @param owner the parent SaleItemPricing for configuration access
     * @param item the product being sold
     */
    public SetItemPricing(SaleItemPricing owner, ProductInfo item) {
        // The owner supplies the barcode, default and parsed amounts at each getQuantity call, not
        // at construction.
        this.owner = owner;
        this.item = item;
    }
    
    /**
     * Returns the quantity.
     * 
     * The quantity is determined by:
     * 1. Using non-zero price from barcode config (if available)
     * 2. Using default amount (if not zero)
     * 3. Using parsed amount as fallback
     * 
     * @return the item's quantity
     * @throws SaleException if the quantity cannot be determined
     */
    @Override
    public Amount getQuantity() throws SaleException {
        // The embedded barcode price takes precedence over both amounts when it is present and
        // non-zero.
        if (this.owner.hasNonZeroPrice()) {
            return this.owner.getConfiguredPrice();
        }
        // A default amount that is null or zero is skipped in favour of the parsed amount.
        if (this.owner.defaultAmount != null && !this.owner.defaultAmount.isZero()) {
            return this.owner.defaultAmount;
        }
        // The constructor sets parsedAmount to one when parsing gives zero or fails.
        if (this.owner.parsedAmount != null) {
            return this.owner.parsedAmount;
        }
        throw new SaleException(ErrorCode.ITEM_SET_QUANTITY_ERROR);
    }
    
    /**
     * Not supported in this implementation.
     * 
     * @return never returns (always throws)
     * @throws SaleException always thrown
     */
    @Override
    public Amount getListPrice() throws SaleException {
        // Prices are never supplied here, so callers must not rely on this sale for pricing.
        throw new SaleException(ErrorCode.ITEM_SET_PRICE_ERROR);
    }
    
    /**
     * Not supported in this implementation.
     * 
     * @return never returns (always throws)
     * @throws SaleException always thrown
     */
    @Override
    public Amount getPrice() throws SaleException {
        throw new SaleException(ErrorCode.ITEM_SET_PRICE_ERROR);
    }
    
    /**
     * Not supported in this implementation.
     * 
     * @return never returns (always throws)
     * @throws SaleException always thrown
     */
    @Override
    public DiscountInfo getDiscount() throws SaleException {
        throw new SaleException(ErrorCode.ITEM_SET_DISCOUNT_ERROR);
    }
    
    /**
     * Returns the item name without AR/WR markers.
     * 
     * @return the cleaned item name
     */
    @Override
    public String getName() {
        // The displayed name has the markers stripped. isArItem and isWrItem still read the raw
        // name from the product.
        return SaleItemPricing.stripMarkers(this.item.getName());
    }
    
    /**
     * @return always null
     */
    @Override
    public Integer getPositionId() {
        // No position id is ever assigned.
        return null;
    }

    @Override
    public String getNote() {
        return getName();
    }

    @Override
    public Integer getSelectedPosition() {
        return getPositionId();
    }

    @Override
    public Amount getValue() throws SaleException {
        return getListPrice();
    }

}
