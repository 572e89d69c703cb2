package unnamed;

/**
 * An editor model of a product's data.
 */
public interface EditorModel {
}
