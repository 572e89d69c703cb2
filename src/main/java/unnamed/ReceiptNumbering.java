package unnamed;

/**
 * The numbering of the keys of the records: the ids that a key stands for and back.
 */
final class ReceiptNumbering {

    private ReceiptNumbering() {
    }

    static KeyMatcher getInstance() {
        return KeyFactory.getInstance();
    }

    static KeyMatcher getMatcher() {
        return getInstance();
    }
}
