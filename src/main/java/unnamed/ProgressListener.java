package unnamed;

/**
 * A view that shows the progress of a job run on another thread: the job's counter shows and hides
 * it and hands on how far the job got and what it is doing.
 */
public interface ProgressListener {

    void handleNotice(Notice notice);

    /** The job has begun. */
    void showLoading();

    /** The job has ended. */
    void hideLoading();

    /** How far the job got, as a percent or as a count of items by the event. */
    void onRecordChosen(DialogEvent event, int value);

    /** Text of what the job is doing now. */
    void onSearchText(String text);

    /** The job has begun the named stage. */
    void onCommand(String stage);

    void onCustom(DialogField type, String message);

    /** True when the view asks the job to stop. */
    boolean isBusy();

    default void a(DialogField type, String message) {
        onCustom(type, message);
    }

    default void b(String text) {
        onSearchText(text);
    }

    default void c(String stage) {
        onCommand(stage);
    }
}
