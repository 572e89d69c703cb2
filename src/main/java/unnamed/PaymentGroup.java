package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of a shift report's payments (cash, cards, ...) under its name, one entry a form.
 */
public class PaymentGroup {

    private final String name;
    private final List<PaymentEntry> entries = new ArrayList<PaymentEntry>();

    public PaymentGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PaymentEntry getEntry(int index) {
        return entries.get(index);
    }

    /** Adds the payments to the entry of their form, or as a new entry. */
    public void add(PaymentEntry entry) {
        for (int i = 0; i < entries.size(); i++) {
            PaymentEntry e = entries.get(i);
            if (e.getPaymentForm().getId().equals(entry.getPaymentForm().getId())) {
                entries.set(i, new PaymentEntry(e.getPaymentForm(), e.getCount() + entry.getCount(), e.getValue().add(entry.getValue())));
                return;
            }
        }
        entries.add(entry);
    }
}
