/*
 * Holds one row of a document: its product, several quantities and a lot key, plus a row id, a
 * position, a manual flag and a selection state, with every amount defaulting to Amounts.ZERO.
 */
package unnamed;

/**
 * Pozycja na liscie dokumentu
 * 
 */
class DocumentItem {

	Product product;

	Amount quantityOrdered;

	Amount quantityOriginal;

	Amount quantityRemaining;

	Amount total;

	Amount adjustment;

	ItemKey lot;
	Integer rowId;
	int index;
	boolean manual;

	Amount available;

	Amount lotQuantity;

	Amount displayQuantity;

	ItemKey[] lotOptions;

	Amount extra;

	boolean selected;

	final DocumentItemModel owner;

	DocumentItem(final DocumentItemModel owner) {
		this.owner = owner;
		product = null;
		quantityOrdered = Amounts.ZERO;
		quantityOriginal = Amounts.ZERO;
		quantityRemaining = Amounts.ZERO;
		total = Amounts.ZERO;
		adjustment = Amounts.ZERO;
		lot = RecordListFactory.createDefault();
		// -1 means no row id, matching DocumentTableModel.addRow, which treats any negative id
		// that way; selected starts true.
		rowId = -1;
		index = 0;
		manual = false;
		available = Amounts.ZERO;
		lotQuantity = Amounts.ZERO;
		displayQuantity = Amounts.ZERO;
		lotOptions = null;
		extra = Amounts.ZERO;
		selected = true;
	}
}
