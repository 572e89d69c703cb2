package unnamed;

import javax.swing.JPanel;

/**
 * The header of the internal delivery editor: its main panel, whose supplier comment, supplier
 * button and date pickers follow the editor's editing. For the internal delivery correction it is
 * that editor's InternalCorrectionPanelHandle.
 */
class CommentPanelFactory implements PanelProvider {

    final InternalDeliveryEditor editor;
    private final InternalCorrectionPanelHandle correction;

    CommentPanelFactory(InternalDeliveryEditor editor) {
        this.editor = editor;
        this.correction = null;
    }

    CommentPanelFactory(InternalDeliveryCorrectionPanel editor) {
        this.editor = null;
        this.correction = new InternalCorrectionPanelHandle(editor);
    }

    @Override
    public JPanel getPanel() {
        return correction != null ? correction.getPanel() : editor.mainPanel;
    }

    @Override
    public void setEditable(boolean editable) {
        if (correction != null) {
            correction.setEditable(editable);
            return;
        }
        editor.commentArea.setEditable(editable);
        editor.supplierButton.setEnabled(editable);
        editor.issueDateField.getSpinner().setEnabled(editable);
        editor.issueDateField.getIconButton().setEnabled(editable);
        editor.deliveryDateField.getSpinner().setEnabled(editable);
        editor.deliveryDateField.getIconButton().setEnabled(editable);
    }
}
