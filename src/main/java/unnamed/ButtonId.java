package unnamed;

/**
 * The buttons of the sale window's toolbar that its listeners show or hide by name.
 */
enum ButtonId {
    /** The warning of a data exchange that went wrong. */
    BTN_DATAEXCHANGE_WORNING,
    /** The import of the loyalty system's rules. */
    BTN_PCLOYALTY_IMPORT_RULE
}
