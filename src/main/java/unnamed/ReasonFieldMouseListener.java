/*
 * On a click into the reason field while it is focused and enabled, runs the dialog's text prompt
 * with the field's translated label; nothing else is updated.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

class ReasonFieldMouseListener extends MouseAdapter {
	private final ReclamationDialog dialog;

	ReasonFieldMouseListener(final ReclamationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		if (dialog.reasonField.getComponent().hasFocus() && dialog.reasonField.getComponent().isEnabled()) {
			dialog.promptText(((JTextField) dialog.reasonField.getComponent()), Translations.getBundle().getString("TVEReclamation.Powod")); //$NON-NLS-1$
		}
	}
}
