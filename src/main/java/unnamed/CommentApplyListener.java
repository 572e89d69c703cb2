/*
 * Opens the comment choice dialog and afterwards copies the chosen comment into the text field.
 * The form is notified only when the text actually changed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommentApplyListener implements ActionListener {
	final InvoiceForm owner;
	final RegisterChoiceModel model;
	CommentApplyListener(InvoiceForm owner, RegisterChoiceModel model) {
		this.owner = owner;
		this.model = model;
	}
	@Override
	public void actionPerformed(ActionEvent action) {
		String oldText = owner.commentField.getText();
		// Row 0 of the dialog is the no-comment entry, so the index is shifted by one;
		// commentIndex -1 opens on row 0.
		ConfigPanel panel = Settings.choiceDialogs().createChoicePanel(owner.host, model, owner.commentIndex + 1);
		owner.host.showDialog(panel, true);
		owner.commentChoices.select(owner.commentIndex);
		owner.commentField.setText(owner.commentText);
		if (!oldText.equals(owner.commentText)) {
			owner.onCommentChanged();
		}
	}
}
