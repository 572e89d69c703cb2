package unnamed;

/** Sends the requests that a loyalty service's queue keeps; shutDown tells it that the program ends. */
interface QueueProcessor {

    void processQueued(QueuedRequest request, boolean shutDown) throws QueueException;
}
