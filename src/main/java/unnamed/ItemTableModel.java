/*
 * Shows the editor's delivery products as a three-column table (ordinal, first code, name) and
 * loads a chosen product into the given document row. A row is chosen either by index through
 * editRow or by a scanned code through onCodeEntered. Both end in selectRow, which copies key,
 * quantity and base price into the row, shows it in the row editor and moves the editor's selected
 * row forward. Several interface methods simply delegate to others.
 */
package unnamed;

import java.awt.Dimension;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class ItemTableModel implements ItemTableConfig {

	/**
	 * Set after a successful selection and returned by isEdited and isModified; editRow clears it
	 * on failure, while onCodeEntered leaves it unchanged.
	 */
	private boolean loaded;
	private DocumentRow line;
	final DeliveryVisualEditor editor;

	@Override
	public boolean isEdited() {
		return loaded;
	}

	public ItemTableModel(
			DeliveryVisualEditor delivery,
			DocumentRow line) {
		editor = delivery;
		loaded = false;
		this.line = null;
		this.line = line;
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public int[] getColumnWidths() {
		return new int[] { 0, 0, 0 };
	}

	@Override
	public String[] getHeaders() {
		return new String[] {
				"LP",
				Translations.getInstance()
						.getString(
								"ADeliveryVisualEditor.Kod"),
				Translations.getInstance()
						.getString(
								"ADeliveryVisualEditor.Nazwa") };
	}

	@Override
	public int[] getWidths() {
		// The widths come from the editor, not from getColumnWidths.
		return editor.columnWidths;
	}

	@Override
	public String[] getPlainHeaders() {
		return new String[] { "LP", "Kod",
				"Nazwa" };
	}

	@Override
	public int getRowCount() {
		return editor.deliveryProducts.size();
	}

	@Override
	public String getEmptyLabel() {
		return Translations.getInstance()
				.getString(
						"ADeliveryVisualEditor.Wybierz");
	}

	@Override
	public String getSelectLabel() {
		return Translations
				.getInstance()
				.getString(
						"ADeliveryVisualEditor.Wybierz_towar");
	}

	@Override
	public String getValueAt(
			int rowIndex, int columnIndex) {
		switch (columnIndex) {
		// LP
		case 0:
			// Ordinals are 1-based, so index 0 shows 1.
			return String.valueOf(rowIndex + 1);
		// Code
		case 1: {
			// Only the first code is shown; if reading it fails, the cell shows an empty string
			// instead of the error propagating.
			try {
				return editor.deliveryProducts
						.get(rowIndex).getCode(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}
		// Name
		case 2:
			return editor.deliveryProducts.get(rowIndex)
					.getName();
		}
		// Any other column index falls back to the name.
		return editor.deliveryProducts.get(rowIndex).getName();
	}

	@Override
	public void editRow(int rowIndex) {
		try {

			// For type 1010 the editor must confirm the product first; a refusal returns without
			// touching loaded.
			if (editor.document.getType() == 1010) {
				if (!editor.confirmProduct(
						editor.deliveryProducts
								.get(rowIndex)
								.getKey(), null))
					return;
			}

			selectRow(rowIndex);
			loaded = true;
		} catch (DocumentException x) {
			AppContext
					.getLogger().log(
							Level.INFO, "",
							x);
			// Any failure, including the package check in selectRow, is logged and leaves the
			// model marked as not loaded.
			loaded = false;
		} catch (Exception x) {
			AppContext
					.getLogger().log(
							Level.INFO, "",
							x);
			loaded = false;
		}
	}

	private void selectRow(int rowIndex)
			throws Exception {
		// Type 1016 accepts only PACKAGE products; any other product gets an error dialog and a
		// DocumentException before the row is changed.
		if (editor.document.getType() == 1016
				&& editor.deliveryProducts
						.get(rowIndex).getType() != ProductType.PACKAGE) {
			editor.messages
					.showError(
							Translations
									.getInstance()
									.getString(
											"ADeliveryVisualEditor.Blad"),
							Translations
									.getInstance()
									.getString(
											"ADeliveryVisualEditor.Wybrany_produkt_nie_jest_opakowaniem"));
			throw new DocumentException(
					Translations
							.getInstance()
							.getString(
									"ADeliveryVisualEditor.Wybrany_produkt_nie_jest_opakowaniem"));
		}
		// Key, quantity and base price all come from the same delivery index, so the row mirrors
		// that delivery position.
		line.getItem().setProductKey(
				editor.deliveryProducts.get(rowIndex)
						.getKey());
		line.setQuantity(editor.deliveryProducts
				.getQuantity(rowIndex));
		line.setBasePrice(editor.deliveryProducts.getPrice(rowIndex));
		editor.rowEditor.showRow(line, editor
				.getViewMode(), editor.autoAdvance);
		// The selection advances to the next position except on the last one: with 5 products,
		// choosing index 2 selects 3, while choosing index 4 stays at 4.
		if (rowIndex == editor.deliveryProducts.size() - 1)
			editor.selectedRow = rowIndex;
		else
			editor.selectedRow = rowIndex + 1;
	}

	@Override
	public int getSelectedRow() {
		return editor.selectedRow;
	}

	@Override
	public Dimension getPreferredSize() {
		return editor.dialogSize;
	}

	@Override
	public Class<?> getColumnClass(
			int columnIndex) {
		switch (columnIndex) {
		case 0:
			return Amount.class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		}
		return String.class;
	}

	@Override
	public void onCodeEntered(String code) {
		try {
			// The editor gets the first try at the code; the delivery list is searched only when
			// it reports no match.
			boolean found = editor
					.handleCode(code);
			int rowIndex = 0;
			// kod nie jest towarowy
			if (!found) {
				for (int i = 0; i < editor.deliveryProducts
						.size(); i++) {
					editor.deliveryProducts.get(i)
							.getCodeCount();
					// przejrzyj wszystkie kody danej pozycji
					for (int k = 0; k < editor.deliveryProducts
							.get(i)
							.getCodeCount(); k++) {
						// sprawdz kod towaru
						if (editor.deliveryProducts
								.get(i)
								.getCode(k)
								.compareTo(
										code) == 0) {
							found = true;
							rowIndex = i;
							// The break leaves only the inner loop, so when the same code is on
							// several positions, the last matching position is selected.
							break;
						}
					}
				}
				// A code that matches nothing changes neither the row nor the selection.
				if (found) {
					selectRow(rowIndex);
					loaded = true;
					editor.onProductSelected();
				}
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setFocused(boolean focused) {
	}

	@Override
	public boolean isModified() {
		return isEdited();
	}

	@Override
	public int[] getAlignments() {
		return getColumnWidths();
	}

	@Override
	public String[] getColumnTitles() {
		return getHeaders();
	}

	@Override
	public String[] getColumnNames() {
		return getPlainHeaders();
	}

	@Override
	public String getSelectButtonText() {
		return getEmptyLabel();
	}

	@Override
	public String getTableDescription() {
		return getSelectLabel();
	}

	@Override
	public void setSelectedRow(int row) {
		// Setting the selected row runs the full editRow path, including confirmation and loading.
		editRow(row);
	}

	@Override
	public int getSelectedRowIndex() {
		return getSelectedRow();
	}

	@Override
	public void handleKey(String key) {
		// Keys are handled exactly like entered codes.
		onCodeEntered(key);
	}

	@Override
	public void setEditing(boolean editing) {
		setFocused(editing);
	}
}
