/*
 * Keeps the document's rows as an ordered list of DocumentItem objects and exposes each field
 * through index-based getters, which throw for an index outside 0..getCount()-1. Rows are appended
 * through addRowFromFields, which addFromSource calls after reading one row of a SourceDocument.
 * After a row is added, its adjustment can be changed directly or reduced with adjustQuantity.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Lista pozycji dokumentu
 * 
 * 
 */

class DocumentItemModel {

	public int getCount() {
		return items.size();
	}

	public Product getProduct(final int i) {
		return items.get(i).product;

	}

	public Amount getOrderedQuantity(final int i) {
		return items.get(i).quantityOrdered;

	}

	public Amount getRemainingQuantity(final int i) {
		return items.get(i).quantityRemaining;

	}

	public Amount getTotal(final int i) {
		return items.get(i).total;
	}

	private ArrayList<DocumentItem> items;
	final DocumentForm owner;

	DocumentItemModel(final DocumentForm owner) {
		this.owner = owner;
		items = new ArrayList<>();
	}

	@Deprecated
	void addRowFromFields(final ItemKey lot, final Product product, final Amount quantity, final Amount quantity_ordered, final Amount remaining, final Amount available, final Amount lotQuantity,
			final Amount adjustment, final Amount extra, final ItemKey[] lots, final int index, final Integer rowId, final boolean manual) {

		// Note the mapping: quantity becomes quantityOrdered, quantity_ordered becomes
		// quantityOriginal, and displayQuantity starts equal to the adjustment.
		final DocumentItem item = new DocumentItem(this);
		item.lot = lot;
		item.product = product;
		item.quantityRemaining = remaining;
		item.adjustment = adjustment;
		item.quantityOrdered = quantity;
		item.quantityOriginal = quantity_ordered;
		item.index = index;
		item.rowId = rowId;
		item.available = available;
		item.lotQuantity = lotQuantity;
		item.displayQuantity = adjustment;
		item.manual = manual;
		item.extra = extra;
		item.lotOptions = lots;
		items.add(item);

	}

	/**
	 * Dodaj rekord z dokumentu bazowego
	 */
	public void addFromSource(final SourceDocument doc, final int i, final Amount quantity, final ItemKey[] lots, final boolean selected)
			throws DocumentException2 {
		// The caller's quantity is stored as the row's extra amount, while the source's own
		// quantity fills quantityOrdered; the row id is boxed for the model.
		addRowFromFields(doc.getLot(i), doc.getProduct(i), doc.getQuantity(i), doc.getOrderedQuantity(i), doc.getRemainingQuantity(i),
				doc.getAvailableQuantity(i), doc.getLotQuantity(i), doc.getAdjustment(i), quantity, lots, doc.getIndex(i),
				Integer.valueOf(doc.getRowId(i)), doc.isManual(i));
		// The new row is the last one, so size()-1 addresses it; an unselected row shows zero as
		// its display quantity.
		items.get(items.size() - 1).selected = selected;
		if (!selected) {
			items.get(items.size() - 1).displayQuantity = Amounts.ZERO;
		}
	}

	public Amount getAdjustment(final int i) {
		return items.get(i).adjustment;
	}

	public void setAdjustment(final int i, final Amount adjustment) {
		items.get(i).adjustment = adjustment;
	}

	public ItemKey getLot(final int i) {
		return items.get(i).lot;
	}

	public int getIndex(final int i) {
		return items.get(i).index;
	}

	public Integer getRowId(final int i) {
		return items.get(i).rowId;
	}

	public Amount getAvailable(final int i) {
		return items.get(i).available;
	}

	public boolean isManual(final int i) {
		return items.get(i).manual;
	}

	public Amount getDisplayQuantity(final int i) {
		return items.get(i).displayQuantity;
	}

	public Amount getLotQuantity(final int i) {
		return items.get(i).lotQuantity;
	}

	public Amount getOriginalQuantity(final int i) {
		return items.get(i).quantityOriginal;
	}

	/**
	 * No row is ever locked here.
	 */
	public boolean isLocked(final int i) {
		return false;
	}

	public Amount getExtra(final int i) {
		return items.get(i).extra;
	}

	public ItemKey[] getLotOptions(final int i) {
		return items.get(i).lotOptions;
	}

	public void adjustQuantity(final int i, final Amount amount) {
		// Subtracts from the adjustment and clamps at zero, e.g. adjustment 5 minus 7 gives -2,
		// which is stored as 0.
		items.get(i).adjustment = items.get(i).adjustment.subtract(amount);
		if (items.get(i).adjustment.isNegative()) {
			items.get(i).adjustment = Amounts.ZERO;
		}
	}

	public boolean isSelected(final int i) {
		return items.get(i).selected;
	}

	/**
	 * Returns zero whatever the row index.
	 */
	public Amount getZeroQuantity(final int i) {
		return Amounts.ZERO;
	}

}
