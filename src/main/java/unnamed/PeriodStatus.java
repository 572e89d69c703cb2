/*
 * Whether a period is still open or already closed.
 */
package unnamed;

public enum PeriodStatus {
    PERIOD_OPEN, PERIOD_CLOSED
}
