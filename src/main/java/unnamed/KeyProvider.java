package unnamed;

/**
 * The keys of the records of the program's databases, as the data exchange page asks for them.
 */
final class KeyProvider {

    private KeyProvider() {
    }

    static KeyMatcher getInstance() {
        return KeyFactory.getInstance();
    }
}
