package unnamed;

/**
 * Picks one item from several that match, or null for none.
 */
public interface ItemKeySelector {

    ItemKey select(ItemKeyEntry[] items);
}
