package unnamed;

/**
 * The selection panel of a document view.
 */
public interface DialogPanel {
}
