package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * The VAT rates as the registry last loaded them, deleted ones kept in their place and marked.
 * A load replaces the list and then counts down the latch, when one is set.
 */
class VatRateList {

    private final ArrayList<Discount2> rates = new ArrayList<>();
    private final ArrayList<Boolean> deleted = new ArrayList<>();
    private CompletionLatch latch;

    void setLatch(CompletionLatch latch) {
        this.latch = latch;
    }

    synchronized int size() {
        return rates.size();
    }

    synchronized Discount2 get(int index) {
        return rates.get(index);
    }

    synchronized boolean isDeleted(int index) {
        return deleted.get(index);
    }

    /** Reads every row of the cursor, those marked IsDeleted as deleted entries. */
    void load(ResultCursor rows) {
        ArrayList<Discount2> read = new ArrayList<>();
        ArrayList<Boolean> readDeleted = new ArrayList<>();
        try {
            while (rows.moveNext()) {
                DataRecord row = rows.current();
                read.add(VatRateMapper.fromRecord(row));
                readDeleted.add(Boolean.TRUE.equals(row.getBoolean("IsDeleted")));
            }
        } catch (DataException e) {
            AppContext.logger().log(Level.SEVERE, "Błąd odczytu stawek vat", e);
        } finally {
            rows.close();
        }
        synchronized (this) {
            rates.clear();
            rates.addAll(read);
            deleted.clear();
            deleted.addAll(readDeleted);
        }
        if (latch != null) {
            latch.countDown();
        }
    }
}
