package unnamed;

/**
 * Makes the selection panel of a document view each time it is asked.
 */
public interface SelectionPanelSource {

    DialogPanel createPanel();
}
