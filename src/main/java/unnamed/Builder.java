package unnamed;

/**
 * Builds the secondary data of an edited product and holds what it needs until released.
 */
public interface Builder {

    /** Releases what the builder holds. */
    void a();
}
