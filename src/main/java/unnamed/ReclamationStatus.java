package unnamed;

/**
 * A status that a reclamation can be moved to.
 */
public interface ReclamationStatus {

    String getName();
}
