/*
 * On a click into the decision field while it is focused and enabled, runs the dialog's text
 * prompt with the field's translated label; unlike the comment listeners, no model is updated
 * here.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

class DecisionFieldMouseListener extends MouseAdapter {
	private final ReclamationDialog dialog;

	DecisionFieldMouseListener(final ReclamationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		if (dialog.decisionField.getComponent().hasFocus() && dialog.decisionField.getComponent().isEnabled()) {
			dialog.promptText(((JTextField) dialog.decisionField.getComponent()), Translations.getBundle().getString("TVEReclamation.Decyzja")); //$NON-NLS-1$
		}
	}
}
