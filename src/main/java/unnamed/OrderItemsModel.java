/*
 * Holds three parallel lists, filled only through addItem: item keys, primary prices and secondary
 * prices, so one index addresses the same entry in all three. Only getItemCount, getItem,
 * getPrimaryPrice and getSecondaryPrice read that data. The other getters return fixed values
 * (null, 0, false, true, Amounts.DEFAULT or RecordListFactory.create()) whatever the index, and
 * the setters and applyItem do nothing.
 */
package unnamed;

import java.util.ArrayList;

class OrderItemsModel {
	final PackagingTurnoverEditor owner;

	OrderItemsModel(PackagingTurnoverEditor editor) {
		this.owner = editor;
		this.items = new ArrayList<>();
		this.primaryPrices = new ArrayList<>();
		this.secondaryPrices = new ArrayList<>();
	}

	/**
	 * Appends to all three lists together, keeping them the same length; no argument is checked,
	 * so nulls are stored as given.
	 */
	void addItem(ItemKey item, Amount price, Amount pricePLN) {
		this.items.add(item);
		this.primaryPrices.add(price);
		this.secondaryPrices.add(pricePLN);
	}

	ArrayList<ItemKey> items;
	ArrayList<Amount> primaryPrices;
	ArrayList<Amount> secondaryPrices;

	public int getItemCount() {
		return this.items.size();
	}

	/**
	 * ArrayList checks the index: any value outside 0 to getItemCount() - 1 throws
	 * IndexOutOfBoundsException, and the same holds for both price getters.
	 */
	public ItemKey getItem(int index) {
		return this.items.get(index);
	}

	public Amount getPrimaryPrice(int index) {
		return this.primaryPrices.get(index);
	}

	public Amount getSecondaryPrice(int index) {
		return this.secondaryPrices.get(index);
	}

	public Amount getFallbackPrice(int index) {
		return Amounts.DEFAULT;
	}

	public Amount getMinPrice(int index) {
		return null;
	}

	/**
	 * Ignores the index and returns whatever RecordListFactory.create gives.
	 */
	public ItemKey getFormat(int index) {
		return RecordListFactory.create();
	}

	public int getLevel(int row) {
		return 0;
	}

	public Integer getCode(int row) {
		return null;
	}

	public Amount getBasePrice(int row) {
		return null;
	}

	public boolean isLocked(int row) {
		return false;
	}

	public Amount getListPrice(int row) {
		return null;
	}

	public Amount getPromoPrice(int row) {
		return null;
	}

	public Amount getDiscountPrice(int row) {
		return null;
	}

	public boolean isEditable(int row) {
		return false;
	}

	public Amount getNetPrice(int row) {
		return null;
	}

	public ItemKey[] getOptions(int row) {
		return null;
	}

	public void setItemPrice(int index, Amount newPrice) {
	}

	public void setPrimaryPrice(int index, Amount value) {
	}

	public void applyItem(ItemEntry item, int position, Amount price,
			ItemKey[] options, boolean warn) {
	}

	public boolean isVisible(int row) {
		return true;
	}

	public Amount getTotal(int row) {
		return Amounts.DEFAULT;
	}
}
