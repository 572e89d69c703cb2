package unnamed;

/**
 * What a list of documents is asked for with.
 */
public class DocumentListQuery {
}
