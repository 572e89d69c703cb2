package unnamed;

/**
 * The facade of the register's remote services (sessions, shifts, records); its members come with its part.
 */
public class PosFacade {
}
