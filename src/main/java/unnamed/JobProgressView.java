package unnamed;

/**
 * A view that shows the progress of a job run on another thread: the job's counter shows and hides
 * it and hands on how far the job got and what it is doing; what a view does not show does nothing.
 * A view overrides either name of a pair (the record list the second), and callers call the first.
 * Callers use showLoading for the job's start, since the record list's own reset reads its rows
 * anew.
 */
public interface JobProgressView {

    default void showNotice(Notice notice) {
        handleNotice(notice);
    }

    default void handleNotice(Notice notice) {
    }

    /** The job has begun. */
    default void reset() {
    }

    default void showLoading() {
        reset();
    }

    /** The job has ended. */
    default void step() {
        hideLoading();
    }

    default void hideLoading() {
    }

    /** How far the job got, as a percent or as a count of items by the event. */
    default void onDialog(DialogEvent event, int value) {
        onRecordChosen(event, value);
    }

    default void onRecordChosen(DialogEvent event, int value) {
    }

    /** Text of what the job is doing now. */
    default void start(String text) {
        onSearchText(text);
    }

    default void onSearchText(String text) {
    }

    /** The job has begun the named stage. */
    default void progress(String stage) {
        onCommand(stage);
    }

    default void onCommand(String stage) {
    }

    default void message(DialogField type, String message) {
        onCustom(type, message);
    }

    default void onCustom(DialogField type, String message) {
    }

    /** True when the view asks the job to stop. */
    default boolean isInterrupted() {
        return isBusy();
    }

    default boolean isBusy() {
        return false;
    }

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
