/*
 * Keeps the missing-documents checkbox in step with the export type. On each combo change the
 * checkbox is enabled for every type except shift-opening payments and duplicate-receipt removal.
 * The panel applies the same rule once when it builds the checkbox, so both places must change
 * together.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Obsługa zmiany typu eksportu
 */
class ExportTypeChangeListener implements ActionListener {
	final ReexportDocumentsPanel panel;

	ExportTypeChangeListener(ReexportDocumentsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
        panel.missingDocumentsCheckBox.setEnabled(panel.exportTypeCombo.getSelected() != ReexportType.AUpdateShiftOpen &&
        		                                  panel.exportTypeCombo.getSelected() != ReexportType.RemoveDuplicateReceipt);
	}
}
