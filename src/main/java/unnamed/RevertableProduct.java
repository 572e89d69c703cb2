/*
 * Holds a product item with a one-level undo; getValue throws a checked Exception with a localized
 * message while no product is set.
 */
package unnamed;

class RevertableProduct {

	private ProductItem savedValue = null;
	private ProductItem value = null;

	public ProductItem getValue() throws Exception {
		if (value == null) {
			throw new Exception("[TDocumentProductItem:getValue()] "
					+ Messages.getBundle().getString("TDocumentProductItem.produkt_nieprzypisany"));
		}
		return value;
	}

	public void setValue(ProductItem value) {
		// Null also means no snapshot, so a null current value is never saved: from null,
		// setValue(a) then setValue(b) saves a, and restore returns a, not null.
		if( savedValue == null ) savedValue = this.value;
		this.value = value;
	}

	public void discardSnapshot() {
		savedValue = null;
	}

	public void restoreSnapshot() {
		if( savedValue != null ) value = savedValue;
		savedValue = null;
	}

	public RevertableProduct() {
		value = null;
	}

	public RevertableProduct(ProductItem d) {
		value = d;
	}

	public RevertableProduct copy() {
		return new RevertableProduct(value);
	}
}
