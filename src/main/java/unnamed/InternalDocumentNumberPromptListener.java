/*
 * Listener for the correction panel's number button. It opens a document-number dialog and, on
 * confirmation of a non-blank number, puts the trimmed number into the given field, the panel's
 * document controller and its status line, in that order.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class InternalDocumentNumberPromptListener implements ActionListener {

        InternalDocumentNumberPromptListener(InternalDeliveryCorrectionPanel it, JTextField field) {
            this.editor = it;
            this.textField = field;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The dialog is seeded from Settings with the store code and terminal id, plus two
            // size and key constant pairs.
            DocumentNumberDialog dlg = new DocumentNumberDialog(editor.dialogs, MainConstants.FIRST_SIZE,
                    ActionKeys.FIRST_KEY, MainConstants.SECOND_SIZE, ActionKeys.SECOND_KEY,
                    Settings.getInstance().getStoreCode(), Translations.getInstance().getString("ADeliveryVisualEditor.Wprowadz_numer_dokumentu"), "", "", Settings.getInstance().getTerminalId());
            editor.dialogs.show(dlg, true);
            try {
                if (dlg.isConfirmed()) {
                    // Blank input is dropped even when confirmed, so nothing changes.
                    if (dlg.getNumber().trim().length() > 0) {
                        textField.setText(dlg.getNumber().trim());
                        editor.getDocumentController().setDocumentNumber(dlg.getNumber().trim());
                        // The status shows the document type name, a space and the number, for
                        // example the type name followed by " 123".
                        editor.setStatus(editor.documentType.getName() + " " + dlg.getNumber().trim());
                    }
                }
            } catch (Exception exp) {
                // Exceptions are only printed, and updates made before the failure remain.
                exp.printStackTrace();
            }
        }

        final InternalDeliveryCorrectionPanel editor;
        final JTextField textField;
    }
