package unnamed;

/**
 * The side of a SelectableItem that data is taken from.
 */
interface SelectionSource {
}
