/*
 * Removes the selected inventory row from both the item list and the table view, then tells the
 * inventory it has changed.
 */
package unnamed;

import javax.swing.event.TableModelEvent;

/**
 * Removes the selected row of the inventory, after hiding the search buttons.
 */
class DeleteRowAction implements ActionHandler3 {

    final ActionBar context;
    final InventoryDocumentPanel owner;

    DeleteRowAction(InventoryDocumentPanel owner, ActionBar lastContext) {
        this.owner = owner;
        this.context = lastContext;
    }

    @Override
    public void perform(DocumentEvent e) {
        // Runs before the selection check, so the search buttons are hidden even when nothing is
        // deleted.
        owner.hideSearchButtons(context);
        int row = owner.tablePanel.getTable().getSelectedRow();
        // With no row selected, getSelectedRow gives -1.
        if (row < 0) {
            return;
        }
        owner.inventory.getItems().remove(row);
        // A DELETE event with the same first and last row tells listeners that exactly one row
        // went, so the rows below it move up.
        owner.tableModel.fireChange(new TableModelEvent(owner.tableModel, row, row, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
        owner.inventory.prepareChange();
    }
}
