/*
 * Describes the order-from-customer document kind: title, columns, a simple view on
 * OrderFromCustomerColumns, and flags. isAvailable and isPrintable always return false, and
 * isEnabled forwards to isAvailable, so this type always reports itself unavailable. saveDocument
 * and apply have empty bodies, so fillDocument changes nothing.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

class OrderFromCustomerType implements DocumentData {

    final DocumentOptions source;
    final boolean withFullColumns;
    final boolean editable;

    /**
     * Konstruktor.
     */
    OrderFromCustomerType(final DocumentOptions source,
            final boolean withFullColumns, final boolean editable) {
        super();
        this.source = source;
        this.withFullColumns = withFullColumns;
        this.editable = editable;
    }
   
    @Override
    public boolean isAvailable() {
    	return false;
    }

    @Override
    public String getTitle() {
        // A fixed string with two trailing spaces, not taken from the translation bundle.
        return "Zam\u00f3wienie od odbiorcy  ";
    }

    @Override
    public IconSource getDocumentType() {
        return ActionKeys.ORDER_FROM_CUSTOMER;
    }

    @Override
    public TableModel2 createDocument() {
        String[] strings = this.source.getColumnNames();
        TableModel2 columns = null;
        // Null column names leave columns null, so only the defaults loaded for feature 1003 under
        // key "OrderFromCustomer" are merged.
        if (strings != null)
            columns = ComponentStyler.parseColumns("OrderFromCustomer", strings);
        return DocumentViewFactory.mergeColumns(columns, ComponentStyler
                .loadColumns("OrderFromCustomer", DocumentViewFactory
                        .getColumnSpecs(1003), MessageDialogs.getInstance()));
    }


	@Override
	public String getTypeName() {
		return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.ZAMOWIENIE");
	}


	@Override
	public DocumentPanel createView(ItemListPanel list) {

		return ComponentStyler.buildSimpleView(new OrderFromCustomerColumns(this));
	}

	@Override
	public void saveDocument(DocumentRow row, CalendarDate date, boolean posLock) {

	}

    @Override
    public boolean isModifiable() {
        return editable;
    }

	@Override
	public boolean isAllowed() {
		// Allowed only while DocumentViewFactory is in strict mode.
		return DocumentViewFactory.strictMode;
	}

	@Override
	public boolean isFinal() {
		return false;
	}

	@Override
	public void apply(DocumentRow row, CalendarDate date) {
		
		
	}

	@Override
	public boolean isSigned() {
		return false;
	}

	@Override
	public boolean hasFullColumns() {
		return withFullColumns;
	}

	
	public boolean isPrintable() {
		return false;
	}

	@Override
	public String getShortName() {
		return getTypeName();
	}

	@Override
	public TableModel2 buildData() {
		return createDocument();
	}

	@Override
	public void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) {
		saveDocument(row, date, moveInventory);
	}

	@Override
	public boolean isValued() {
		// isValued, isStockNeutral and isDetailed forward to editable, isFinal (always false) and
		// withFullColumns respectively.
		return isModifiable();
	}

	@Override
	public boolean isStockNeutral() {
		return isFinal();
	}

	@Override
	public boolean isDetailed() {
		return hasFullColumns();
	}

	@Override
	public boolean isEnabled() {
		return isAvailable();
	}

}
