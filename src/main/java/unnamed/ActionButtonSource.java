package unnamed;

/**
 * The actions of the back office's menu, each under its menu key; a menu entry runs the action
 * of its key for the window that the map was made for.
 */
public class ActionButtonSource extends ActionBar {

    public ActionButtonSource(DocumentEvent window) {
        super(window);
    }

    public void registerAction(ActionHandler3 handler, String key) {
        registerAction(key, handler);
    }
}
