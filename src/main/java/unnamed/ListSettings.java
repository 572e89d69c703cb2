package unnamed;

/**
 * The order of a list, as the external order names it: that of ListSorter.
 */
final class ListSettings {

    private ListSettings() {
    }

    static ListSorter getDefault() {
        return ListSorter.getDefault();
    }
}
