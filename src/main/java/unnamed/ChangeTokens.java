package unnamed;

/**
 * Makes the positions that a load reports.
 */
final class ChangeTokens {

    private ChangeTokens() {
    }

    static ChangeToken forIndex(int index) {
        return () -> index;
    }
}
