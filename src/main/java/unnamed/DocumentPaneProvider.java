package unnamed;

import javax.swing.JPanel;

/**
 * Same as CommentPanelProvider, under the name that its callers use.
 */
class DocumentPaneProvider extends CommentPanelProvider {

    DocumentPaneProvider(DeliveryVisualEditor editor, JPanel panel) {
        super(editor, panel);
    }
}
