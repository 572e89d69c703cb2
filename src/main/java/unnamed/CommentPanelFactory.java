package unnamed;

import javax.swing.JPanel;

/**
 * The header of the internal delivery editor: its main panel, whose supplier comment, supplier
 * button and date pickers follow the editor's editing.
 */
class CommentPanelFactory implements PanelProvider {

    final InternalDeliveryEditor editor;

    CommentPanelFactory(InternalDeliveryEditor editor) {
        this.editor = editor;
    }

    @Override
    public JPanel getPanel() {
        return editor.mainPanel;
    }

    @Override
    public void setEditable(boolean editable) {
        editor.commentArea.setEditable(editable);
        editor.issueDateField.getSpinner().setEnabled(editable);
        editor.issueDateField.getIconButton().setEnabled(editable);
        editor.deliveryDateField.getSpinner().setEnabled(editable);
        editor.deliveryDateField.getIconButton().setEnabled(editable);
    }
}
