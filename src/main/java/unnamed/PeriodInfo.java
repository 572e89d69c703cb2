package unnamed;

/**
 * How a product's lots are taken on a receipt line: whether its lot period is open and whether the
 * cashier picks the lots.
 */
public class PeriodInfo implements Period {

    private final PeriodStatus status;
    private final LotPolicy policy;

    public PeriodInfo(PeriodStatus status, LotPolicy policy) {
        this.status = status;
        this.policy = policy;
    }

    @Override
    public PeriodStatus getStatus() {
        return status;
    }

    public LotPolicy getPolicy() {
        return policy;
    }

    /** The user picks among several lots. */
    public boolean isMultiple() {
        return policy == LotPolicy.YES_ALWAYS_ALLOW_CHANGE;
    }
}
