/*
 * Describes the external issue document type to the document framework: whether it may be offered,
 * its titles and icon, how its column model is built and which panel shows it. Three flags are
 * fixed at construction. detailed picks the wider column set in ExternalIssueColumns and is
 * reported by isDetailed, valued is reported by isValued, and enabled by isEnabled. The type is
 * never stock-neutral or signed, and its sequencing follows the factory's strictMode flag.
 */
package unnamed;

class ExternalIssueDocument implements DocumentData {

    final DocumentOptions selection;
    final boolean detailed;
    final boolean valued;
    final boolean enabled;


    ExternalIssueDocument(DocumentOptions selection, boolean detailed, boolean valued, boolean enabled) {

        this.selection = selection;
        this.detailed = detailed;
        this.valued = valued;
        this.enabled = enabled;
    }


    @Override
    public boolean isAllowed() {

        // Availability depends on the configuration, using the same type code 1015 that buildData
        // passes to getColumnSpecs.
        return MessageDialogs.getConfiguration().isDocumentTypeEnabled(1015);
    }


    @Override
    public String getTitle() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Wydanie_zewnetrzne") + "  ";
    }


    @Override
    public TableModel2 buildData() {

        // Stays null when the options hold no saved layout. mergeColumns then receives null for
        // the saved side, next to the default columns built under the key WydanieZewnetrzne.
        TableModel2 options = null;

        String[] name = selection.getLayoutSettings();

        if (name != null)
            options = ComponentStyler.createLayout("WydanieZewnetrzne", name);

        final String[] specification = DocumentViewFactory.getColumnSpecs(1015);
        final TableModel2 columns = ComponentStyler.createDefaultLayout("WydanieZewnetrzne", specification, MessageDialogs.getConfiguration());

        return DocumentViewFactory.mergeColumns(options, columns);
    }


    @Override
    public String getShortName() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.WYDANIE_ZEWNETRZNE");
    }


    @Override
    public DocumentPanel createView(ItemListPanel list) {

        return ComponentStyler.createPanel(new ExternalIssueColumns(this), true, true, true, true, true, null, false);
    }


    @Override
    public void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) {

    }


    @Override
    public IconSource getDocumentType() {

        return ImportIcon.issue;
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
