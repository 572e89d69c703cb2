package unnamed;

/**
 * A completion latch that another thread can wait on until the job counts down.
 */
public interface CompletionCallback extends CompletionLatch {

    /**
     * Blocks until the job has counted down. Throws when the wait is broken off, by an interrupt or
     * by the user cancelling the job.
     */
    void await() throws ProgressException;

    default void waitFor() throws ProgressException {
        await();
    }

    default void waitForCompletion() throws ProgressException {
        await();
    }

    default void setStatusText(String text) {
        setMessage(text);
    }

    default void setTitle(String text) {
        setMessage(text);
    }

}
