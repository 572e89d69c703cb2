package unnamed;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * The inventory panel's document-number button: a confirmed, non-blank entry is trimmed and
 * written to the field, the document and the window's title.
 */
class InventoryDocumentNumberAction implements ActionListener {

    final InventoryDocumentPanel panel;
    final JTextField docNumber;

    InventoryDocumentNumberAction(InventoryDocumentPanel panel, JTextField docNumber) {
        this.panel = panel;
        this.docNumber = docNumber;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String prompt = Translations.getBundle().getString("ADeliveryVisualEditor.Wprowadz_numer_dokumentu");
        DocumentNumberDialog nd = new DocumentNumberDialog(panel.dialogs, MainConstants.OK, ActionKeys.ACCEPT,
                MainConstants.CANCEL, ActionKeys.CANCEL, null, prompt, "", "", null);
        // The dialog closes its own window when it is confirmed or cancelled.
        JDialog window = new JDialog((java.awt.Window) null, prompt, Dialog.ModalityType.APPLICATION_MODAL);
        window.getContentPane().add(nd);
        window.pack();
        window.setLocationRelativeTo(docNumber);
        window.setVisible(true);

        String number = nd.getText().trim();
        if (nd.isConfirmed() && number.length() > 0) {
            docNumber.setText(number);
            panel.getDocument().setNumber(number);
            if (panel.panelHost != null) {
                panel.panelHost.setTitle(panel.getDocumentTypeName() + " " + number);
            }
        }
    }
}
