package unnamed;

/**
 * What a customer editor's dialog does with the entry it is given.
 */
enum EditMode {
    /** The entry is changed in place. */
    EDIT
}
