package unnamed;

import javax.swing.JPanel;

/**
 * Same as CommentPanelProvider, under the name that its callers use.
 */
class CommentPaneProvider extends CommentPanelProvider {

    CommentPaneProvider(DeliveryVisualEditor editor, JPanel panel) {
        super(editor, panel);
    }
}
