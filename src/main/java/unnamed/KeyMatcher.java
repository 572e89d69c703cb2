package unnamed;

/**
 * Turns record ids into {@link ItemKey}s and back. The program's own is
 * {@link KeyFactory#getInstance()}.
 */
public interface KeyMatcher {

    /** The key of the given ids: one id, or register and number. */
    ItemKey key(int... ids);

    /** A key without ids, for a record not stored yet. */
    ItemKey newKey();

    /** The main id of the key. */
    int toId(ItemKey key);

    /** All ids of the key. */
    int[] toIds(ItemKey key);

    /** The key as text, for sets and maps of keys. */
    String toText(ItemKey key);

    default int[] resolveIds(ItemKey key) {
        return toIds(key);
    }

    default String a(ItemKey key) throws DataException2 {
        return toText(key);
    }

    default ItemKey create() {
        return newKey();
    }

    /** The key above all product groups: the root of the group tree, with no ids. */
    default ItemKey rootKey() {
        return key();
    }

    /** The ids that the key stands for. */
    default int[] b(ItemKey key) {
        return toIds(key);
    }

    default int[] split(ItemKey key) {
        return toIds(key);
    }

    /** The text of the key of one id, as the lists show it. */
    default String match(int id) {
        return toText(key(id));
    }
}
