package unnamed;

/**
 * Hands the progress and the end of a job over from the thread that does it. The job reports what
 * it is doing and how far it got, and counts down once when it ends, whether it succeeded or not.
 */
public interface CompletionLatch extends CompletionSignal {

    /** The job has ended. */
    void onDone();

    default void countDown() {
        onDone();
    }

    default void close() {
        onDone();
    }

    default void finish() {
        onDone();
    }

    default void complete() {
        onDone();
    }

    @Override
    default void release() {
        onDone();
    }

    /** Text of what the job is doing now. */
    void setMessage(String message);

    default void onMessage(String message) {
        setMessage(message);
    }

    default void onStatus(String message) {
        setMessage(message);
    }

    default void setCaption(String caption) {
        setMessage(caption);
    }

    default void b(String message) {
        setMessage(message);
    }

    default void showMessage(String message) {
        setMessage(message);
    }

    /** The job has begun the named stage. */
    void onStage(String stage);

    default void onStepStarted(String stage) {
        onStage(stage);
    }

    default void onTitle(String stage) {
        onStage(stage);
    }

    /** Text of a problem the job met and went on from. */
    void onError(String message);

    default void onWarning(String message) {
        onError(message);
    }

    default void onResult(String message) {
        onError(message);
    }

    /** How far the job got, as a percent or as a count of items by the event. */
    void onProgress(DialogEvent event, int value);

    default void update(DialogEvent event, int value) {
        onProgress(event, value);
    }

    default void report(DialogEvent event, int value) {
        onProgress(event, value);
    }

    void onLog(DialogField type, String message);

    default void onLogEntry(DialogField type, String message) {
        onLog(type, message);
    }

    default void onField(DialogField type, String message) {
        onLog(type, message);
    }

    default void addMessage(DialogField type, String message) {
        onLog(type, message);
    }

}
