package unnamed;

/**
 * One line of an import: the product's code and the counted quantity, and what else its kind of
 * line carries (see {@link #getMode()}); what a line does not carry is null or empty.
 */
public interface InventoryLine {

    String getCode();

    default String getKey() {
        return getCode();
    }

    String getDescription();

    DiscountInfo getSource();

    Amount getQuantity();

    String getSerial();

    String getExtra();

    String getCodeAlias();

    Integer getIndex();

    String getReference();

    PriceValue getPriceNet();

    default PriceValue getBarcodeData() {
        return getPriceNet();
    }

    String getGroup();

    Discount2 getTaxInfo();

    Amount getAlternative();

    PriceValue getPriceGross();

    ItemKey getDataStructure();

    DbList getStructure();

    String getNote();

    Amount getStartValue();

    Amount getEndValue();

    Amount getLimit();

    Amount getMinimum();

    Amount getMaximum();

    int getFlags();

    Amount getOffset();

    Amount getTail();

    LineMode getMode();

    default LineMode getBarcodeType() {
        return getMode();
    }

    Integer getPriority();

    ItemKey[] getChildren();

}
