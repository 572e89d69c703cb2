package unnamed;

/**
 * What a tab of the main window's workspace or a dialog shows: the sale window, a document, a
 * list; each is a Swing component.
 */
public interface DialogContent {
}
