/*
 * Describes the formula document type: its title, short name, icon, column model and view.
 * isAllowed always returns false and isEnabled always returns true, while detailed and valued are
 * fixed at construction. The view is built from FormulaColumns over this instance.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

class FormulaDocument implements DocumentData {

    final DocumentOptions selection;
    final boolean detailed;
    final boolean valued;


    FormulaDocument(DocumentOptions selection, boolean detailed, boolean valued) {

        this.selection = selection;
        this.detailed = detailed;
        this.valued = valued;
    }


    @Override
    public String getTitle() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Dokument_receptury") + " ";
    }


    @Override
    public TableModel2 buildData() {

        // Saved layout settings, when present, are turned into a model under the key Formula. With
        // none, null goes to mergeColumns alongside the defaults built from type code 10.
        TableModel2 options = null;

        String[] name = selection.getLayoutSettings();

        if (name != null)
            options = ComponentStyler.createLayout("Formula", name);

        final String[] specification = DocumentViewFactory.getColumnSpecs(10);
        final TableModel2 columns = ComponentStyler.createDefaultLayout("Formula", specification, MessageDialogs.getConfiguration());

        return DocumentViewFactory.mergeColumns(options, columns);
    }


    @Override
    public String getShortName() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.RECEPTURA");
    }


    @Override
    public DocumentPanel createView(ItemListPanel list) {

        // Of the boolean panel flags, only the second follows a field, detailed; the others are
        // constants for this type.
        return ComponentStyler.createPanel(new FormulaColumns(this), false, detailed, true, false, false, null, false);
    }


    @Override
    public void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) {

    }


    @Override
    public IconSource getDocumentType() {

        return ActionKeys.formula;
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
    public boolean isAllowed() {

        return false;
    }


    @Override
    public boolean isDetailed() {

        return detailed;
    }


    @Override
    public boolean isEnabled() { return true; }
}
