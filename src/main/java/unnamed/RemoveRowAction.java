/*
 * Removes the selected item row only when a row is selected and it is not the table's last row;
 * e.g. with 5 rows, rows 0 to 3 can be removed but row 4 cannot.
 */
package unnamed;

class RemoveRowAction implements ActionHandler3 {
    final InternalIssueEditor owner;

    RemoveRowAction(final InternalIssueEditor inner) {
        this.owner = inner;
    }

    @Override
    public void perform(final DocumentEvent e) {
        if (this.owner.table.getTable().getSelectedRow() > -1) {
            if (this.owner.table.getTable().getSelectedRow() < (this.owner.table.getTable().getRowCount() - 1) && this.owner.table.getTable().getRowCount() > 0) {
                this.owner.removeRow();
            }
        }
    }
}
