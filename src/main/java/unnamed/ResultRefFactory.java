package unnamed;

/**
 * Makes the positions that a rule load reports.
 */
final class ResultRefFactory {

    private ResultRefFactory() {
    }

    static ResultRef of(int index) {
        return () -> index;
    }
}
