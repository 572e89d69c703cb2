/*
 * Describes the external delivery document kind: its title and type name, item columns, view, icon
 * and flags. createDocument merges column names from the options with the loaded defaults. Saving
 * delegates to the inherited apply, and several interface methods simply forward to others here.
 */
package unnamed;

/**
 * Typ dokumentu dla dostawy zewnętrznej
 * 
 */
class ExternalDeliveryDocumentType extends AbstractItemAction {
	final DocumentOptions source;
	final boolean correctionMode;
	final boolean fullColumns;
	final boolean modifiable;
	final boolean visibleAfterSave;

	/**
	 * Konstruktor.
	 */
	ExternalDeliveryDocumentType(final DocumentView lg,
			final boolean skip, final DocumentOptions source,
			final boolean correctionMode, final boolean fullColumns,
			final boolean modifiable, final boolean visibleAfterSave) {
		super(lg, skip);
		this.source = source;
		this.correctionMode = correctionMode;
		this.fullColumns = fullColumns;
		this.modifiable = modifiable;
		this.visibleAfterSave = visibleAfterSave;
	}

	@Override
	public boolean isAvailable() {
		// Availability depends on the message-dialog settings enabling feature 1001.
		return MessageDialogs.getInstance().isEnabled(
				1001);
	}

	@Override
	public String getTitle() {
		return Translations.getBundle().getString(
				"TVEDeliveryDocumentsFactory.Dokument_przyjecia_zewnetrznego")
				+ " ";
	}


	@Override
	public TableModel2 createDocument() {
		// The options may supply no column names, in which case columns stays null and only the
		// defaults are merged.
		String[] strings = this.source.getColumnNames();
		TableModel2  columns = null;
		if (strings != null)
			columns = ComponentStyler.parseColumns(
					this.correctionMode ? "ExternalDeliveryWithCorrection"
							: "ExternalDelivery", strings);
		String additional = null;
		TableModel2 documentTypeColumns;
		// Correction mode selects the "ExternalDeliveryWithCorrection" column key, and normal mode
		// selects "ExternalDelivery"; both load compact product columns for feature 1001.
		if (this.correctionMode) {
			documentTypeColumns = ComponentStyler
					.loadColumns("ExternalDeliveryWithCorrection",
							DocumentViewFactory
					.getCompactProductColumns(1001,
									this.correctionMode),
							MessageDialogs.getInstance());
		} else {
			documentTypeColumns = ComponentStyler.loadColumns(
							"ExternalDelivery", DocumentViewFactory
					.getCompactProductColumns(1001,
									this.correctionMode),
							MessageDialogs.getInstance());
		}
		return DocumentViewFactory.mergeColumns(columns, documentTypeColumns);
	}


	@Override
	public String getTypeName() {
		
		return Translations.getBundle().getString(
		"TVEDeliveryDocumentsFactory.PRZYJECIE_ZEWNETRZNE");

	}

	@Override
	public DocumentPanel createView(ItemListPanel list) {
		
		// The view uses ExternalDeliveryColumns, so the full or short column set follows
		// fullColumns.
		return ComponentStyler.buildView(new ExternalDeliveryColumns(this),
				this.fullColumns, this.fullColumns, true, true, true, null,
				false);
	}

	@Override
	public void saveDocument(DocumentRow transfer, CalendarDate date, boolean cleanDeliveryDocs) throws DocumentException {

		// Saving is the inherited apply with the row and date.
		this.apply(transfer,date);
		
	}

	@Override
	public IconSource getDocumentType() {
		
		return ImportIcon.DELIVERY;
	}

    @Override
    public boolean isModifiable() {
        return this.modifiable;
    }

    @Override
    public boolean isAllowed() {
        // Allowed only while DocumentViewFactory is in compact mode.
        return DocumentViewFactory.compactMode;
    }

	@Override
	public boolean isFinal() {
		return true;
	}

	@Override
	public boolean hasFullColumns() {
		return fullColumns;
	}

	
	public boolean isPrintable() {
		// Printing follows the visibleAfterSave flag.
		return this.visibleAfterSave;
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
	public void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) throws DocumentException {
		// The moveInventory argument arrives in saveDocument as cleanDeliveryDocs.
		saveDocument(row, date, moveInventory);
	}

	@Override
	public boolean isValued() {
		// isValued, isStockNeutral, isDetailed and isEnabled forward to modifiable, isFinal
		// (always true), fullColumns and isAvailable respectively.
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
