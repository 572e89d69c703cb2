/*
 * Presents a named amount as a structured data item: its value is the price, its item list wraps a
 * second amount, its owner is the discount info it was built with, and both limits are unlimited.
 * The other descriptive accessors report nothing, as null, zero length or an empty options array.
 */
package unnamed;

public class ExtendedDataItem implements DataItem {

    private String name = "";
    private Amount price = Amounts.ZERO;
    private Amount values = Amounts.ZERO;
    private DiscountInfo owner = null;

    /**
     * Arguments are stored as given, so a null replaces the ZERO and empty-string defaults of the
     * fields.
     */
    public ExtendedDataItem(String name, Amount price, Amount values, DiscountInfo owner) {
        this.name = name;
        this.price = price;
        this.values = values;
        this.owner = owner;
    }

    @Override
    public DbList getType() {
        // A new TypedList of STRUCT is built on each call, so two calls do not return the same
        // object.
        return new TypedList(DbType.STRUCT);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String getNote() {
        return null;
    }

    @Override
    public Amount getValue() {
        return price;
    }

    @Override
    public Amount getDiscount() {
        // Discount, tax, precision, scale and the raw limits are null rather than zero, so callers
        // doing arithmetic must check for null first.
        return null;
    }

    @Override
    public Amount getTax() {
	return null;
    }

    @Override
    public Amount getMinValue() {
        return Amounts.UNLIMITED;
    }

    @Override
    public Amount getMaxValue() {
        return Amounts.UNLIMITED;
    }

    @Override
    public Amount getPrecision() {
	return null;
    }

    @Override
    public Amount getScale() {
	return null;
    }

    @Override
    public DiscountInfo getOwner() {
        return this.owner;
    }

    @Override
    public String getFormat() {
	return null;
    }

    @Override
    public Discount getLayout() {
	return null;
    }

    @Override
    public String getCaption() {
	return null;
    }

    @Override
    public String getHint() {
	return null;
    }

    @Override
    public Integer getDefaultInt() {
	return null;
    }

    @Override
    public int getLength() {
	return 0;
    }

    @Override
    public Amount getRawMin() {
	return null;
    }

    @Override
    public Amount getRawMax() {
	return null;
    }

    @Override
    public ItemKey getDataRef() {
	return null;
    }

    @Override
    public String getUnit() {
	return null;
    }

    @Override
    public ItemKey[] getOptions() {
	return new ItemKey[0];
    }

    @Override
    public String getSuffix() {
	return null;
    }

    @Override
    public String getPrefix() {
	return null;
    }

    @Override
    public ItemList getChildren() {
	return null;
    }

    @Override
    public ItemList getItemList() {
        // The second amount is reachable only here, wrapped in a new AmountList on every call.
        return new AmountList(values);
    }

    @Override
    public ChildLink getChildLink() {
	return null;
    }

    @Override
    public Integer getStep() {
        return null;
    }
}
