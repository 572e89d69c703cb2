/*
 * On a click into the realization field while it is focused and enabled, runs the dialog's text
 * prompt with the field's translated label; the field's text is not copied anywhere here.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

class RealizationFieldMouseListener extends MouseAdapter {
	private final ReclamationDialog dialog;

	RealizationFieldMouseListener(final ReclamationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		if (dialog.realizationField.getComponent().hasFocus() && dialog.realizationField.getComponent().isEnabled()) {
			dialog.promptText(((JTextField) dialog.realizationField.getComponent()), Translations.getBundle().getString("TVEReclamation.Realizacja")); //$NON-NLS-1$
		}
	}
}
