package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The report of a cashier's shift: the shift, its payments by group and form, and the summary
 * (count of receipts and their value).
 */
public class ShiftReport {

    private final ItemKey shiftId;
    private final List<PaymentGroup> groups = new ArrayList<PaymentGroup>();
    private int summaryCount;
    private Amount summaryAmount = Amounts.ZERO;

    public ShiftReport(ItemKey shiftId) {
        this.shiftId = shiftId;
    }

    public ItemKey getShiftId() {
        return shiftId;
    }

    public int getPaymentGroupCount() {
        return groups.size();
    }

    public PaymentGroup getPaymentGroup(int index) {
        return groups.get(index);
    }

    /** The group of the name, added when the report has none. */
    public PaymentGroup getPaymentGroup(String name) {
        for (PaymentGroup group : groups) {
            if (group.getName().equals(name)) {
                return group;
            }
        }
        PaymentGroup group = new PaymentGroup(name);
        groups.add(group);
        return group;
    }

    public int getSummaryCount() {
        return summaryCount;
    }

    public Amount getSummaryAmount() {
        return summaryAmount;
    }

    public void setSummary(int count, Amount amount) {
        summaryCount = count;
        summaryAmount = amount;
    }

    public ShiftReport copy() {
        ShiftReport result = new ShiftReport(shiftId);
        result.addPayments(this);
        result.setSummary(summaryCount, summaryAmount);
        return result;
    }

    /**
     * The report with the other's payments and summary added, group by group and form by form;
     * inPlace adds them to this report, otherwise to a copy and this one stays as it was.
     */
    public ShiftReport merge(ShiftReport other, boolean inPlace) {
        ShiftReport result = inPlace ? this : copy();
        result.addPayments(other);
        result.setSummary(result.summaryCount + other.summaryCount, result.summaryAmount.add(other.summaryAmount));
        return result;
    }

    private void addPayments(ShiftReport other) {
        for (PaymentGroup group : other.groups) {
            PaymentGroup mine = getPaymentGroup(group.getName());
            for (int i = 0; i < group.getEntryCount(); i++) {
                mine.add(group.getEntry(i));
            }
        }
    }
}
