package unnamed;

import javax.swing.JPanel;

/**
 * Same as CommentPanelProvider, under the name that its callers use.
 */
class PanelProviderImpl extends CommentPanelProvider {

    PanelProviderImpl(DeliveryVisualEditor editor, JPanel panel) {
        super(editor, panel);
    }
}
