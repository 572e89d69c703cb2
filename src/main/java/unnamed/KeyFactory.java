package unnamed;

/**
 * Hands out the program's {@link KeyMatcher}, which makes record keys of database ids.
 */
public final class KeyFactory implements KeyMatcher {

    private static final KeyFactory INSTANCE = new KeyFactory();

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

    public static KeyMatcher a() {
        return getInstance();
    }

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
