package unnamed;

/**
 * Removes the selected row of the edited document.
 */
class RemoveItemListener implements ActionHandler3 {

    final DeliveryVisualEditor editor;

    RemoveItemListener(DeliveryVisualEditor editor) {
        this.editor = editor;
    }

    @Override
    public void perform(DocumentEvent event) {
        editor.removeSelectedRow();
    }
}
