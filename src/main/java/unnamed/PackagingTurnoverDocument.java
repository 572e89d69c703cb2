/*
 * Describes the packaging turnover document type. Availability depends on configuration under type
 * code 1016, which also selects the default column specs, and saved layouts use the key ObrotOpak.
 * The detailed, valued and enabled flags are fixed at construction. detailed both picks the wider
 * column set and drives two of the panel flags. The type reuses the issue icon.
 */
package unnamed;

class PackagingTurnoverDocument implements DocumentData {

    final DocumentOptions selection;
    final boolean detailed;
    final boolean valued;
    final boolean enabled;


    PackagingTurnoverDocument(DocumentOptions selection, boolean detailed, boolean valued, boolean enabled) {

        this.selection = selection;
        this.detailed = detailed;
        this.valued = valued;
        this.enabled = enabled;
    }


    @Override
    public boolean isAllowed() {

        return MessageDialogs.getConfiguration().isDocumentTypeEnabled(1016);
    }


    @Override
    public String getTitle() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Obrot_opakowaniami") + "  ";
    }


    @Override
    public TableModel2 buildData() {

        TableModel2 options = null;

        // When the options hold no saved layout, null goes to mergeColumns together with the
        // defaults.
        String[] name = selection.getLayoutSettings();

        if (name != null)
            options = ComponentStyler.createLayout("ObrotOpak", name);

        final String[] specification = DocumentViewFactory.getColumnSpecs(1016);
        final TableModel2 columns = ComponentStyler.createDefaultLayout("ObrotOpak", specification, MessageDialogs.getConfiguration());

        return DocumentViewFactory.mergeColumns(options, columns);
    }


    @Override
    public String getShortName() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.OBROT_OPAKOWANIAMI");
    }


    @Override
    public DocumentPanel createView(ItemListPanel list) {

        // detailed is passed as both the second and third boolean, so a detailed document turns
        // both on and a plain one turns both off.
        return ComponentStyler.createPanel(new PackagingTurnoverColumns(this), false, detailed, detailed, true, true, null, false);
    }


    @Override
    public void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) {

    }


    @Override
    public IconSource getDocumentType() {

        // Shares ImportIcon.issue with ExternalIssueDocument.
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
