package unnamed;

import java.util.Arrays;

/**
 * Identifier of a stored record: the database ids that make its key, one for most records, two
 * (register and number) for receipts and documents. A key without ids stands for none. Made and
 * read through {@link KeyFactory#getInstance()}.
 */
public class ItemKey implements DocumentEntry {

    private final int[] ids;

    ItemKey(int... ids) {
        this.ids = ids.clone();
    }

    int[] ids() {
        return ids.clone();
    }

    /** The main id, the first of the key; 0 for a key without ids. */
    public int getId() {
        return ids.length == 0 ? 0 : ids[0];
    }

    public boolean isEmpty() {
        return ids.length == 0;
    }

    /** The key names something: it holds an id. */
    public boolean isDefined() {
        return !isEmpty();
    }

    /** The ids as text, such as "42" or "3:1207", for maps and sets of keys. */
    public String key() {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text.length() == 0 ? "" : ":").append(id);
        }
        return text.toString();
    }

    public String asString() {
        return key();
    }

    /** The key itself, where an id is read as a key. */
    public ItemKey toKey() {
        return this;
    }

    /** The key itself, where a reference to a product is read for its key. */
    public ItemKey getKey() {
        return this;
    }

    public int compareKey(ItemKey other) throws DataException2 {
        return compareTo(other);
    }

    public ItemKey baseKey() {
        return getKey();
    }

    public ItemKey copy() {
        return new ItemKey(ids);
    }

    /** Orders by the ids one by one; a key that is the start of another comes first. */
    public int compareTo(ItemKey other) throws DataException2 {
        return Arrays.compare(ids, other.ids);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemKey && Arrays.equals(ids, ((ItemKey) other).ids);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(ids);
    }

    @Override
    public String toString() {
        return key();
    }

    public int compare(ItemKey other) throws DataException2 {
        return compareTo(other);
    }

    public int compareWith(ItemKey other) throws DataException2 {
        return compareTo(other);
    }
}
