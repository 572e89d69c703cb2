package unnamed;

/**
 * Makes the label builders of a workstation's scales.
 */
class LabelBuilders {

    /** The builder of the list's assortment for the scales of the kind, with at most limit entries. */
    static LabelBuilder create(int workstationId, int limit, LabelScaleType type, ProductList list) {
        return new LabelBuilder(limit, list);
    }
}
