package unnamed;

/**
 * Where a button shows its image beside its text.
 */
public enum IconPosition {
    ICON_ON_LEFT,
    ICON_ON_TOP
}
