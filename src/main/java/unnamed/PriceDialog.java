/*
 * Shows the price table with one row preselected, and writes the chosen row index back to the
 * table only on a confirmed close.
 */
package unnamed;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import pl.com.galnolix.keyboard.KeyShortcut;

/** Shows the price table; OK marks the row selected as the table's choice, Cancel leaves none. */
class PriceDialog extends PromptDialog {

    private static final long serialVersionUID = 1L;

    private final PriceTable prices;
    private final JTable table;

    PriceDialog(AppContext host, PriceTable prices, int row, KeyShortcut cancelKey, KeyShortcut acceptKey, KeyShortcut listKey,
            KeyShortcut valueKey) {
        this(prices, new JTable(prices), row);
    }

    private PriceDialog(PriceTable prices, JTable table, int row) {
        super(prices.getTitle(), new JScrollPane(table));
        this.prices = prices;
        this.table = table;
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setTableHeader(null);
        // The row must be a valid index of the table, or Swing throws IllegalArgumentException.
        table.setRowSelectionInterval(row, row);
        // Cleared so that the table reports no choice until a confirmed close sets one.
        prices.setSelectedRow(-1);
    }

    @Override
    void close(boolean confirm) {
        super.close(confirm);
        prices.setSelectedRow(isConfirmed() ? table.getSelectedRow() : -1);
    }
}
