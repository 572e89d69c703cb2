package unnamed;

/**
 * A view that shows the progress of a job run on another thread: the job's counter shows and hides
 * it and hands on how far the job got and what it is doing.
 */
public interface JobProgressView {

    void showNotice(Notice notice);

    /** The job has begun. */
    void reset();

    /** The job has ended. */
    void step();

    /** How far the job got, as a percent or as a count of items by the event. */
    void onDialog(DialogEvent event, int value);

    /** Text of what the job is doing now. */
    void start(String text);

    /** The job has begun the named stage. */
    void progress(String stage);

    void message(DialogField type, String message);

    /** True when the view asks the job to stop. */
    boolean isInterrupted();

    default void a(DialogField type, String message) {
        message(type, message);
    }

    default void b(String text) {
        start(text);
    }

    default void c(String stage) {
        progress(stage);
    }
}
