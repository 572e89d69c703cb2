/*
 * Holds the product data, lookup and logger for an auxiliary editor, and builds AuxEditorImpl
 * once, on the first getEditor call. The private constructor leaves create as the only way to make
 * one.
 */
package unnamed;

class ProductSubModel implements AuxModel {

    static AuxModel create(ProductData rec, Lookup dataLook, AppLogger con) {
        return new ProductSubModel(rec, true, dataLook, con);
    }

    ProductData config = null;
	private AuxEditor editor = null;
	@SuppressWarnings("all")
    Lookup lookup = null;
	@SuppressWarnings("all")
    AppLogger context = null;

	@Override
	public AuxEditor getEditor() {

		if (this.editor == null) {
		    this.editor = new AuxEditorImpl(this);
		}

        return this.editor;
	}

	/**
	 * The level argument is ignored.
	 */
	@Override
    public void setLevel(int i) {
	}

	/**
	 * The boolean argument is not stored anywhere.
	 */
	private ProductSubModel(ProductData record, boolean register2te, Lookup lookupValue, AppLogger appLogger) {

	    this.config = record;

	    this.lookup = lookupValue;
	    this.context = appLogger;
	}
}
