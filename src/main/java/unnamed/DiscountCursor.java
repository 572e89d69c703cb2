package unnamed;

import java.util.ArrayList;

/**
 * Reads the VAT rates in use of the dictionary one after another, from the start after reset; the
 * deleted ones are left out.
 */
public class DiscountCursor {

    private final ArrayList<Discount2> items = new ArrayList<>();
    private int index = 0;

    public DiscountCursor(PosDocumentServiceCore core) {
        RecordIterator rates = core.iterator();
        rates.reset();
        while (rates.hasNext()) {
            Discount2 rate = (Discount2) rates.next();
            if (rate != null) {
                items.add(rate);
            }
        }
    }

    public void reset() {
        index = 0;
    }

    public boolean hasNext() {
        return index < items.size();
    }

    public Discount2 next() {
        return items.get(index++);
    }
}
