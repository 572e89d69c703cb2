package unnamed;

/**
 * Asks for the comment of the edited document.
 */
class AddCommentListener implements ActionHandler3 {

    final DeliveryVisualEditor editor;

    AddCommentListener(DeliveryVisualEditor editor) {
        this.editor = editor;
    }

    @Override
    public void perform(DocumentEvent event) {
        editor.addComment();
    }
}
