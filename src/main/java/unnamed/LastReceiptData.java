package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The receipt closed last in the sale window, or else the one saved last, as its preview shows
 * it: one row a line (name, quantity, price, value) and the receipt's total.
 */
public class LastReceiptData {

    private final List<String[]> rows = new ArrayList<>();
    private final String total;

    /** Reads the receipt's lines; a line that cannot be read fails the whole receipt. */
    LastReceiptData(ReceiptEditor receipt) throws CheckedFault {
        FiscalReceipt lines = receipt.getLines();
        try {
            for (int i = 0; i < lines.size(); i++) {
                rows.add(new String[] { lines.getItemData(i).getName(), lines.getItemQuantity(i).format("0.###"),
                    lines.getItemUnitPrice(i).format("0.00"), lines.getItemGrossValue(i).format("0.00") });
            }
        } catch (PosException e) {
            throw new CheckedFault(e.getMessage(), e);
        }
        total = receipt.getTotal().format("0.00");
    }

    /** A saved receipt's lines (name, quantity, price, value) and its total, as read from the database. */
    LastReceiptData(List<String[]> lines, String total) {
        rows.addAll(lines);
        this.total = total;
    }

    List<String[]> getRows() {
        return rows;
    }

    String getTotal() {
        return total;
    }
}
