package unnamed;

/**
 * Told when a piece of work has finished.
 */
interface Finishable {

    void finish();
}
