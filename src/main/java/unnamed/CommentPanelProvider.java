package unnamed;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/**
 * A panel of a document editor's header or footer: while the document is only viewed, the
 * panel's buttons (the contractor and number pickers) are off.
 */
class CommentPanelProvider implements PanelProvider {

    final DeliveryVisualEditor editor;

    final JPanel panel;

    CommentPanelProvider(DeliveryVisualEditor editor, JPanel panel) {
        this.editor = editor;
        this.panel = panel;
    }

    /** The external order's comment panel. */
    CommentPanelProvider(ExternalDeliveryEditor2 editor) {
        this(editor, editor.commentPanel);
    }

    /** The invoice editor's comment panel. */
    CommentPanelProvider(InvoiceVatEditor editor) {
        this(editor, editor.commentPanel);
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void setEditable(boolean editable) {
        enableButtons(panel, editable);
    }

    private static void enableButtons(Container container, boolean enabled) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton) {
                component.setEnabled(enabled);
            } else if (component instanceof Container) {
                enableButtons((Container) component, enabled);
            }
        }
    }
}
