/*
 * Holds a VAT rate, typed as Discount, with a one-level undo; getValue throws a checked Exception
 * with a localized message while no rate is set.
 */
package unnamed;

public class RevertableVatRate {

    private Discount savedValue = null;
    private Discount value = null;

    public Discount getValue() throws Exception {
        if (value == null) {
            throw new Exception("[TDocumentVatRateItem()] "
                    + Messages.getBundle().getString("TDocumentVatRateItem.stawka_vat_nieprzypisana"));
        }
        return value;
    }

    public void setValue(Discount value) {
        if (savedValue == null) {
            // Only the first change after a restore or discard is saved, so several edits still
            // restore the rate held before the first; a null rate is not kept, and the next change
            // is saved instead.
            savedValue = this.value;
        }
        this.value = value;
    }

    public void discardSnapshot() {
        savedValue = null;
    }

    public void restoreSnapshot() {
        if (savedValue != null) {
            value = savedValue;
            savedValue = null;
        }
    }

    public RevertableVatRate() {
        value = null;
    }

    public RevertableVatRate(Discount d) {
        value = d;
    }

    public RevertableVatRate copy() {
        return new RevertableVatRate(value);
    }
}
