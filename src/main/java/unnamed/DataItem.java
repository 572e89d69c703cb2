package unnamed;

/**
 * A described value of a discount's data: its type, name, value and bounds, the form it is shown
 * in, and the items under it.
 */
public interface DataItem {

    /** The items under a data item. */
    interface ItemList {
    }

    /** The items of one amount. */
    class AmountList implements ItemList {

        private final Amount amount;

        public AmountList(Amount amount) {
            this.amount = amount;
        }

        public Amount getAmount() {
            return amount;
        }
    }

    /** The link of a data item to the items under it. */
    interface ChildLink {
    }

    DbList getType();

    String getDisplayName();

    String getNote();

    Amount getValue();

    Amount getDiscount();

    Amount getTax();

    /** The bounds of the value, and its precision and scale. */
    Amount getMinValue();

    Amount getMaxValue();

    Amount getPrecision();

    Amount getScale();

    /** The discount that the item describes. */
    DiscountInfo getOwner();

    /** How the value is shown: format, layout, caption, hint, default, length and raw bounds. */
    String getFormat();

    Discount getLayout();

    String getCaption();

    String getHint();

    Integer getDefaultInt();

    int getLength();

    Amount getRawMin();

    Amount getRawMax();

    ItemKey getDataRef();

    String getUnit();

    ItemKey[] getOptions();

    String getSuffix();

    String getPrefix();

    ItemList getChildren();

    ItemList getItemList();

    ChildLink getChildLink();

    Integer getStep();
}
