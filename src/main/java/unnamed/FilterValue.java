package unnamed;

/**
 * One value that a list's filter holds: the key of what was chosen and its name.
 */
public class FilterValue {

    final ItemKey key;
    final String name;

    public FilterValue(ItemKey key, String name) {
        this.key = key;
        this.name = name;
    }
}
