package unnamed;

import javax.swing.JPanel;

/**
 * The header of the internal delivery correction: its dates, price kind and delivery fields. The
 * dates stay disabled, and the supplier follows the loose-return right, whatever the editing.
 */
class ButtonBarFactory implements PanelProvider {

    final InternalDeliveryCorrectionPanel editor;

    ButtonBarFactory(InternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
    }

    @Override
    public JPanel getPanel() {
        return editor.outerPanel;
    }

    @Override
    public void setEditable(boolean editable) {
        if (editor.deliveryDocField != null) {
            editor.deliveryDocField.setEditable(editable);
            editor.deliveryDocButton.setEnabled(editable);
        }
    }
}
