package unnamed;

/**
 * A task run again and again on a thread of its own; a run that ends in a TaskException is
 * followed by the next one.
 */
abstract class PeriodicTask extends BackgroundTask {

    PeriodicTask(int pause) {
        super(pause);
    }
}
