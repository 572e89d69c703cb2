/*
 * Hands a button click to the correction panel, which opens its linked documents, and shows any
 * failure in an error dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The open button of the external delivery correction: shows the corrected delivery. */
class OpenButtonListener implements ActionListener {

    final ExternalDeliveryCorrectionPanel editor;

    OpenButtonListener(ExternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            editor.openLinkedDocumentsQuiet();
        } catch (Exception ex) {
            editor.dialogs.showError(Translations.getBundle().getString("TVEInternalDeliveryCorrection.Blad"), ex.getMessage(), ex);
        }
    }
}
