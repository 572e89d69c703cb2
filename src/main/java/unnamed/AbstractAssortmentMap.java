package unnamed;

/** An assortment map with the filter that chooses among its assortments. */
abstract class AbstractAssortmentMap implements AssortmentMap {

    private final AssortmentFilter filter = new AssortmentFilter();

    AssortmentFilter getFilter() {
        return filter;
    }
}
