package unnamed;

/**
 * A warehouse that the rows of a stock document are kept in.
 */
public class Warehouse {

    private final int id;

    public Warehouse(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The warehouse keeps its goods in lots by periods ([Dokumenty] Partie). */
    public boolean hasPeriods() {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", "Partie", false);
    }

    /** The lot period now running, open as the documents' lots take it; null without periods. */
    public Period getCurrentPeriod() {
        return hasPeriods() ? new PeriodInfo(PeriodStatus.PERIOD_OPEN, LotPolicy.YES_ONLY_FOR_REQUEST) : null;
    }
}
