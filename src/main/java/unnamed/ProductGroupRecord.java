package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A product group (assortment) of the table ProductGroup, with its subgroups.
 */
public class ProductGroupRecord {

    private final ItemKey key;
    private final String name;
    private final List<ProductGroupRecord> subgroups = new ArrayList<>();
    private int level;

    public ProductGroupRecord(ItemKey key, String name) {
        this.key = key;
        this.name = name;
    }

    public ItemKey getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<ProductGroupRecord> getSubgroups() {
        return subgroups;
    }

    /** Sets the depth of the group in the tree, 0 for a root. */
    public void setLevel(int level) {
        this.level = level;
    }

    /** True when the group was read from its row. */
    public boolean isLoaded() {
        return true;
    }

    /** The group itself, or a copy of it without its subgroups. */
    public ProductGroupRecord copy(boolean deep) {
        return deep ? new ProductGroupRecord(key.copy(), name) : this;
    }
}
