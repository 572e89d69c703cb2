package unnamed;

import javax.swing.JTextField;

/**
 * Obsługa dodawania komentarza na poziomie dokumentu
 */
class AddCommentAction implements ActionHandler3 {

	final WasteDocumentEditor edytor;

	AddCommentAction(WasteDocumentEditor e) {
		edytor = e;
	}

	@Override
	public void performAction(DocumentEvent de) {
		// After addComment() runs, the header editor is refreshed from commentChoice.getText() to show the current
		// comment.
		edytor.addComment();
		((JTextField) edytor.headerForm.getEditorComponent()).setText(edytor.commentChoice.getText());
	}
	@Override public void perform(DocumentEvent de) { performAction(de); }
}
