package unnamed;

/**
 * The program that hosts a product editor.
 */
public interface Manager {
}
