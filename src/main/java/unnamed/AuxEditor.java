package unnamed;

/**
 * The editor of a product's auxiliary data.
 */
public interface AuxEditor {
}
