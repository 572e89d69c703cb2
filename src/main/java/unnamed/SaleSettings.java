package unnamed;

/**
 * How a document's rows take lots: whether lots are on ([Dokumenty] Partie and, for a row, a product
 * with lots), the lot period, how the lots are chosen and whether lots numbered like the row's code
 * go first.
 */
public class SaleSettings {

    private final boolean enabled;
    private final PeriodInfo period;
    private final LotSelectMode mode;
    private final boolean codeFirst;

    public SaleSettings(boolean enabled, PeriodInfo period, LotSelectMode mode, boolean codeFirst) {
        this.enabled = enabled;
        this.period = period;
        this.mode = mode;
        this.codeFirst = codeFirst;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public PeriodInfo getPeriod() {
        return period;
    }

    public LotSelectMode getMode() {
        return mode;
    }

    public boolean isCodeFirst() {
        return codeFirst;
    }

    /** When the lots are chosen by the user: the period's policy. */
    public LotPolicy getSelectionOptions() {
        return period.getPolicy();
    }
}
