package unnamed;

/**
 * The period of a date filter: its mode, with the days that the mode reads.
 */
public class DateFilter {

    private final DateRangeMode rangeMode;
    private final CalendarDate from;
    private final CalendarDate to;
    private final int daysBack;

    /**
     * @param from the first day, for BEGIN_AND_END and START_DAY
     * @param to the last day, for BEGIN_AND_END
     * @param daysBack the days added to today for DAYS_BACK, so a number below zero goes back
     */
    public DateFilter(DateRangeMode rangeMode, CalendarDate from, CalendarDate to, int daysBack) {
        this.rangeMode = rangeMode;
        this.from = from;
        this.to = to;
        this.daysBack = daysBack;
    }

    public DateRangeMode getRangeMode() {
        return rangeMode;
    }

    public DateRangeMode getMode() {
        return getRangeMode();
    }

    public CalendarDate getFrom() {
        return from;
    }

    public CalendarDate getTo() {
        return to;
    }

    public int getDaysBack() {
        return daysBack;
    }
}
