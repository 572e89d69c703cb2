package unnamed;

/**
 * What an action of a document window's action bar does when its button or key is pressed.
 */
public interface ActionHandler3 {

    /** Runs the action for the window that the event comes from. */
    void perform(DocumentEvent event);
}
