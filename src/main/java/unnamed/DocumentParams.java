package unnamed;

/**
 * Parameters that a document editor or a printout is opened with.
 */
public class DocumentParams {
}
