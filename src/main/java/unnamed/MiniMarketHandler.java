package unnamed;

/**
 * A command of the back office's menu or of a document list: what it does for the window that
 * the event comes from. It runs in an action bar like any other action.
 */
public interface MiniMarketHandler extends ActionHandler3 {

    void handle(DocumentEvent event);

    @Override
    default void perform(DocumentEvent event) {
        handle(event);
    }
}
