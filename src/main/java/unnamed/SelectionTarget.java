package unnamed;

/**
 * The side of a SelectableItem that data goes to.
 */
interface SelectionTarget {
}
