package unnamed;

/**
 * An action that a form's button runs, known by its image (an {@link IconSource} of ActionKeys).
 */
public interface ActionKey {

    String getName();
}
