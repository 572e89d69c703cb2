package unnamed;

/**
 * What an action of a document window's action bar does when its button or key is pressed.
 */
public interface ActionHandler3 {

    /** Runs the action for the window that the event comes from. */
    void perform(DocumentEvent event);

    default void execute(DocumentEvent event) {
        perform(event);
    }

    default void execute(DocumentWindow window) {
        perform((DocumentEvent) window);
    }

    default void performAction(DocumentEvent event) {
        perform(event);
    }

    default void handle(DocumentEvent event) {
        perform(event);
    }

    default void apply(DocumentEvent event) {
        perform(event);
    }

    default void onStateChanged(DocumentEvent event) {
        perform(event);
    }

    default void openSelectionDialog(DocumentEvent event) {
        perform(event);
    }

    default void populate(DocumentEvent event) {
        perform(event);
    }

    default void onDataChanged(DocumentEvent event) {
        perform(event);
    }

    /** The action that runs the code given. */
    static ActionHandler3 of(java.util.function.Consumer<DocumentEvent> action) {
        return new ActionHandler3() {
            @Override
            public void perform(DocumentEvent event) {
                action.accept(event);
            }
        };
    }
}
