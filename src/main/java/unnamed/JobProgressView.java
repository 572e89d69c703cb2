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

    default void step() {
        hideLoading();
    }

    default void hideLoading() {
    }

    default void onDialog(DialogEvent event, int value) {
        onRecordChosen(event, value);
    }

    default void onRecordChosen(DialogEvent event, int value) {
    }

    default void start(String text) {
        onSearchText(text);
    }

    default void onSearchText(String text) {
    }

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

    default boolean isInterrupted() {
        return isBusy();
    }

    default boolean isBusy() {
        return false;
    }

    default void b(String text) {
        start(text);
    }
}
