package unnamed;

/**
 * Hands the program's events to the windows that listen for them.
 */
public interface EventManager {
}
