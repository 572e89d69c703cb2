package unnamed;

/**
 * One entry of a choice of items, by its key.
 */
public interface ItemKeyEntry {

    ItemKey getKey();
}
