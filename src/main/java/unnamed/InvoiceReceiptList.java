/*
 * Keeps receipts in the order they are added, readable by index and count and emptied by clear.
 * Receipts are matched by UUID, not by object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The receipts that an invoice to receipts takes, in the order they were added.
 */
public class InvoiceReceiptList {

    private final List<DocumentHeaderSource> receipts = new ArrayList<>();

    public void clear() {
        receipts.clear();
    }

    public int getCount() {
        return receipts.size();
    }

    public DocumentHeaderSource get(int index) {
        return receipts.get(index);
    }

    boolean contains(DocumentHeaderSource receipt) {
        for (DocumentHeaderSource listed : receipts) {
            // Two objects with equal UUIDs count as one receipt. add does not check this, so a
            // caller that wants no duplicates calls contains first.
            if (listed.getUuid().equals(receipt.getUuid())) {
                return true;
            }
        }
        return false;
    }

    void add(DocumentHeaderSource receipt) {
        receipts.add(receipt);
    }
}
