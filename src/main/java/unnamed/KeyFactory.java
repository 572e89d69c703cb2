/*
 * Hands the whole program one shared KeyMatcher, built once when the class loads; getMatcher,
 * instance and create all return that same object through getInstance. The nested matcher keeps no
 * state and passes each call straight to ItemKey.
 */
package unnamed;

/**
 * Hands out the program's {@link KeyMatcher}, which makes record keys of database ids.
 */
public final class KeyFactory {

    /**
     * This Keys is the private nested class below, which shadows the package's top-level Keys
     * keyboard class inside this file.
     */
    private static final KeyMatcher INSTANCE = new Keys();

    private KeyFactory() {
    }

    public static KeyMatcher getInstance() {
        return INSTANCE;
    }

    public static KeyMatcher getMatcher() {
        return getInstance();
    }

    public static KeyMatcher instance() {
        return getInstance();
    }

    public static KeyMatcher create() {
        return getInstance();
    }

    /** The matcher that the factory hands out. */
    private static final class Keys implements KeyMatcher {

        /**
         * Each call builds a new ItemKey from the ids as given; the other four methods only read
         * the key passed in.
         */
        @Override
        public ItemKey key(int... ids) {
            return new ItemKey(ids);
        }

        @Override
        public ItemKey newKey() {
            return new ItemKey();
        }

        @Override
        public int toId(ItemKey key) {
            return key.getId();
        }

        @Override
        public int[] toIds(ItemKey key) {
            return key.ids();
        }

        @Override
        public String toText(ItemKey key) {
            return key.key();
        }
    }
}
