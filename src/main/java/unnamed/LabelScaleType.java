package unnamed;

/**
 * The kinds of scales whose assortment a label builder lists.
 */
enum LabelScaleType {
    LabelScale
}
