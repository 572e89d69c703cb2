package unnamed;

/**
 * The identity of one document item: its number in the document, by which the receipt's lines
 * and the fiscal printout find the item.
 */
public class ItemRecord {

    private final int number;

    public ItemRecord(int number) {
        this.number = number;
    }

    /** The item's number in the document. */
    public int getCount() {
        return number;
    }

    /** True when both records name the same document item. */
    public boolean matches(ItemRecord other) {
        return other != null && other.number == number;
    }

    public boolean isSameItem(ItemRecord other) {
        return matches(other);
    }
}
