package unnamed;

/**
 * Hands the progress and the end of a job over from the thread that does it. The job reports what
 * it is doing and how far it got, and counts down once when it ends, whether it succeeded or not.
 */
public interface CompletionLatch extends CompletionSignal {

    /** The job has ended. */
    default void countDown() {
        onDone();
    }

    /** Same as countDown, as the export's and the console's progress listeners name it. */
    default void onDone() {
        close();
    }

    /** Same as countDown, as the console's progress listener names it. */
    default void close() {
        countDown();
    }

    @Override
    default void release() {
        countDown();
    }

    /** Text of what the job is doing now. */
    default void setMessage(String message) {
        onMessage(message);
    }

    /** Same as setMessage, as the console's progress listener names it. */
    default void onMessage(String message) {
        onStatus(message);
    }

    /** Same as setMessage, as the export's progress listener names it. */
    default void onStatus(String message) {
        setMessage(message);
    }

    /** The job has begun the named stage. */
    default void onStage(String stage) {
        onStepStarted(stage);
    }

    /** Same as onStage, as the console's progress listener names it. */
    default void onStepStarted(String stage) {
        onTitle(stage);
    }

    /** Same as onStage, as the export's progress listener names it. */
    default void onTitle(String stage) {
        onStage(stage);
    }

    /** Text of a problem the job met and went on from. */
    default void onError(String message) {
        onWarning(message);
    }

    /** Same as onError, as the console's progress listener names it. */
    default void onWarning(String message) {
        onResult(message);
    }

    /** Same as onError, as the console's progress listener names it. */
    default void onResult(String message) {
        onError(message);
    }

    /** How far the job got, as a percent or as a count of items by the event. */
    default void update(DialogEvent event, int value) {
        onProgress(event, value);
    }

    /** Same as update, as the export's and the console's progress listeners name it. */
    default void onProgress(DialogEvent event, int value) {
        update(event, value);
    }

    default void report(DialogEvent event, int value) {
        update(event, value);
    }

    default void onLog(DialogField type, String message) {
        onLogEntry(type, message);
    }

    /** Same as onLog, as the console's progress listener names it. */
    default void onLogEntry(DialogField type, String message) {
        onField(type, message);
    }

    /** Same as onLog, as the export's progress listener names it. */
    default void onField(DialogField type, String message) {
        onLog(type, message);
    }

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
