/*
 * Swing table model with extra lookups: cell values by column code, row keys, row search and
 * per-row editability.
 */
package unnamed;

import javax.swing.table.TableModel;

public interface ExchangeTableModel extends TableModel {

	Object getValue(int row, String columnCode);

	ItemKey getItemKey(int row);

	int findRow(String s, int i1, int i2);

	boolean isRowEditable(int row, ExchangeRow columnCode);

}
