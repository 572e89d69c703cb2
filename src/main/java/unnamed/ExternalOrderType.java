/*
 * Describes the external order document kind: title, type name, columns merged from options and
 * loaded defaults, a view built on DeliveryDocumentColumns, and its flags. Availability hinges on
 * feature 1012 in the message-dialog settings. saveDocument and apply have empty bodies, so
 * fillDocument, which forwards to saveDocument, changes nothing. Several interface methods forward
 * to others in this class.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

class ExternalOrderType implements DocumentData {

    final DocumentOptions source;
    final boolean selectable;
    final boolean editable;
    final boolean printable;

    /**
     * Konstruktor.
     */
    ExternalOrderType(
            final DocumentOptions source,
            final boolean selectable, final boolean editable, final boolean printable) {
        super();
        this.source = source;
        this.selectable = selectable;
        this.editable = editable;
        this.printable = printable;
    }

    @Override
    public boolean isAvailable() {
        // Feature 1012 must be enabled in the message-dialog settings.
        return MessageDialogs.getInstance().isEnabled(
                1012);
    }

    @Override
    public String getTitle() {
        // Two trailing spaces follow the translated title.
        return Translations.getBundle().getString(
                "TVEDeliveryDocumentsFactory.Zamowienie_zewnetrzne")
                + "  ";
    }

	@Override
	public TableModel2 createDocument() {
        String[] strings = this.source.getColumnNames();
        TableModel2 columns = null;
        // Null column names from the options leave columns null, so only the defaults loaded for
        // key "ZamowienieZewnetrzne" are merged.
        if (strings != null)
            columns = ComponentStyler.parseColumns("ZamowienieZewnetrzne", strings);
        return DocumentViewFactory.mergeColumns(columns, ComponentStyler
                .loadColumns("ZamowienieZewnetrzne", DocumentViewFactory
                        .getColumnSpecs(1012), MessageDialogs.getInstance()));
	}

	@Override
	public String getTypeName() {
		return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Zamowienie");
	}

	@Override
	public DocumentPanel createView(ItemListPanel list) {
        // Every view flag is false, and the last argument is null, for this type.
        return ComponentStyler.buildView(new DeliveryDocumentColumns(this),
                    false, false, false, false, false, null, false);
	}

	@Override
	public void saveDocument(DocumentRow row, CalendarDate date, boolean posLock) {
		
	}

	@Override
	public IconSource getDocumentType() {
        return ActionKeys.EXTERNAL_ORDER;
	}

    @Override
    public boolean isModifiable() {
        return editable ;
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
		// Full columns follow the selectable flag.
		return selectable;
	}

	
	public boolean isPrintable() {
		
		return this.printable;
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
		// isValued, isStockNeutral, isDetailed and isEnabled forward to editable, isFinal (always
		// false), selectable and isAvailable respectively.
		saveDocument(row, date, moveInventory);
	}

	@Override
	public boolean isValued() {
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
