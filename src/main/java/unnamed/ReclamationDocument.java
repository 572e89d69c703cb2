/*
 * Describes the reclamation document type, which carries only the layout options. It is always
 * valued, detailed and enabled, and never allowed, stock-neutral or signed. Its sequencing follows
 * the factory's strictMode flag. Columns come from type code 1006 under the key Reclamation, and
 * the view uses the single-argument createPanel with ReclamationColumns.
 */
package unnamed;

class ReclamationDocument implements DocumentData {

    final DocumentOptions selection;


    ReclamationDocument(DocumentOptions selection) {

        this.selection = selection;
    }


    @Override
    public boolean isAllowed() {

        return false;
    }


    @Override
    public String getTitle() {

        return " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Reklamacja") + "  ";
    }


    @Override
    public TableModel2 buildData() {

        TableModel2 options = null;

        // A null here means no saved layout, leaving options null for mergeColumns.
        String[] name = selection.getLayoutSettings();

        if (name != null)
            options = ComponentStyler.createLayout("Reclamation", name);

        final String[] specification = DocumentViewFactory.getColumnSpecs(1006);
        final TableModel2 columns = ComponentStyler.createDefaultLayout("Reclamation", specification, MessageDialogs.getConfiguration());

        return DocumentViewFactory.mergeColumns(options, columns);
    }


    @Override
    public String getShortName() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.REKLAMACJA");
    }


    @Override
    public DocumentPanel createView(ItemListPanel list) {

        return ComponentStyler.createPanel(new ReclamationColumns(this));
    }


    @Override
    public void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) {

    }


    @Override
    public IconSource getDocumentType() {

        // Shares ImportIcon.returns with ReturnToSupplierDocument.
        return ImportIcon.returns;
    }


    @Override
    public boolean isValued() {

        return true;
    }


    @Override
    public boolean isSequenced() {

        // strictMode is read on each call rather than captured at construction.
        return DocumentViewFactory.strictMode;
    }


    @Override
    public boolean isStockNeutral() {

        return false;
    }


    @Override
    public void apply(DocumentRow row, CalendarDate date) {}


    @Override
    public boolean isSigned() {

        return false;
    }


    @Override
    public boolean isDetailed() {

        return true;
    }


    @Override
    public boolean isEnabled() { return true; }
}
