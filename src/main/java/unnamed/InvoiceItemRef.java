/*
 * Pairs a row index into the owner's receipt entries with a quantity. toString prints both on a
 * new line, as in [P: 3, Q: 2].
 */
package unnamed;

class InvoiceItemRef{
	
	int rowIndex;
	Amount quantity;

	final InvoiceItemsPanel owner;
	
	InvoiceItemRef(InvoiceItemsPanel owner, int rowIndex, Amount quantity) {
		this.owner = owner;
		this.rowIndex = rowIndex;
		this.quantity = quantity;
	}

	@Override
	public String toString() {
		return "\n[P: " + rowIndex + ", Q: " + quantity + "]";
	}
}
