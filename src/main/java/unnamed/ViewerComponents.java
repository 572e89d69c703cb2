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
}
