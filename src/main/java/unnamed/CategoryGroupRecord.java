package unnamed;

/**
 * A category group of the table CategoryGroup, as a buffer keeps it.
 */
public class CategoryGroupRecord {

    private final ItemKey key;
    private final boolean loaded;

    public CategoryGroupRecord(ItemKey key, boolean loaded) {
        this.key = key;
        this.loaded = loaded;
    }

    public ItemKey getKey() {
        return key;
    }

    /** The record itself, or a copy of it. */
    public CategoryGroupRecord copy(boolean deep) {
        return deep ? new CategoryGroupRecord(key.copy(), loaded) : this;
    }

    /** True when the record was read whole from its row. */
    public boolean isLoaded() {
        return loaded;
    }
}
