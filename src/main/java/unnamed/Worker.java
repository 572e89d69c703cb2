package unnamed;

/**
 * A job's work that runs on a thread of its own until it ends or is stopped.
 */
interface Worker {

    void stop();
}
