package unnamed;

/**
 * The card reader input of the sale screens (AppContext.aa()): the panel on top listens to it while
 * it is shown.
 */
public interface EventManager {
}
