/*
 * On a click into the focused, enabled comment field, runs the dialog's prompt with the field's
 * translated label and then stores the resulting field text in the comment model; other clicks do
 * nothing.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

class CommentFieldMouseListener extends MouseAdapter {
	private final ReclamationDialog dialog;

	CommentFieldMouseListener(final ReclamationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		if (dialog.commentField.getComponent().hasFocus() && dialog.commentField.getComponent().isEnabled()) {
			dialog.promptText(((JTextField) dialog.commentField.getComponent()), Translations.getBundle().getString("TVEReclamation.Komentarz")); //$NON-NLS-1$
			dialog.commentModel.setComment(((JTextField) dialog.commentField.getComponent()).getText());
		}
	}
}
