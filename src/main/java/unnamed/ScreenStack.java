package unnamed;

/**
 * The scanner input of the sale screens (AppContext.Y()): the panel on top listens to it while
 * it is shown.
 */
public interface ScreenStack {
}
