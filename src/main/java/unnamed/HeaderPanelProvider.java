package unnamed;

import javax.swing.JPanel;

/**
 * Same as CommentPanelProvider, under the name that its callers use.
 */
class HeaderPanelProvider extends CommentPanelProvider {

    HeaderPanelProvider(DeliveryVisualEditor editor, JPanel panel) {
        super(editor, panel);
    }

    /** The external order's header. */
    HeaderPanelProvider(ExternalDeliveryEditor2 editor) {
        super(editor, editor.mainPanel);
    }
}
