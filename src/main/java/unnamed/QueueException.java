package unnamed;

/** A queued request could not be sent; the result tells the queue what to do with it. */
class QueueException extends Exception {

    private final QueueResult result;

    QueueException(QueueResult result) {
        super(result.name());
        this.result = result;
    }

    QueueException(QueueResult result, Throwable cause) {
        super(result.name(), cause);
        this.result = result;
    }

    QueueResult getResult() {
        return result;
    }
}
