/*
 * Describes the waste document and fills new rows from product defaults. fillDocument copies the
 * usage place and recipe id from the product defaults, then calls the inherited apply. The column
 * model uses type code 1007 under the saved-layout key Waste. detailed and valued are fixed at
 * construction, isAllowed always returns false, and the type is not stock-neutral.
 */
package unnamed;

class WasteDocument extends AbstractItemAction {

    final DocumentOptions selection;
    final boolean detailed;
    final boolean valued;


    WasteDocument(DocumentView session, boolean autocommit, DocumentOptions selection, boolean detailed, boolean valued) {
        super(session, autocommit);

        this.selection = selection;
        this.detailed = detailed;
        this.valued = valued;
    }


    @Override
    public boolean isAllowed() {

        return false;
    }


    @Override
    public String getTitle() {

        return " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Dokument_Straty") + "  ";
    }


    @Override
    public TableModel2 buildData() {

        TableModel2 options = null;

        String[] name = selection.getLayoutSettings();

        if (name != null)
            options = ComponentStyler.createLayout("Waste", name);

        final String[] specification = DocumentViewFactory.getColumnSpecs(1007);
        final TableModel2 columns = ComponentStyler.createDefaultLayout("Waste", specification, MessageDialogs.getConfiguration());

        return DocumentViewFactory.mergeColumns(options, columns);
    }


    @Override
    public String getShortName() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.DOKUMENT_STRATY") + " ";
    }


    @Override
    public DocumentPanel createView(ItemListPanel list) {

        // The first three boolean flags are always true here regardless of detailed. The label
        // text is a bundle string with ':' appended.
        return ComponentStyler.createPanel( new WasteColumns(this), true, true, true, false, false,
            Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Powod") + ":", false );
    }


    @Override
    public void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) throws DocumentException {

        // A RowDataException from either setter or from apply skips the remaining steps, is
        // printed, and surfaces as a DocumentException with the same message and the original as
        // cause. Other exceptions pass through unchanged.
        try {

            row.setUsagePlace(row.getProduct().getDefaults().getUsagePlace());

            row.setRecipeId(row.getProduct().getDefaults().getRecipeId());

            apply(row, date);
        }
        catch (RowDataException ex) {

            ex.printStackTrace();
            throw new DocumentException(ex.getMessage(), ex);
        }
    }


    @Override
    public IconSource getDocumentType() {

        return ImportIcon.waste;
    }


    @Override
    public boolean isValued() {

        return valued;
    }


    @Override
    public boolean isStockNeutral() {

        return false;
    }


    @Override
    public boolean isDetailed() {

        return detailed;
    }


    @Override
    public boolean isEnabled() { return true; }
}
