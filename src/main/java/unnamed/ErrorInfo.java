package unnamed;

/**
 * What a fiscal printer reported about a failure, carried by a {@link FiscalException}.
 */
public interface ErrorInfo {

    /** When the failure happened. */
    CalendarDate getTimestamp();

    Throwable getThrowable();
}
