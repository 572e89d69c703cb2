package unnamed;

/**
 * The order of the supplier return's lists, as it names it: that of ListSorter.
 */
final class FilterFactory {

    private FilterFactory() {
    }

    static ListSorter standard() {
        return ListSorter.getDefault();
    }
}
