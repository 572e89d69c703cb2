/*
 * Holds the price, quantity, value, discount, note and chosen price level of one sale line. Its
 * values are seeded from the provider's fields when it is created, then adjusted by beginItemSale,
 * the price-change listener and the prepaid flow. The price, value, quantity and discount getters
 * throw a PosException while their value is still null, so an unset value surfaces as a specific
 * error code instead of a null.
 */
package unnamed;

class ItemSaleState implements ItemSale {

    /**
     * Package-private because beginItemSale reads and writes it directly.
     */
    Amount price;
    private Amount quantity;
    private Amount value;
    private DiscountInfo discountRule;
    private String note;
    /**
     * Null unless a price level was chosen; in that case it holds the level number, 1 to 4.
     */
    Integer selectedPosition;

    ItemSaleState(PrepaidProductProvider provider) {
        super();
        selectedPosition = null;
        price = provider.unitPrice;
        value = provider.valuePrice;
        discountRule = provider.discount;
        quantity = provider.quantityPrice;
        note = null;
    }

    void setPrice(Amount value) {
        this.price = value;
    }

    final void setQuantity(Amount value) {
        this.quantity = value;
    }

    void setNote(String value) {
        this.note = value;
    }

    @Override
    public DiscountInfo getDiscount() throws PosException {
        if (discountRule == null) {
            throw new PosException(ErrorCode.ITEM_SET_DISCOUNT_ERROR);
        }
        return discountRule;
    }

    @Override
    public Amount getPrice() throws PosException {
        if (price == null) {
            throw new PosException(ErrorCode.ITEM_SET_PRICE_ERROR);
        }
        return price;
    }

    @Override
    public Amount getValue() throws PosException {
        if (value == null) {
            throw new PosException(ErrorCode.ITEM_SET_PRICE_ERROR);
        }
        return value;
    }

    @Override
    public Amount getQuantity() throws PosException {
        if (quantity == null) {
            throw new PosException(ErrorCode.ITEM_SET_QUANTITY_ERROR);
        }
        return quantity;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public Integer getSelectedPosition() {
        return selectedPosition;
    }

}
