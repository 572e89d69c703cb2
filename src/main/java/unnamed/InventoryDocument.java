/*
 * Describes the inventory document and fills each new row from the product's defaults.
 * fillDocument sets the warehouse, discount and delivery date from the product defaults, then
 * calls the inherited apply with the date. The warehouse is looked up through AppContext's
 * warehouses. detailed and valued are fixed at construction, isAllowed always returns false, and
 * the type is not stock-neutral.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class InventoryDocument extends AbstractItemAction {

    final DocumentOptions selection;
    final boolean detailed;
    final boolean valued;


    InventoryDocument(DocumentView session, boolean autocommit, DocumentOptions selection, boolean detailed, boolean valued) {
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

        return " " + Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Remanent") + "  ";
    }


    @Override
    public TableModel2 buildData() {

        TableModel2 options = null;

        String[] name = selection.getLayoutSettings();

        if (name != null)
            options = ComponentStyler.createLayout("Inventory", name);

        final String[] specification = DocumentViewFactory.getColumnSpecs(1005);
        final TableModel2 columns = ComponentStyler.createDefaultLayout("Inventory", specification, MessageDialogs.getConfiguration());

        return DocumentViewFactory.mergeColumns(options, columns);
    }


    @Override
    public String getShortName() {

        return Translations.getBundle().getString("TVEDeliveryDocumentsFactory.REMANENT");
    }

    @Override
    public DocumentPanel createView(ItemListPanel list) {

        // Uses the shorter createPanel overload with three flags, unlike the sibling document
        // types.
        return ComponentStyler.createPanel(new InventoryColumns(this), true, true, true);
    }


    @Override
    public void fillDocument(DocumentRow row, CalendarDate date, boolean moveInventory) throws DocumentException {

        // Any exception in the warehouse lookup is printed and swallowed. The row keeps whatever
        // warehouse it had, and filling continues with the discount and delivery date.
        try {

            row.setWarehouse(AppContext.getInstance().getWarehouses().find(row.getProduct().getDefaults().getWarehouseId()));

        }
        catch(Exception ex) { ex.printStackTrace(); }

        row.setDiscount(row.getProduct().getDefaults().getDiscount());

        row.setDeliveryDate(row.getProduct().getDefaults().getDeliveryDate());

        // apply is inherited and runs only after all three defaults are set.
        apply(row, date);
    }


    @Override
    public IconSource getDocumentType() {

        return ImportIcon.inventory;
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
