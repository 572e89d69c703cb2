package unnamed;

/**
 * The state of the open document that its line editors and its fiscal save look at: whether it is
 * locked against edits, whether it was printed, and the release of its lock.
 */
public interface DocumentState2 {

    /** True while the document takes no edits; the line editors then change nothing. */
    boolean isLocked();

    boolean isPrinted();

    /** Gives up the document's lock. */
    void release();

    default void unlock() {
        release();
    }

    /** The document has no items. */
    boolean isEmpty();

}
