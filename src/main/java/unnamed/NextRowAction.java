/*
 * Moves the item table selection one row down. It does nothing when the table is empty, nothing is
 * selected or the last row is selected; with 3 rows, a selected row 2 stays put.
 */
package unnamed;

class NextRowAction implements ActionHandler3 {
	final RecipientOrderEditor owner;

	NextRowAction(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public void perform(DocumentEvent evt) {
		int rowCount = owner.itemsTable.getTable().getRowCount();

		if (rowCount == 0) {
			return;
		}

		int row = owner.itemsTable.getTable().getSelectedRow();

		if (row == -1) {
			return;
		}

		if (row < (rowCount - 1)) {
			owner.selectNextRow();
		}
	}
}
