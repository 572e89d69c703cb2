package unnamed;

import java.util.ArrayList;

/**
 * Read-only item source: three index-aligned lists, with index i of each list describing the same
 * item.
 */
class OrderItemsModel implements DocumentDataSource {
	final PackagingTurnoverEditor owner;

	OrderItemsModel(PackagingTurnoverEditor editor) {
		this.owner = editor;
		this.items = new ArrayList<>();
		this.primaryPrices = new ArrayList<>();
		this.secondaryPrices = new ArrayList<>();
	}

	/**
	 * Appends to all three lists at once so the indexes stay in step.
	 */
	void addItem(DocumentItem item, Amount price, Amount pricePLN) {
		this.items.add(item);
		this.primaryPrices.add(price);
		this.secondaryPrices.add(pricePLN);
	}

	ArrayList<DocumentItem> items;
	ArrayList<Amount> primaryPrices;
	ArrayList<Amount> secondaryPrices;

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public DocumentItem getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public Amount getPrimaryPrice(int index) {
		return this.primaryPrices.get(index);
	}

	@Override
	public Amount getSecondaryPrice(int index) {
		return this.secondaryPrices.get(index);
	}

	/**
	 * Every per-row value except items and the two stored prices is a constant default, null or
	 * false.
	 */
	@Override
	public Amount getFallbackPrice(int index) {
		return Amounts.DEFAULT;
	}

	@Override
	public Amount getMinPrice(int index) {
		return null;
	}

	@Override
	public ItemKey getFormat(int index) {
		return RecordListFactory.create();
	}

	@Override
	public int getLevel(int row) {
		return 0;
	}

	@Override
	public Integer getCode(int row) {
		return null;
	}

	@Override
	public Amount getBasePrice(int row) {
		return null;
	}

	@Override
	public boolean isLocked(int row) {
		return false;
	}

	@Override
	public Amount getListPrice(int row) {
		return null;
	}

	@Override
	public Amount getPromoPrice(int row) {
		return null;
	}

	@Override
	public Amount getDiscountPrice(int row) {
		return null;
	}

	@Override
	public boolean isEditable(int row) {
		return false;
	}

	@Override
	public Amount getNetPrice(int row) {
		return null;
	}

	@Override
	public ItemKey[] getOptions(int row) {
		return null;
	}

	/**
	 * Price setters and applyItem ignore their input. This matches isEditable returning false.
	 */
	@Override
	public void setItemPrice(int index, Amount newPrice) {
	}

	@Override
	public void setPrimaryPrice(int index, Amount value) {
	}

	@Override
	public void applyItem(ItemEntry item, int position, Amount price,
			ItemKey[] options, boolean warn) {
	}

	@Override
	public boolean isVisible(int row) {
		return true;
	}

	@Override
	public Amount getTotal(int row) {
		return Amounts.DEFAULT;
	}
}
