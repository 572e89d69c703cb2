package unnamed;

/**
 * What an action of a document window's action bar does when its button or key is pressed.
 */
public interface ActionHandler3 {

    /** Runs the action for the window that the event comes from. */
    default void perform(DocumentEvent event) {
        execute(event);
    }

    /** Same as perform, as the stock forms' weight, EDI and inventory file actions name it. */
    default void execute(DocumentEvent event) {
        performAction(event);
    }

    /** Same as perform, as the waste document's actions name it. */
    default void performAction(DocumentEvent event) {
        handle(event);
    }

    /** Same as perform, as the acceptation form's callbacks name it. */
    default void handle(DocumentEvent event) {
        apply(event);
    }

    /** Same as perform, as the acceptation form's quantity entry names it. */
    default void apply(DocumentEvent event) {
        onStateChanged(event);
    }

    /** Same as perform, as the view's activation listener names it. */
    default void onStateChanged(DocumentEvent event) {
        openSelectionDialog(event);
    }

    /** Same as perform, as the document form's column chooser names it. */
    default void openSelectionDialog(DocumentEvent event) {
        populate(event);
    }

    /** Same as perform, as the document texts' toolbar names it. */
    default void populate(DocumentEvent event) {
        onDataChanged(event);
    }

    /** Same as perform, as the contract editor's close handler names it. */
    default void onDataChanged(DocumentEvent event) {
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
