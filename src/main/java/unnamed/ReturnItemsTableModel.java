/*
 * Table model for picking items onto a return document. Rows come from the owner's item list,
 * shown in the columns LP, PRODUCTNAME, BARCODE, PRODUCTCOUNT and PRICEBRUTTO. Rows are added to
 * the document either by index through setEditable(int) or by code through addItemByCode, and a
 * successful add sets the modified flag. The remaining interface methods mostly delegate to these
 * or read sizes, widths and the selected index straight from the owner.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class ReturnItemsTableModel implements ItemTableConfig {
	/**
	 * Set true by a successful add; an add that throws sets it back to false, whatever earlier
	 * adds did.
	 */
	private boolean modified;
	private ColumnType[] columns;
	final ReclamationDialog owner;

	ReturnItemsTableModel(final ReclamationDialog owner) {
		this.owner = owner;
		modified = false;
		// This order drives every column-indexed method below, so reordering the array reorders
		// names, labels, types and values together.
		columns = new ColumnType[] { ColumnType.LP, ColumnType.PRODUCTNAME, ColumnType.BARCODE, ColumnType.PRODUCTCOUNT, ColumnType.PRICEBRUTTO };
	}

	@Override
	public void setEditable(final boolean editable) {
		// ignored
	}

	@Override
	public void setEditable(final int index) {
		try {
			// An index already on the document only shows a message and leaves modified unchanged.
			if (owner.isOnDocument(index)) {
				DialogFactory.getInstance().showMessage(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"), //$NON-NLS-1$
						Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Pozycja_jest_na_dokumencie")); //$NON-NLS-1$ 
			} else {
				owner.addItem(index);
				modified = true;
			}

		} catch (final DocumentException de) {
			AppContext.getLogger().log(Level.INFO, "", de); //$NON-NLS-1$
			modified = false;
		} catch (final Exception e) {
			AppContext.getLogger().log(Level.INFO, "", e); //$NON-NLS-1$
			modified = false;
		}
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public int getRowCount() {
		return owner.items.size();
	}

	@Override
	public String getChooseLabel() {
		return Translations.getBundle().getString("TVEZwrotDoDostawcy.Wybierz"); //$NON-NLS-1$
	}

	@Override
	public String getChooseItemLabel() {
		return Translations.getBundle().getString("TVEZwrotDoDostawcy.Wybierz_towar"); //$NON-NLS-1$
	}

	@Override
	public Dimension getPreferredSize() {
		return owner.preferredSize;
	}

	@Override
	public int[] getColumnWidths() {
		return owner.columnWidths;
	}

	@Override
	public String[] getColumnNames() {
		// Translated headers; getColumnLabels below returns fixed untranslated text for the same
		// columns.
		List<String> labels = new ArrayList<String>();
		for (ColumnType column : columns) {
			switch (column) {
				case PRODUCTCOUNT:
					labels.add(Translations.getBundle().getString("TVEZwrotDoDostawcy.Ilosc")); //$NON-NLS-1$
					break;
				case PRODUCTNAME:
					labels.add(Translations.getBundle().getString("TVEZwrotDoDostawcy.Nazwa")); //$NON-NLS-1$
					break;
				case BARCODE:
					labels.add(Translations.getBundle().getString("TVEZwrotDoDostawcy.Kod")); //$NON-NLS-1$
					break;
				case LP:
					labels.add("LP"); //$NON-NLS-1$
					break;
				case PRICEBRUTTO:
					labels.add(Translations.getBundle().getString("ADeliveryVisualEditor.Cena")); //$NON-NLS-1$
					break;
				default:
					labels.add(""); //$NON-NLS-1$
			}
		}
		String[] ln = new String[labels.size()];
		labels.toArray(ln);
		return ln;
	}

	@Override
	public String[] getColumnLabels() {
		List<String> labels = new ArrayList<String>();
		for (ColumnType column : columns) {
			switch (column) {
				case PRODUCTCOUNT:
					labels.add("Ilość"); //$NON-NLS-1$
					break;
				case PRODUCTNAME:
					labels.add("Nazwa"); //$NON-NLS-1$
					break;
				case BARCODE:
					labels.add("Kod"); //$NON-NLS-1$
					break;
				case LP:
					labels.add("LP"); //$NON-NLS-1$
					break;
				case PRICEBRUTTO:
					labels.add("Cena"); //$NON-NLS-1$
					break;
				default:
					labels.add(""); //$NON-NLS-1$
			}

		}
		String[] ln = new String[labels.size()];
		labels.toArray(ln);
		return ln;
	}

	@Override
	public int getSelectedIndex() {
		return owner.selectedIndex;
	}

	@Override
	public int[] getColumnTypes() {
		// PRODUCTNAME and BARCODE get 2 and every other column gets 4; getAlignments returns this
		// same array.
		int[] t = new int[columns.length];
		for (int i = 0; i < columns.length; i++) {
			switch (columns[i]) {
				case PRODUCTNAME:
				case BARCODE:
					t[i] = 2;
					break;
				default:
					t[i] = 4;
			}
		}
		return t;
	}

	@Override
	public String getValueAt(final int rowIndex, final int columnIndex) {
		try {
			// LP is the one-based row number, so row 0 shows "1"; the price is formatted with the
			// pattern "0.00".
			switch (columns[columnIndex]) {
				case PRODUCTCOUNT:
					return owner.items.getCount(rowIndex).toString();
				case PRODUCTNAME:
					return owner.items.getName(rowIndex);
				case BARCODE:
					return owner.items.getItem(rowIndex).getCode();
				case LP:
					return String.valueOf(rowIndex + 1);
				case PRICEBRUTTO:
					return owner.items.getPrice(rowIndex).format("0.00"); //$NON-NLS-1$
				default:
					return ""; //$NON-NLS-1$
			}

		} catch (CheckedFault fault) {
			fault.printStackTrace();
		}
		// Reached only when a lookup throws CheckedFault; the cell then shows this fixed text.
		return "Błąd pobrania wartości"; //$NON-NLS-1$
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		// PRODUCTCOUNT and LP report Amount; all other columns report String.
		switch (columns[columnIndex]) {
			case PRODUCTCOUNT:
			case LP:
				return Amount.class;
			default:
				return String.class;
		}
	}

	@Override
	public void addItemByCode(final String code) {
		boolean found = false;
		try {
			// Nothing is added when the owner already has this code. Otherwise the first item
			// whose code compares equal is added, the table is marked modified and totals are
			// refreshed; with no match nothing changes. Example: for items with codes A, B, B,
			// code B picks index 1.
			found = owner.hasItemCode(code);
			if (!found) {
				int selectedItemIndex = 0;
				for (int i = 0; i < owner.items.size(); i++) {
					if (owner.items.getItem(i).getCode().compareTo(code) == 0) {
						selectedItemIndex = i;
						found = true;
						break;
					}
				}
				if (found) {
					owner.addItem(selectedItemIndex);
					modified = true;
					owner.refreshTotals();
				}
			}
		} catch (Exception ioe) {
			// Any failure, including one from addItem, is only printed, and modified is not
			// touched.
			ioe.printStackTrace();
		}
	}

	@Override
	public int[] getAlignments() {
		return getColumnTypes();
	}

	@Override
	public String[] getColumnTitles() {
		return getColumnNames();
	}

	@Override
	public String getSelectButtonText() {
		return getChooseLabel();
	}

	@Override
	public String getTableDescription() {
		return getChooseItemLabel();
	}

	/**
	 * Selecting a row is the same as setEditable(row), so it adds that item to the document.
	 */
	@Override
	public void setSelectedRow(int row) {
		setEditable(row);
	}

	@Override
	public int getSelectedRowIndex() {
		return getSelectedIndex();
	}

	/**
	 * A key string is treated as an item code.
	 */
	@Override
	public void handleKey(String key) {
		addItemByCode(key);
	}

	@Override
	public void setEditing(boolean editing) {
		setEditable(editing);
	}
}
