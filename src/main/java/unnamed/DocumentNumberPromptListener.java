/*
 * Button listener that opens a document-number dialog for a supplier return editor. When the user
 * confirms a non-blank number, it writes the trimmed number into the given text field, then the
 * editor's document controller, then the status line, in that order.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class DocumentNumberPromptListener implements ActionListener {

        final JTextField textField;
        final SupplierReturnEditor editor;

        DocumentNumberPromptListener(SupplierReturnEditor editor, JTextField textField) {
            this.editor = editor;
            this.textField = textField;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Store code and terminal id come from the Settings singleton, and the size and key
            // constants go in as two pairs.
            DocumentNumberDialog dlg = new DocumentNumberDialog(editor.dialogs, MainConstants.FIRST_SIZE,
                    ActionKeys.FIRST_KEY, MainConstants.SECOND_SIZE, ActionKeys.SECOND_KEY,
                    Settings.getInstance().getStoreCode(), Translations.getInstance().getString("ADeliveryVisualEditor.Wprowadz_numer_dokumentu"), "", "", Settings.getInstance().getTerminalId());
            editor.dialogs.show(dlg, true);
            try {
                if (dlg.isConfirmed()) {
                    // A number that trims to empty is ignored even when confirmed, leaving the
                    // field and the document unchanged.
                    if (dlg.getNumber().trim().length() > 0) {
                        textField.setText(dlg.getNumber().trim());
                        editor.getDocumentController().setDocumentNumber(dlg.getNumber().trim());
                        editor.setStatus(editor.documentType.getName() + " " + dlg.getNumber().trim());
                    }
                }
            } catch (Exception exp) {
                // Any failure is only printed, and steps done before it keep their new values.
                exp.printStackTrace();
            }
        }

    }
