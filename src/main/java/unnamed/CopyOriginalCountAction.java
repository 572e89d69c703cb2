package unnamed;

/**
 * Sets each row of a document taken from a delivery to what may still be returned of its
 * delivery line; rows of no line of the chosen delivery keep their quantity.
 */
class CopyOriginalCountAction implements ActionHandler3 {

    final DeliveryVisualEditor editor;

    CopyOriginalCountAction(DeliveryVisualEditor editor) {
        this.editor = editor;
    }

    @Override
    public void perform(DocumentEvent event) {
        CorrectedDeliveryLines lines = editor.originalDelivery;
        if (lines == null) {
            return;
        }
        for (DocumentRow row : editor.document.getItems()) {
            for (int i = 0; i < lines.getCount(); i++) {
                if (lines.getRowId(i) == row.getSourceRowId()) {
                    row.setQuantity(lines.getReturnQuantity(i));
                }
            }
        }
        editor.tableModel.reload();
    }
}
