package unnamed;

/**
 * Makes the parts of a document window: the shortcut keys of its actions.
 */
public class ViewerComponents {

    private ViewerComponents() {
    }

    /** The shortcut keys of the actions of the bar. */
    public static ButtonBar createButtonBar(ActionBar actions) {
        return new ButtonBar(actions);
    }

    /**
     * The action bar of a document editor: the window's action map, whose actions the shortcut
     * keys of the bar run. The captions, settings, style and rights are not used by the bar.
     */
    public static ActionBar createViewer(ButtonBar keys, ActionBar actions, String[] captions, UiSettings settings,
            ListStyle style, Authorizer authorizer) {
        return actions;
    }
}
