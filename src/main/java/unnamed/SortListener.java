package unnamed;

/**
 * Sorts the rows of the edited document by a column chosen in a dialog.
 */
class SortListener implements ActionHandler3 {

    final DeliveryVisualEditor editor;

    SortListener(DeliveryVisualEditor editor) {
        this.editor = editor;
    }

    @Override
    public void perform(DocumentEvent event) {
        SortByColumnAction.sort(editor);
    }
}
