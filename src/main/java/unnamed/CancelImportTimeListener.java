/*
 * Closes the import-time panel without writing a new time, so the register keeps its old value.
 * Any DocumentListException from closing is discarded.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Anulowanie nowego ustawienia czasu importu
 */
class CancelImportTimeListener implements ActionListener {
	final ImportTimePanel panel;

	CancelImportTimeListener(ImportTimePanel panel) {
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
