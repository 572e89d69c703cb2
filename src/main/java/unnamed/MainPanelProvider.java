package unnamed;

import javax.swing.JPanel;

/**
 * The header of the external delivery correction: supplier, delivery, stage, tax mode and dates.
 * The supplier's fields are never edited here; the delivery's choice follows the editing.
 */
class MainPanelProvider implements PanelProvider {

    final ExternalDeliveryCorrectionPanel editor;

    /** The invoice editor's header, whose buttons follow the editing; null for the correction's. */
    private final CommentPanelProvider invoiceHeader;

    MainPanelProvider(ExternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
        this.invoiceHeader = null;
    }

    MainPanelProvider(InvoiceVatEditor editor) {
        this.editor = null;
        this.invoiceHeader = new CommentPanelProvider(editor, editor.mainPanel);
    }

    @Override
    public JPanel getPanel() {
        if (invoiceHeader != null) {
            return invoiceHeader.getPanel();
        }
        return editor.mainPanel;
    }

    @Override
    public void setEditable(boolean editable) {
        if (invoiceHeader != null) {
            invoiceHeader.setEditable(editable);
            return;
        }
        if (editor.documentNumberField != null) {
            editor.documentNumberField.setEditable(editable);
        }
    }
}
