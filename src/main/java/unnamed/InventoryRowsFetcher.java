package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import pl.com.galnolix.keyboard.Keyboard;

/**
 * The lot table: each lot of the product with what it holds and the quantity that the line takes of
 * it, at first the quantity spread over the lots in turn; the cashier may change what each gives.
 */
class InventoryRowsFetcher extends PromptDialog {

    private static final long serialVersionUID = 1L;

    private final Amount[] taken;

    InventoryRowsFetcher(AppContext host, Lot[] lots, Amount quantity, Keyboard barcodeKeyboard, Keyboard functionKeyboard,
            boolean editable, boolean globalTransit) {
        this(lots, spread(lots, quantity), editable);
    }

    private InventoryRowsFetcher(Lot[] lots, Amount[] taken, boolean editable) {
        super(NonFoodMessages.getInstance().getString("TVEReceipt.Ilosc"), new JScrollPane(new JTable(new LotRows(lots, taken, editable))));
        this.taken = taken;
    }

    private static Amount[] spread(Lot[] lots, Amount quantity) {
        Amount[] taken = new Amount[lots.length];
        Amount left = quantity;
        for (int i = 0; i < lots.length; i++) {
            Amount available = lots[i].getAmount().isPositive() ? lots[i].getAmount() : Amounts.ZERO;
            taken[i] = left.compareTo(available) < 0 ? left : available;
            left = left.subtract(taken[i]);
        }
        return taken;
    }

    /** The lots that give something to the line, by their index in the table. */
    LotChoice[] getSelectedLots() {
        List<LotChoice> choices = new ArrayList<>();
        for (int i = 0; i < taken.length; i++) {
            if (taken[i].isPositive()) {
                choices.add(new LotChoice(i, taken[i]));
            }
        }
        return choices.toArray(new LotChoice[0]);
    }

    /** Lot, what it holds, what the line takes (editable). */
    private static final class LotRows extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        private final Lot[] lots;
        private final Amount[] taken;
        private final boolean editable;

        LotRows(Lot[] lots, Amount[] taken, boolean editable) {
            this.lots = lots;
            this.taken = taken;
            this.editable = editable;
        }

        @Override
        public int getRowCount() {
            return lots.length;
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public Object getValueAt(int row, int column) {
            return column == 0 ? lots[row].getComment() : (column == 1 ? lots[row].getAmount() : taken[row]).format("0.###");
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return editable && column == 2;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            try {
                Amount quantity = Amounts.parse(value.toString().trim());
                if (!quantity.isNegative() && quantity.compareTo(lots[row].getAmount()) <= 0) {
                    taken[row] = quantity;
                }
            } catch (NumberFormatException ex) {
                // what is not a quantity leaves the lot's quantity as it was
            }
        }
    }
}
