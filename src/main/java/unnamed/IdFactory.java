package unnamed;

/**
 * Hands out the program's {@link KeyMatcher}, as {@link KeyFactory} does.
 */
final class IdFactory {

    private IdFactory() {
    }

    static KeyMatcher instance() {
        return KeyFactory.instance();
    }
}
