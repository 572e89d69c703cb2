/*
 * Keeps the comment model in step with the comment field as keys are released: it runs the
 * dialog's prompt on the field, then copies the field's text into the model.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

class CommentFieldKeyListener implements KeyListener {
	private final ReclamationDialog dialog;

	CommentFieldKeyListener(final ReclamationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(final KeyEvent e) {
		// Releases of F2 are skipped, as are events while the field is unfocused or disabled.
		if ((e.getKeyCode() != KeyEvent.VK_F2) && dialog.commentField.getComponent().hasFocus() && dialog.commentField.getComponent().isEnabled()) {
			dialog.promptText(((JTextField) dialog.commentField.getComponent()), Translations.getBundle().getString("TVEReclamation.Komentarz")); //$NON-NLS-1$
			dialog.commentModel.setComment(((JTextField) dialog.commentField.getComponent()).getText());
		}
	}

	@Override
	public void keyTyped(final KeyEvent e) {}

	@Override
	public void keyPressed(final KeyEvent e) {}
}
