package unnamed;

/** How a data exchange goes on after an event. */
public enum ProgressStatus {
    /** It goes on. */
    PROCEED,
    /** It stops now and leaves the rest for later. */
    STOP,
    /** It is given up. */
    ABORT
}
