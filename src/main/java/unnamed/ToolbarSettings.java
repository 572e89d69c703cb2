package unnamed;

/**
 * The settings of a main window's toolbar, as its maker hands them in.
 */
public interface ToolbarSettings {
}
