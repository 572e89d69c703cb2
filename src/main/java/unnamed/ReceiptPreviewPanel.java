/*
 * Builds a table that shows the last receipt: four translated column headers, one row for each
 * string row of the receipt, then a total row.
 */
package unnamed;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The preview of the receipt closed last: its lines and, in the last row, its total.
 */
@SuppressWarnings("serial")
public class ReceiptPreviewPanel extends JTable {

    public ReceiptPreviewPanel(LastReceiptData receipt) {
        DefaultTableModel rows = new DefaultTableModel(new Object[] {
            NonFoodMessages.getInstance().getString("TVEReceipt.Nazwa"), NonFoodMessages.getInstance().getString("TVEReceipt.Ilosc"),
            NonFoodMessages.getInstance().getString("TVEReceipt.Cena_detaliczna"), NonFoodMessages.getInstance().getString("TVEReceipt.Wartosc") }, 0) {
            // Every cell refuses edits, so the preview cannot change what it shows.
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (String[] row : receipt.getRows()) {
            rows.addRow(row);
        }
        // The total goes in the value column, with the other three cells left empty.
        rows.addRow(new Object[] { "", "", "", receipt.getTotal() });
        setModel(rows);
    }
}
