/*
 * Describes the internal issue document type. Availability comes from configuration under type
 * code 1009, the same code that selects the default column specs in buildData. The view always
 * uses the fixed InternalIssueColumns layout. The valued and detailed flags are fixed at
 * construction and only reported back, and isEnabled always returns false.
 */
package unnamed;

class InternalIssueDocument implements DocumentData {

    final DocumentOptions selection;
    final boolean valued;
    final boolean detailed;


    /**
     * Argument order is valued then detailed, the reverse of some sibling types; swapping them at
     * a call site compiles without complaint since both are boolean.
     */
    InternalIssueDocument(DocumentOptions selection, boolean valued, boolean detailed) {

        this.selection = selection;
        this.valued = valued;
        this.detailed = detailed;
    }


    @Override
    public boolean isAllowed() {

        return MessageDialogs.getConfiguration().isDocumentTypeEnabled(1009);
    }


    @Override
    public String getTitle() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wydanie_wewnetrzne") + "  ";
    }


    @Override
    public TableModel2 buildData() {

        TableModel2 options = null;

        // A null from getLayoutSettings leaves options null, so mergeColumns gets null together
        // with the defaults built under the key InternalIssue.
        String[] name = selection.getLayoutSettings();

        if (name != null)
            options = ComponentStyler.createLayout("InternalIssue", name);

        final String[] specification = DocumentViewFactory.getColumnSpecs(1009);
        final TableModel2 columns = ComponentStyler.createDefaultLayout("InternalIssue", specification, MessageDialogs.getConfiguration());

        return DocumentViewFactory.mergeColumns(options, columns);
    }


    @Override
    public String getShortName() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.WYDANIE_WEWNETRZNE");
    }


    @Override
    public DocumentPanel createView(ItemListPanel list) {

        return ComponentStyler.createPanel(new InternalIssueColumns(this), false, false, false, true, true, null, false);
    }


    @Override
    public void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) {

    }


    @Override
    public IconSource getDocumentType() {

        return ImportIcon.internalIssue;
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
    public boolean isEnabled() { return false; }
}
