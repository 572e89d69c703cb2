/*
 * Feeds a one-row summary table for DocumentListPanel: each column shows the sum of one money
 * column across every record of the panel's data source, formatted with two decimals. In day view
 * an extra leading column is added, and every column index is shifted down by one before lookup,
 * so index 0 becomes -1. Column names and keys come from the panel's tableModelHolder. refresh
 * fires a structure change, which makes the table read the column count again.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

/**
 * Klasa wykorzystywany w <code>DocumentListPanel</code> jako model reprezentuj¹cy dane tabeli.
 */
// ========================================================================================
class ReceiptTableModel extends AbstractTableModel implements ExtendedTableModel {
	final DocumentListPanel documentListPanel;

	ReceiptTableModel(DocumentListPanel documentListPanel) {
		this.documentListPanel = documentListPanel;
	}

	@Override
	public int a(int row) {
		return 0;
	}

	@Override
	public boolean isCellEditable(int row, int col) {

		// In day view only the leading column is editable; other cells follow AbstractTableModel,
		// which makes none editable.
		if (this.documentListPanel.dayView && col == 0) return true;
		else return super.isCellEditable(row, col);
	}

	@Override
	public ColumnInfo4 b(int columnModelIndex) {
		return new ColumnInfo(this, columnModelIndex);
	}

	@Override
	public void c(int columnModelIndex) {
	}

	public void refresh() {
		// The structure event comes first because the column count depends on dayView and the
		// holder; the data event then updates the values.
		fireTableStructureChanged();
		fireTableDataChanged();
	}

	@Override
	public int getColumnCount() {
		// For example, a holder with 4 values gives 5 columns in day view and 4 otherwise.
		return this.documentListPanel.dayView ? this.documentListPanel.tableModelHolder.getValues().length + 1 : this.documentListPanel.tableModelHolder.getValues().length;
	}

	@Override
	public int getRowCount() {
		// getValueAt uses row only for the leading day-view column; every other cell is a total
		// over the whole data source.
		return 1;
	}

	@Override
	public Object getValueAt(int row, int col) {

		// With no records every cell is empty, before any column lookup is done.
		if (this.documentListPanel.dataSource.getCount() == 0) return "";

		try {

			// jesli jest to wyswietlanie wedlug dni, to przesuwamy indeksy o +1
			if (this.documentListPanel.dayView) col--;

			String colName = "";

			// This is the leading day-view column. If the record's id is in selectedDocuments the
			// cell is empty; otherwise colName stays "", none of the totals below match, and the
			// result is empty as well. DocId is used when the source has it, else ReceiptId.
			if (col == -1) {
				String idName = this.documentListPanel.dataSource.hasColumn("DocId") ? "DocId" : "ReceiptId";

				if (this.documentListPanel.selectedDocuments.containsKey(this.documentListPanel.dataSource.getRecord(row, idName).toString())) return "";
			}
			else colName = this.documentListPanel.tableModelHolder.getKeys()[col];

			// compareToIgnoreCase is used, so a key such as "totalbrutto" also matches.
			if (colName.compareToIgnoreCase("TotalBrutto") == 0) {

				try {
					Amount amountSumTotal = Amounts.ZERO;

					for (int i = 0; i < this.documentListPanel.dataSource.getCount(); i++) {
						amountSumTotal = amountSumTotal.add(Amounts.fromNumber(this.documentListPanel.dataSource.getDecimal(i, colName)));
					}

					return amountSumTotal.format("0.00");
				}
				// w razie bledu sumujemy wartosci ReceiptTotal
				catch (Exception e1) {
					// Any exception while summing TotalBrutto restarts the sum from zero over
					// ReceiptTotal. A DataException2 thrown here goes to the outer catch.
					Amount amountSumTotal = Amounts.ZERO;

					for (int i = 0; i < this.documentListPanel.dataSource.getCount(); i++)
						amountSumTotal = amountSumTotal.add(Amounts.fromNumber(this.documentListPanel.dataSource.getDecimal(i, "ReceiptTotal")));

					return amountSumTotal.format("0.00");
				}
			}
			else if (colName.compareToIgnoreCase("TotalVat") == 0) {
				Amount amountSumTotal = Amounts.ZERO;
				Amount amountSumNetto = Amounts.ZERO;

				for (int i = 0; i < this.documentListPanel.dataSource.getCount(); i++) {
					amountSumTotal = amountSumTotal.add(Amounts.fromNumber(this.documentListPanel.dataSource.getDecimal(i, "TotalBrutto")));
					amountSumNetto = amountSumNetto.add(Amounts.fromNumber(this.documentListPanel.dataSource.getDecimal(i, "TotalNetto")));
				}

				// Tax is total gross minus total net; for example, gross 123.00 and net 100.00
				// give "23.00".
				return amountSumTotal.subtract(amountSumNetto).format("0.00");
			}
			else if (colName.compareToIgnoreCase("Total") == 0 ||
					 colName.compareToIgnoreCase("TotalValue") == 0 ||
					 colName.compareToIgnoreCase("TotalNetto") == 0 ||
					 colName.compareToIgnoreCase("ReceiptTotal") == 0) {
				Amount amountSumTotal = Amounts.ZERO;

				for (int i = 0; i < this.documentListPanel.dataSource.getCount(); i++)
					amountSumTotal = amountSumTotal.add(Amounts.fromNumber(this.documentListPanel.dataSource.getDecimal(i, colName)));

				// These columns are summed as they are; for example, records of 10.50 and 4.25
				// give "14.75".
				return amountSumTotal.format("0.00");
			}
			else return "";
		}
		catch (DataException2 e2) {
			// A data source error is shown as the text "UdrException" in the cell instead of being
			// thrown.
			return "UdrException";
		}
	}

	@Override
	public String getColumnName(int col) {

		// jesli jest to wyswietlanie wedlug dni, to przesuwamy indeksy o +1
		if (this.documentListPanel.dayView) col--;

		// -1 occurs only in day view, for the leading column, which has no header.
		if (col == -1) return "";
		else return this.documentListPanel.tableModelHolder.getValues()[col];
	}

	@Override
	public Class<?> getColumnClass(int col) {
		// Every branch of getValueAt returns a String, so this yields String.class; it also
		// computes the full sum for that column.
		return getValueAt(0, col).getClass();
	}

	@Override
	public int getColumnStyle(int column) {
		// getColumnStyle, getColumnInfo and sortByColumn delegate to a, b and c: style 0 for every
		// column, a new ColumnInfo on each call, and no sorting.
		return a(column);
	}

	@Override
	public ColumnInfo4 getColumnInfo(int column) {
		return b(column);
	}

	@Override
	public void sortByColumn(int column) {
		c(column);
	}
}
