package unnamed;

/**
 * The options of a menu panel, as its maker hands them in.
 */
public interface MenuOptions {
}
