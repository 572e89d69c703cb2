/*
 * Describes the document table for an item table view, taking its column set, widths, titles and
 * cell text from the owner's column types and its item model. Adding a row, either by index or by
 * barcode, copies the chosen item into the shared DocumentRow through owner.fillRow and hands it
 * to the owner's row updater. It then moves the owner's selected row and marks the model dirty.
 * Errors during adding are logged or printed rather than passed on.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Model tabeli
 * 
 *
 */
class DocumentTableModel implements ItemTableConfig {
	final DocumentForm owner;

	/**
	 * The given row is kept as the single buffer filled for every insert, and the column types are
	 * fetched once from the owner.
	 */
	public DocumentTableModel(final DocumentForm owner, final DocumentRow row) {
		this.owner = owner;
		source = null;
		dirty = false;
		columns = null;
		enabled = false;
		source = row;
		columns = owner.getColumnTypes();
	}

	private DocumentRow source;
	private boolean dirty;
	private ColumnType[] columns;
	private boolean enabled;

	@Override
	public boolean isDirty() {
		return dirty;
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public int[] getColumnWidths() {
		// Relative weights: product name and barcode get 2, and every other column gets 4.
		final int[] cols = new int[columns.length];
		for (int i = 0; i < columns.length; i++) {
			switch (columns[i]) {
				case PRODUCTNAME:
					cols[i] = 2;
					break;
				case BARCODE:
					cols[i] = 2;
					break;
				default:
					cols[i] = 4;
					break;
			}
		}
		return cols;
	}

	@Override
	public String[] getColumnTitles() {
		final ArrayList<String> value = new ArrayList<String>();
		for (final ColumnType type : columns) {

			// Titles follow column order; types without a case get an empty title, so the array
			// length always equals the column count.
			switch (type) {
				case PRODUCTCOUNT:
                    value.add(Translations.instance().getString("TVEZwrotDoDostawcy.Ilosc"));
					break;
				case PRODUCTNAME:
                    value.add(Translations.instance().getString("TVEZwrotDoDostawcy.Nazwa"));
					break;
				case BARCODE:
                    value.add(Translations.instance().getString("TVEZwrotDoDostawcy.Kod"));
					break;
				case LP:
					value.add("LP");
					break;
				case ORIGINALPRODUCTCOUNT:
					value.add("Ilośc oryginalna");
					break;
				case LOT_AVAILABLE_QUANTITY:
					value.add("Pozostało w partii");
					break;

				default:
					value.add("");
					break;
			}
		}
		final String[] result = new String[value.size()];
		value.toArray(result);
		return result;
	}

	@Override
	public int[] getColumnClassWidths() {
		return owner.columnSizes;
	}

	@Override
	public String[] getColumnShortTitles() {
		final ArrayList<String> value = new ArrayList<String>();
		for (final ColumnType type : columns) {

			// Works like the full titles but with fixed texts, and ORIGINALPRODUCTCOUNT falls to
			// the empty default here.
			switch (type) {
				case PRODUCTCOUNT:
					value.add("Ilość");
					break;
				case PRODUCTNAME:
					value.add("Nazwa");
					break;
				case BARCODE:
					value.add("Kod");
					break;
				case LP:
					value.add("LP");
					break;
				case LOT_AVAILABLE_QUANTITY:
					value.add("Pozostało w partii");
					break;

				default:
					value.add("");
					break;
			}
		}
		final String[] result = new String[value.size()];
		value.toArray(result);
		return result;
	}

	@Override
	public int getRowCount() {
		return owner.itemModel.getCount();
	}

	@Override
	public String getSelectLabel() {
        return Translations.instance().getString("TVEInternalDeliveryCorrection.Wybierz");
	}

	@Override
	public String getSelectProductLabel() {
        return Translations.instance().getString("TVEInternalDeliveryCorrection.Wybierz_towar");
	}

	@Override
	public String getCellValue(final int row, final int col) {
		switch (columns[col]) {
			case PRODUCTCOUNT:
				// The count column shows the row's adjustment, not its ordered quantity.
				return owner.itemModel.getAdjustment(row).toString();
			case PRODUCTNAME:
				return owner.itemModel.getProduct(row).getName();
			case BARCODE:
				// Only the first barcode is shown; a failure while reading it yields an empty
				// cell.
				try {
					return owner.itemModel.getProduct(row).getBarcode(0);
				} catch (final Exception e) {
					e.printStackTrace();
					return "";
				}
			case LP:
				return String.valueOf(row + 1);
			case ORIGINALPRODUCTCOUNT:
				return owner.itemModel.getDisplayQuantity(row).toString();
			case LOT_AVAILABLE_QUANTITY:
				return owner.itemModel.getExtra(row).toString();

			default:
				return owner.itemModel.getProduct(row).getName();
		}
	}

	@Override
	public void addRow(final int row) {
		try {
			// A null or negative row id is normalised to -1 before the duplicate check.
			int rowId = -1;
			if ((owner.itemModel.getRowId(row) != null) && (owner.itemModel.getRowId(row) >= 0)) {
				rowId = owner.itemModel.getRowId(row);
			}
			if (owner.isRowOnDocument(rowId)) {
				MessageDialogs.getInstance().showError(
						Translations.instance().getString("TVEZwrotDostawyWewnetrznej.Blad"),
						Translations.instance().getString("TVEZwrotDostawyWewnetrznej.Pozycja_jest_na_dokumencie"));
			} else {

				// A lot the owner refuses ends the add without a message and without setting the
				// dirty flag.
				if (!owner.canAddLot(owner.itemModel.getLot(row), null)) {
					return;
				}
				insertItemAt(row);
				dirty = true;
			}

		} catch (final DocumentException2 e) {
			AppContext.getLogger().log(Level.INFO, "", e);
			e.printStackTrace();
		} catch (final Exception e) {
			AppContext.getLogger().log(Level.INFO, "", e);
			e.printStackTrace();
		}

	}

	private void insertItemAt(final int i) throws Exception {
		try {
			// With source lots in use, the row's lot options are copied into the buffer first; a
			// failure here is printed and the insert still goes on.
			if (owner.useSourceLots) {
				final ItemKey[] lots = owner.itemModel.getLotOptions(i);
				if (lots != null) {
					source.setLots(lots);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		owner.fillRow(source, i);

		owner.rowUpdater.addRow(source, owner.getContext(), owner.useSourceLots);
		// ustaw selekcję tabeli
		if (i == owner.itemModel.getCount() - 1) {
			owner.selectedRow = i;
		} else {
			owner.selectedRow = i + 1;
		}

	}

	@Override
	public int getSelectedRow() {
		return owner.selectedRow;
	}

	@Override
	public void addRowByBarcode(final String barcode) {

		try {
			// The owner's own barcode handling goes first; the model is searched only if it
			// reports no match.
			boolean found = owner.handleBarcode(barcode);
			int row = 0;
			if (!found) {
				for (int i = 0; i < owner.itemModel.getCount(); i++) {
					owner.itemModel.getProduct(i).getBarcodeCount();
					// The break leaves only the inner loop, so the outer loop continues and the
					// last row with a matching barcode wins.
					for (int j = 0; j < owner.itemModel.getProduct(i).getBarcodeCount(); j++) {
						if (owner.itemModel.getProduct(i).getBarcode(j).compareTo(barcode) == 0) {
							found = true;
							row = i;
							break;
						}
					}
				}
				if (found) {

					insertItemAt(row);
					dirty = true;
					owner.updateView();
				}
			}
		} catch (final DocumentException2 e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public Dimension getPreferredSize() {
		return owner.tableSize;
	}

	@Override
	public Class<?> getColumnClass(final int col) {
		switch (columns[col]) {
			case PRODUCTCOUNT:
			case LP:
			case ORIGINALPRODUCTCOUNT:
			case LOT_AVAILABLE_QUANTITY:
				// Numeric columns are typed as Amount; all others, including name and barcode, are
				// typed as String.
				return Amount.class;
		}
		return String.class;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}
}
