package unnamed;

/**
 * The screens open in the main window, over which a login window is shown.
 */
public interface ScreenStack {
}
