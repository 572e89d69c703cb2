package unnamed;

/**
 * Same as DocumentListException, under the name that its callers use.
 */
class TVException extends DocumentListException {

    TVException(String message) {
        super(message);
    }

    TVException(String message, Throwable cause) {
        super(message, cause);
    }
}
