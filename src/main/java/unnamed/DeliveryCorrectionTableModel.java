/*
 * Table configuration for a delivery-correction panel. It lists the rows of the original delivery
 * and lets the user pick items into the correction. Columns follow the panel's column types, and
 * titles, tooltips, alignments and value classes are derived per type. Cell values are read from
 * the original delivery by row. An item is picked by row (setSelectedRow) or by barcode
 * (selectByBarcode or handleKey). Both paths go through addLots, which copies the item into the
 * panel, refills the document data and advances the panel's current line. Several interface
 * getters simply return a sibling method's result.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class DeliveryCorrectionTableModel implements ItemTableConfig {

	public DeliveryCorrectionTableModel(ExternalDeliveryCorrectionPanel deliveryEditor, DocumentRow items) {
		super();
		this.owner = deliveryEditor;		
		this.lots = null;
		modified = false;
		editing = false;
		this.rows = null;
		this.lots = items;
		// Column order comes from the panel, and every per-column method indexes this array by
		// column number.
		this.rows = deliveryEditor.getColumnTypes();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Reports the modified flag; the model keeps no separate selection state.
	 */
	public boolean isSelected() {
	    return isModified();
	}

	@Override
	public int getColumnCount() {
		return rows.length;
	}

	@Override
	public int[] getAlignments() {
		// Code 2 is used for the name and barcode columns and code 4 for all others, one entry per
		// column.
		int[] result = new int[rows.length];
		for (int i=0; i<rows.length; ++i)
			switch (rows[i]) {
			case PRODUCTNAME:
			case BARCODE:
				result[i] = 2;
				break;
			default: 
				result[i] = 4;
				break;
			}
		return result;
	}

	@Override
	public String[] getColumnTitles() {
		// Builds one title per column in column order. Types without a case get an empty title, so
		// the array length always equals getColumnCount.
		ArrayList<String> list = new ArrayList<String>();
		for (ColumnType r: rows)
			switch (r) {
			case PRODUCTCOUNT:
				list.add(Translations.get().getString("TVEZwrotDoDostawcy.Ilosc"));
				break;
			case PRODUCTNAME:
				list.add(Translations.get().getString("TVEZwrotDoDostawcy.Nazwa"));
				break;
			case BARCODE:
				list.add(Translations.get().getString("TVEZwrotDoDostawcy.Kod"));
				break;
			case LP:
				list.add("LP");
				break;
			case ORIGINALPRODUCTCOUNT:
				list.add("Ilośc oryginalna");
				break;
			case LOT_AVAILABLE_QUANTITY:
				list.add("Pozostało w partii");
				break;
			default:
				list.add("");
			}
		String[] result = new String[list.size()];
		list.toArray(result);
		return result;
	}

	@Override
	public int[] getColumnAlignments() {
		// Returns the panel's columnWidths array; getColumnWidths calls this method, so both give
		// the same array.
		return owner.columnWidths;
	}

	@Override
	public String[] getColumnTooltips() {
		// One tooltip per column. Unlike the titles, ORIGINALPRODUCTCOUNT has no case here and
		// gets an empty string. getColumnNames returns these tooltips.
		ArrayList<String> list = new ArrayList<String>();
		for (ColumnType r: rows)
			switch (r) {
			case PRODUCTCOUNT:
				list.add("Ilość");
				break;
			case PRODUCTNAME:
				list.add("Nazwa");
				break;
			case BARCODE:
				list.add("Kod");
				break;
			case LP:
				list.add("LP");
				break;
			case LOT_AVAILABLE_QUANTITY:
				list.add("Pozostało w partii");
				break;
			default:
				list.add("");
			}
		String[] result = new String[list.size()];
		list.toArray(result);
		return result;
	}

	@Override
	public int getTotalCount() {
		// The row count is the size of the original delivery, not of the correction; getRowCount
		// calls this method.
		return owner.originalDelivery.getCount();
	}

	@Override
	public String getSelectPrompt() {			
		return Translations.get().getString("TVEInternalDeliveryCorrection.Wybierz");
	}

	@Override
	public String getSelectProductPrompt() {
		return Translations.get().getString("TVEInternalDeliveryCorrection.Wybierz_towar");
	}

	@Override
	public String getValueAt(int row, int col) {
		// PRODUCTCOUNT and LOT_AVAILABLE_QUANTITY both show the return quantity. LP is the 1-based
		// position, so row 0 shows "1". Unknown types fall back to the product name.
		switch(rows[col]) {
		case PRODUCTCOUNT:
			return owner.originalDelivery.getReturnQuantity(row).toString();
		case PRODUCTNAME:
			return owner.originalDelivery.getSource(row).getName();
		case BARCODE:
			// Any error while reading the first barcode gives an empty cell instead of failing the
			// table.
			try {
				return owner.originalDelivery.getSource(row).getBarcode(0);
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		case LP:
			return String.valueOf(row + 1); 
		case ORIGINALPRODUCTCOUNT:
			return owner.originalDelivery.getQuantity(row).toString();
		case LOT_AVAILABLE_QUANTITY:
			return owner.originalDelivery.getReturnQuantity(row).toString();
		default:
			return owner.originalDelivery.getSource(row).getName();
		}
	}

	@Override
	public void setSelectedRow(int row) {
		try {
			// rowIndex stays -1 when the delivery reports a negative row id, and containsRow is
			// then asked about -1.
			int rowIndex = -1;
			if (owner.originalDelivery.getRowId(row) >= 0) {
				rowIndex = owner.originalDelivery.getRowId(row);
			}
			// A row already on the correction is refused with an error dialog. A new row must pass
			// validateItem before it is added and the model is marked modified.
			if (!owner.containsRow(rowIndex)) {
				if (!owner.validateItem(owner.originalDelivery.getItemKey(row), null))
					return;
				addLots(row);
				modified = true;
			}
			else {
				MessageDialogs.get().showError(
						Translations.get().getString("TVEZwrotDostawyWewnetrznej.Blad"), 
						Translations.get().getString("TVEZwrotDostawyWewnetrznej.Pozycja_jest_na_dokumencie"));
			}
		} catch (DocumentException e1) {
			// Errors are logged at INFO and printed, not rethrown. If addLots fails, the modified
			// flag stays unchanged.
			AppContext.getLogger().log(Level.INFO, "", e1);
			e1.printStackTrace();
		} catch (Exception e1) {
			AppContext.getLogger().log(Level.INFO, "", e1);
			e1.printStackTrace();
		}
	}

	/**
	 * Adds the item's lot keys to lots when lots are enabled, hands lots to the editor and the
	 * document kind, then moves the current row.
	 */
	private void addLots(int row) throws Exception {		
		// A failure while reading the lot is printed and ignored, so the item is still copied
		// without its lot key.
		try {
			if (owner.lotsEnabled) {								
				ItemKey[] keys = {owner.originalDelivery.getLot(row)};
				if (keys != null)					
					lots.addKeys(keys);
			}								
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.copyItem(lots, row);
		owner.documentData.fillDocument(lots, owner.getIssueDate(), owner.lotsEnabled);
		// lineCount moves to the next row but stays put on the last row. For example, with 5 rows,
		// picking row 2 sets 3 and picking row 4 sets 4.
		if (row == (owner.originalDelivery.getCount() - 1))
			owner.lineCount = row;
		else
			owner.lineCount = row + 1;
	}			

	@Override
	public int getCurrentRow() {
		return owner.lineCount;
	}

	@Override
	public void selectByBarcode(String barcode) {
		try {
			// A barcode the panel already knows is ignored: nothing is added and notFound keeps
			// its previous value.
			boolean found = owner.isBarcodeKnown(barcode);
			if (!found) {
				int index = 0;
				// Scans rows in order and stops at the first exact barcode match. The break ends
				// only the inner loop, and !found ends the outer one.
				for (int i=0;!found && i<owner.originalDelivery.getCount();++i) {
					int count = owner.originalDelivery.getSource(i).getBarcodeCount();
					for (int j=0;j<owner.originalDelivery.getSource(i).getBarcodeCount();++j)
						if (owner.originalDelivery.getSource(i).getBarcode(j).compareTo(barcode) == 0) {
							index = i;
							found = true;
							break;
						}
				}		

				// On a match the item is added, the model and the panel are marked modified, and
				// notFound is cleared.
				if (found) {
					addLots(index);
					modified = true;
					notFound = false;
					owner.markModified();					
				} else {
					notFound = true;
				}	
			} 
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	@Override
	public Dimension getPreferredSize() {
		return owner.tableSize;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// LP and the three quantity column types report Amount as their class; every other column
		// reports String.
		switch (rows[column]) {
		case PRODUCTCOUNT:
		case LP:
		case ORIGINALPRODUCTCOUNT:
		case LOT_AVAILABLE_QUANTITY:
			return Amount.class;
		default:
			return String.class;
		}
	}

	public boolean isNotFound() {
		return notFound;
	}

	public boolean getEditing() {
		return editing;
	}

	@Override
	public void setEditing(boolean editing) {
		this.editing = editing;
	}	

	/**
	 * Row collection given at construction. addLots adds lot keys to it and passes it to copyItem
	 * and fillDocument.
	 */
	private DocumentRow lots;
	private boolean modified;
	/** A code was asked for that the corrected delivery does not hold. */
	private boolean notFound;
	/**
	 * Stored only for setEditing and getEditing; nothing else in this class reads it.
	 */
	private boolean editing;
	ColumnType[] rows;	
	final ExternalDeliveryCorrectionPanel owner;

	@Override
	public int[] getColumnWidths() {
		return getColumnAlignments();
	}

	@Override
	public String[] getColumnNames() {
		return getColumnTooltips();
	}

	@Override
	public int getRowCount() {
		return getTotalCount();
	}

	@Override
	public String getSelectButtonText() {
		return getSelectPrompt();
	}

	@Override
	public String getTableDescription() {
		return getSelectProductPrompt();
	}

	@Override
	public int getSelectedRowIndex() {
		return getCurrentRow();
	}

	@Override
	public void handleKey(String key) {
		// Any key string is treated as a barcode.
		selectByBarcode(key);
	}
}
