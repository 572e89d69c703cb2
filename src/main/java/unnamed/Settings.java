package unnamed;

/**
 * Static facade of the running program for the screens: dialogs, display configuration,
 * controller, session, cash desk and permission checks.
 */
public class Settings {
}
