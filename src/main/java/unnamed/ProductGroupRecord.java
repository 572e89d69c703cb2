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
}
