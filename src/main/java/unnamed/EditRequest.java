package unnamed;

/**
 * The line that an edit dialog adjusts, handed to the dialog with the values it shows.
 */
public interface EditRequest {
}
