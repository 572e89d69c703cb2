package unnamed;

/**
 * The end of a job that runs on a worker thread: the job releases it once when it ends, whether
 * it succeeded or not.
 */
public interface CompletionSignal {

    void release();
}
