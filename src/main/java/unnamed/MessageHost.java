package unnamed;

/**
 * The window that a list reports to: its event log.
 */
public interface MessageHost {

    AppLogger getLogger();
}
