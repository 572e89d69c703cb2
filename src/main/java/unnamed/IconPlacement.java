package unnamed;

/**
 * Where a button shows its icon against its text.
 */
enum IconPlacement {
    ICON_ON_TOP
}
