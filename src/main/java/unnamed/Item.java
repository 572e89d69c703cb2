package unnamed;

/**
 * A document of a list that the back office returns, such as a receipt to activate.
 */
public class Item {

    private final ItemKey key;
    private final String name;

    public Item(ItemKey key, String name) {
        this.key = key;
        this.name = name;
    }

    /** The document's key. */
    public ItemKey getKey() {
        return key;
    }

    /** The document's number. */
    public String getName() {
        return name;
    }
}
