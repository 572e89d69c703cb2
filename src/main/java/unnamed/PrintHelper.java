package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Helpers that assign items and lots to a print and to a document's rows.
 */
public class PrintHelper {

    /** The lots that the row takes now: those of the store, read by their keys, and those not in the store yet. */
    static Lot[] getAssignedItems(DocumentRow row) throws CashierException {
        List<Lot> lots = new ArrayList<>();
        ItemKey[] keys = row.getLotKeys();
        if (keys.length > 0) {
            lots.addAll(AppContext2.getInstance().getLotManager().getLotsByIds(keys).values());
        }
        for (Lot lot : row.getLots()) {
            if (lot.getItemKey().isEmpty()) {
                lots.add(lot);
            }
        }
        return lots.toArray(new Lot[0]);
    }

    /** The row takes no lot. */
    static void clearAssignments(DocumentRow row) {
        row.setItemKeys(null);
        row.setLot(null);
    }

    static void prepareFifo(DocumentRow row) {
        clearAssignments(row);
    }

    static void prepareRecipeRow(DocumentRow row, ColumnType column) {
        clearAssignments(row);
    }

    /**
     * The row takes the amount from the lots in their order, each lot as far as it holds; what the
     * lots do not cover is reported through the dialogs, when given.
     */
    static void assignItems(DocumentRow row, Amount amount, Lot[] lots, DocumentEvent dialogs) {
        List<ItemKey> taken = new ArrayList<>();
        Amount rest = amount;
        for (int i = 0; i < lots.length && rest.isPositive(); i++) {
            Amount holds = lots[i].getQuantity();
            taken.add(lots[i].getItemKey());
            rest = holds.compareTo(rest) >= 0 ? Amounts.ZERO : rest.subtract(holds);
        }
        row.setItemKeys(taken.toArray(new ItemKey[0]));
        row.setLot(taken.isEmpty() ? null : taken.get(0));
        if (rest.isPositive() && dialogs != null) {
            dialogs.showError(row.getDescription().getText(), rest.toString());
        }
    }

    static void assignLots(DocumentRow row, Amount amount, Lot[] lots, DocumentEvent dialogs) {
        assignItems(row, amount, lots, dialogs);
    }

    /**
     * The user picks the lots that the row takes the amount from; the amount is then assigned to
     * them in their order. The row's current quantity stays when the choice is cancelled.
     */
    static Amount chooseItems(DocumentRow row, Amount amount, Amount current, Lot[] lots, Amount count,
            DocumentEvent dialogs, boolean initial, int column, boolean assign) {
        Lot[] chosen = pickLots(row, lots);
        if (chosen == null) {
            return row.getQuantity();
        }
        if (assign) {
            clearAssignments(row);
            assignItems(row, amount, chosen, dialogs);
        }
        return amount;
    }

    /**
     * The user picks the lots (or the given ones are taken) and the quantity is assigned to them;
     * returns the value of the quantity at the lots' prices, or null when cancelled or a lot has no
     * price.
     */
    static Amount selectLots(DocumentRow row, Amount value, Amount quantity, ColumnType column, LotPolicy options,
            Lot[] lots, Lot[] chosen, DocumentEvent dialogs, ErrorReporter messages, DocumentView document) {
        if (chosen == null) {
            chosen = pickLots(row, lots);
        }
        if (chosen == null) {
            return null;
        }
        assignItems(row, quantity, chosen, dialogs);
        Amount total = Amounts.ZERO;
        Amount rest = quantity;
        for (int i = 0; i < chosen.length && rest.isPositive(); i++) {
            if (chosen[i].getPrice() == null) {
                return null;
            }
            Amount part = chosen[i].getQuantity().compareTo(rest) >= 0 ? rest : chosen[i].getQuantity();
            total = total.add(part.multiply(chosen[i].getPrice()));
            rest = rest.subtract(part);
        }
        return total;
    }

    /** The row's lot settings, from the document's and those of the row's product. */
    static void initSaleSettings(DocumentView document, DocumentRow row, ErrorReporter messages) {
        PeriodInfo period = row.getItem().getProduct().getPeriod();
        boolean enabled = document.getSettings().isEnabled() && period != null;
        LotSelectMode mode = !enabled ? LotSelectMode.NO
                : period.isMultiple() ? LotSelectMode.SELECT_FROM_TABLE : LotSelectMode.AUTO;
        row.setSaleSettings(new SaleSettings(enabled, enabled ? period : document.getSettings().getPeriod(), mode,
                row.getCode() != null && !row.getCode().isEmpty()));
    }

    /**
     * Prints the lot labels of a row on the label printer: one for each lot that the row takes,
     * with its product's code, name and sale price; force marks labels printed again. A lot that
     * can't be read is reported through messages.
     */
    static void printLabels(boolean force, DocumentRow row, DocumentView document, ErrorReporter messages) {
        Lot[] lots;
        try {
            lots = getAssignedItems(row);
        } catch (CashierException e) {
            messages.showError(row.getDescription().getText(), e.getMessage());
            return;
        }
        Product product = row.getItem().getProduct();
        LabelPrinter.getInstance().print(product.getCode(), product.getName(), product.getSalePrice(), lots.length, force);
    }

    /** Prints the labels, the errors shown over the program's windows. */
    static void print(boolean force, DocumentRow row, DocumentView document, AppContext context) {
        printLabels(force, row, document, Settings.getContext());
    }

    /** The lots that the user picks from a list, in the list's order; null when cancelled. */
    private static Lot[] pickLots(DocumentRow row, Lot[] lots) {
        String[] lines = new String[lots.length];
        for (int i = 0; i < lots.length; i++) {
            lines[i] = lots[i].getComment() + "   " + lots[i].getQuantity() + (lots[i].getExpiryDate() != null ? "   " + lots[i].getExpiryDate() : "");
        }
        JList<String> list = new JList<>(lines);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        if (JOptionPane.showConfirmDialog(null, new JScrollPane(list), row.getDescription().getText(),
                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return null;
        }
        int[] picked = list.getSelectedIndices();
        Lot[] chosen = new Lot[picked.length];
        for (int i = 0; i < picked.length; i++) {
            chosen[i] = lots[picked[i]];
        }
        return chosen;
    }
}
