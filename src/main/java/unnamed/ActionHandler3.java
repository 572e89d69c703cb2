package unnamed;

/**
 * What an action of a document window's action bar does when its button or key is pressed.
 */
public interface ActionHandler3 {

    /** Runs the action for the window that the event comes from. */
    default void perform(DocumentEvent event) {
        openSelectionDialog(event);
    }

    /** Same as perform, as the document form's column chooser names it. */
    default void openSelectionDialog(DocumentEvent event) {
        perform(event);
    }

    /** The action that runs the code given; each implementer names its action one of the two ways above. */
    static ActionHandler3 of(java.util.function.Consumer<DocumentEvent> action) {
        return new ActionHandler3() {
            @Override
            public void perform(DocumentEvent event) {
                action.accept(event);
            }
        };
    }
}
