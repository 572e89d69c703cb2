package unnamed;

/**
 * Tells a data exchange how to go on at each of its events and shows its progress.
 */
public interface ProgressProvider {

    /** How the exchange goes on at the event, with the listener of its progress. */
    ProgressOutcome onEvent(ProgressEvent event);

    /** The counter of the named action, or null when no exchange or import is running. */
    CompletionCallback startProgress(String action);

    /** Whether an exchange and an import are running. */
    void setActive(boolean exchange, boolean import_);
}
