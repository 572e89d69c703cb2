/*
 * Closes the re-export panel without starting any export when cancel is pressed. Any
 * DocumentListException from closing is discarded.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Anulowanie wykonywania ponownego eksportu dokumentów
 */
class CancelExportListener implements ActionListener {
	final ReexportDocumentsPanel panel;

	CancelExportListener(ReexportDocumentsPanel panel) {
		this.panel = panel;
	}

    @Override
    public void actionPerformed(ActionEvent e) {
    	try {
			panel.close(false);
		} catch (DocumentListException ignore) {
		}
    }
}
