/*
 * Hands a button click to the internal correction panel to show its document details, and shows
 * any failure in an error dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The open button of the internal delivery correction: shows the corrected deliveries. */
class OpenDocumentAction implements ActionListener {

    final InternalDeliveryCorrectionPanel editor;

    OpenDocumentAction(InternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            editor.showDocumentDetails();
        } catch (Exception ex) {
            // The title comes from the translation bundle, the text from the exception's message.
            editor.dialogs.showError(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"), ex.getMessage(), ex);
        }
    }
}
