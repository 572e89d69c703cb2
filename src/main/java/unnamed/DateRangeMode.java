package unnamed;

/**
 * How a date filter bounds its period: not at all, today, from one day to another, from a number of
 * days back, or from one day on.
 */
public enum DateRangeMode {
    ALL,
    TODAY,
    BEGIN_AND_END,
    DAYS_BACK,
    START_DAY
}
