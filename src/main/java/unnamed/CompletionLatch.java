package unnamed;

/**
 * Hands the progress and the end of a job over from the thread that does it. The job reports what
 * it is doing and how far it got, and counts down once when it ends, whether it succeeded or not.
 */
public interface CompletionLatch extends CompletionSignal {

    /** The job has ended. */
    void countDown();

    @Override
    default void release() {
        countDown();
    }

    /** Text of what the job is doing now. */
    void setMessage(String message);

    /** The job has begun the named stage. */
    void onStage(String stage);

    /** Text of a problem the job met and went on from. */
    void onError(String message);

    /** How far the job got, as a percent or as a count of items by the event. */
    void update(DialogEvent event, int value);

    default void report(DialogEvent event, int value) {
        update(event, value);
    }

    void onLog(DialogField type, String message);

    /** Same as onLog, as the inventory document viewer names it. */
    default void addMessage(DialogField type, String message) {
        onLog(type, message);
    }

    /** Same as setMessage, as the inventory document viewer names it. */
    default void setCaption(String caption) {
        setMessage(caption);
    }

    default void a() {
        countDown();
    }

    default void b(String message) {
        setMessage(message);
    }

    default void showMessage(String message) {
        setMessage(message);
    }

    default void finish() {
        countDown();
    }

    default void complete() {
        countDown();
    }
}
