package unnamed;

/**
 * Turns record ids into {@link ItemKey}s and back. The program's own is
 * {@link KeyFactory#getInstance()}.
 */
public interface KeyMatcher {

    /** The key of the given ids: one id, or register and number. */
    ItemKey key(int... ids);

    default ItemKey getKey(int... ids) {
        return key(ids);
    }

    default ItemKey resolve(int... ids) {
        return key(ids);
    }

    /** A key without ids, for a record not stored yet. */
    ItemKey newKey();

    default ItemKey create() {
        return newKey();
    }

    default ItemKey emptyKey() {
        return newKey();
    }

    /** The main id of the key. */
    int toId(ItemKey key);

    default int toInt(ItemKey key) {
        return toId(key);
    }

    default int idOf(ItemKey key) {
        return toId(key);
    }

    default int getId(ItemKey key) {
        return toId(key);
    }

    /** All ids of the key. */
    int[] toIds(ItemKey key);

    default int[] resolveIds(ItemKey key) {
        return toIds(key);
    }

    default int[] getIds(ItemKey key) {
        return toIds(key);
    }

    default int[] toParts(ItemKey key) {
        return toIds(key);
    }

    default int[] split(ItemKey key) {
        return toIds(key);
    }

    default int[] toIntArray(ItemKey key) {
        return toIds(key);
    }

    /** The key as text, for sets and maps of keys. */
    String toText(ItemKey key);

    default String a(ItemKey key) throws DataException2 {
        return toText(key);
    }

    default ItemKey rootKey() {
        return key();
    }

    default ItemKey toKey(int id1, int id2) {
        return key(id1, id2);
    }

    default ItemKey getCompositeKey(int id1, int id2) {
        return key(id1, id2);
    }

    default ItemKey itemKey(int id1, int id2) {
        return key(id1, id2);
    }

    default ItemKey createCompositeKey(int id1, int id2) {
        return key(id1, id2);
    }

    default ItemKey forId(int id) {
        return key(id);
    }

    default ItemKey createKey(int id) {
        return key(id);
    }

    default ItemKey createKey(int[] ids) {
        return key(ids);
    }

    /** The database id of the key, as the card search takes a customer's; an empty key has none. */
    default int createKey(ItemKey key) throws KeyException {
        if (key == null || key.isEmpty())
            throw new KeyException(String.valueOf(key));
        return toId(key);
    }

    default ItemKey keyOf(int id) {
        return key(id);
    }

    default ItemKey keyOf(int id1, int id2) {
        return key(id1, id2);
    }

    default ItemKey mapId(int id) {
        return key(id);
    }

    default ItemKey fromInt(int id) {
        return key(id);
    }

    default ItemKey fromParts(int[] ids) {
        return key(ids);
    }

    default ItemKey identifierFor(int[] ids) {
        return key(ids);
    }

    default ItemKey lookup(int id) {
        return key(id);
    }

    default String match(int id) {
        return toText(key(id));
    }
}
