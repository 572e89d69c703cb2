package pl.com.galnolix.pos72db;

/**
 * Names under which the back office keeps values of a product for a document list.
 */
public final class Columns {

    /** The note of a product shown beside the list of deliveries. */
    public static final String NOTE = "Uwagi";

    private Columns() {
    }
}
