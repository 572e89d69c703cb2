package unnamed;

import javax.swing.JPanel;

/**
 * The header of the external delivery correction: supplier, delivery, stage, tax mode and dates.
 * The supplier's fields are never edited here; the delivery's choice follows the editing.
 */
class MainPanelProvider implements PanelProvider {

    final ExternalDeliveryCorrectionPanel editor;

    MainPanelProvider(ExternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
    }

    @Override
    public JPanel getPanel() {
        return editor.mainPanel;
    }

    @Override
    public void setEditable(boolean editable) {
        if (editor.documentNumberField != null) {
            editor.documentNumberField.setEditable(editable);
        }
    }
}
