/*
 * Describes the return-to-supplier document type. Its title and short name come from the bundle
 * keys ending in 0 and 1. Saved layouts use the key ZwrotDoDostawcy, and default columns use type
 * code 1010. detailed, valued and enabled are fixed at construction, and isAllowed always returns
 * false. The view passes a bundle text with a colon appended as the panel's string argument.
 */
package unnamed;

class ReturnToSupplierDocument implements DocumentData {

    final DocumentOptions selection;
    final boolean detailed;
    final boolean valued;
    final boolean enabled;


    ReturnToSupplierDocument(DocumentOptions selection, boolean detailed, boolean valued, boolean enabled) {

        this.selection = selection;
        this.detailed = detailed;
        this.valued = valued;
        this.enabled = enabled;
    }


    @Override
    public boolean isAllowed() {

        return false;
    }


    @Override
    public String getTitle() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.0");
    }


    @Override
    public TableModel2 buildData() {

        TableModel2 options = null;

        // No saved layout leaves options null when mergeColumns runs.
        String[] name = selection.getLayoutSettings();

        if (name != null)
            options = ComponentStyler.createLayout("ZwrotDoDostawcy", name);

        final String[] specification = DocumentViewFactory.getColumnSpecs(1010);
        final TableModel2 columns = ComponentStyler.createDefaultLayout("ZwrotDoDostawcy", specification, MessageDialogs.getConfiguration());

        return DocumentViewFactory.mergeColumns(options, columns);
    }


    @Override
    public String getShortName() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.1");
    }


    @Override
    public DocumentPanel createView(ItemListPanel list) {

        // detailed fills the first two boolean flags, so a plain document turns both off. The
        // string argument, the translated text followed by ':', is built on each call.
        return ComponentStyler.createPanel( new ReturnToSupplierColumns(this), detailed, detailed, true, true, false,
            Translations.getBundle().getString("TVEZwrotDoDostawcy.Komentarz") + ":", false );
    }


    @Override
    public void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) {

    }


    @Override
    public IconSource getDocumentType() {

        return ImportIcon.returns;
    }


    @Override
    public boolean isValued() {

        return valued;
    }


    @Override
    public boolean isSequenced() {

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

        return detailed;
    }


    @Override
    public boolean isEnabled() { return enabled; }
}
