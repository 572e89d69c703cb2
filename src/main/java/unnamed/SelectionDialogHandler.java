/*
 * Lets the user switch the document's current column. With fewer than two items, an error is shown
 * and nothing opens. Otherwise a column chooser dialog is shown, and a chosen column is applied to
 * the model.
 */
package unnamed;

/**
 * Otwórz okno wyboru kolumny dokumentu
 * 
 *
 */
class SelectionDialogHandler implements ActionHandler3 {

	final DocumentForm owner;

	SelectionDialogHandler(final DocumentForm owner) {
		this.owner = owner;
	}

	@Override
	public void openSelectionDialog(final DocumentEvent event) {
		if (owner.getItems().size() < 2) {
			owner.parent.showError(Translations.instance().getString("TVEInventory.Blad"),
                Translations.instance().getString("ADeliveryVisualEditor.Przynajmniej_dwie_pozycje_musza_byc_na_dokumencie_zamowienia"));
			return;
		}
		final ColumnChooser chooser = new ColumnChooser(owner.parent, owner.getDocument(), owner.getModel().getCurrentColumn(), owner
            .getModel().getAvailableColumns());
		owner.parent.showDialog(chooser, true);
		final ColumnType columnType = chooser.getSelected();
		// A null choice leaves the view untouched; otherwise the summary is refreshed, the table
		// is made read-only and its first row is selected.
		if (columnType != null) {
			owner.getModel().setColumn(columnType);
			owner.summary.refresh();
			owner.table.getTable().setEditable(false);
			owner.table.getTable().setRowSelectionInterval(0, 0);
			owner.table.validate();
			owner.table.repaint();
		}
	}
	@Override public void perform(final DocumentEvent event) { openSelectionDialog(event); }

}
