package unnamed;

/**
 * A view that shows the progress of a job run on another thread: the job's counter shows and hides
 * it and hands on how far the job got and what it is doing. The record list shows the same under
 * names of its own (handleNotice, showLoading, ...); each member answers by the other name, so a
 * view gives either. Callers use showLoading for the job's start, since the record list's own reset
 * reads its rows anew.
 */
public interface JobProgressView {

    default void showNotice(Notice notice) {
        handleNotice(notice);
    }

    /** Same as showNotice, as the record list names it. */
    default void handleNotice(Notice notice) {
    }

    /** The job has begun. */
    default void reset() {
    }

    /** Same as reset, as the record list names it. */
    default void showLoading() {
        reset();
    }

    /** The job has ended. */
    default void step() {
        hideLoading();
    }

    /** Same as step, as the record list names it. */
    default void hideLoading() {
    }

    /** How far the job got, as a percent or as a count of items by the event. */
    default void onDialog(DialogEvent event, int value) {
        onRecordChosen(event, value);
    }

    /** Same as onDialog, as the record list names it. */
    default void onRecordChosen(DialogEvent event, int value) {
    }

    /** Text of what the job is doing now. */
    default void start(String text) {
        onSearchText(text);
    }

    /** Same as start, as the record list names it. */
    default void onSearchText(String text) {
    }

    /** The job has begun the named stage. */
    default void progress(String stage) {
        onCommand(stage);
    }

    /** Same as progress, as the record list names it. */
    default void onCommand(String stage) {
    }

    default void message(DialogField type, String message) {
        onCustom(type, message);
    }

    /** Same as message, as the record list names it. */
    default void onCustom(DialogField type, String message) {
    }

    /** True when the view asks the job to stop. */
    default boolean isInterrupted() {
        return isBusy();
    }

    /** Same as isInterrupted, as the record list names it. */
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
