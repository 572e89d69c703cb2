/*
 * Lets the operator edit the receipt's description, table number and customer label in a dialog
 * prefilled from the receipt. Accepted values are written back and logged with the transaction
 * UUID. A dialog that is not accepted changes nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import pl.com.galnolix.pcpos7.application.main.AppContext;

class SaveReceiptDescriptionListener implements ActionListener {
    final ReceiptScreen screen;
    
    @Override
    public void actionPerformed(ActionEvent e) {
        DescriptionDialog dlg = new DescriptionDialog(this.screen.host, new ReceiptFormSettings(this), Settings.getTerminal().getFormats());
        try {
            dlg.setDescription(this.screen.receipt.getDescription());
            // The dialog also gets an encoded copy of the stored gastro record value.
            dlg.setDescriptionEncoded(CharsetCode.encode(this.screen.receipt.getRecord(DocumentMode.RECEIPT_GASTRO).getValue()));
            try {
                // If the table number cannot be read, it is simply not prefilled.
                dlg.setTableNumber(this.screen.receipt.getTableNumber());
            } catch (CheckedFault cheekedFault) {}
            this.screen.host.showDialog(dlg, true);
            if (!dlg.isAccepted())
                return; 
            // The description is stored through encodeFixed with a limit argument of 255.
            this.screen.receipt.getRecord(DocumentMode.RECEIPT_GASTRO).setValue(CharsetCode.encodeFixed(dlg.getDescription(), 255));
            this.screen.receipt.setTableNumber(dlg.getTableNumber());
            // The customer label changes only when the customer info has a non-null, non-empty
            // value.
            if (dlg.getCustomerInfo() != null && dlg.getCustomerInfo().getValue() != null && !dlg.getCustomerInfo().getValue().isEmpty())
                this.screen.receipt.getCustomer().setLabel(dlg.getCustomerInfo().getValue(), AppContext.getFormatter().format("")); 
            if (this.screen.tableNumberField != null)
                this.screen.tableNumberField.setText(Integer.toString(dlg.getTableNumber())); 
            this.screen.refresh();
            String message = String.format("Zapisano opis rachunku: %s (TransactionUUID: %s)", new Object[] { dlg.getDescription(), this.screen.receipt.getTransactionUuid() });
            AppContext.getLogger().log(Level.INFO, message);
            String messageTN = String.format("Zapisano numer stolika: %s (TransactionUUID: %s)", new Object[] { Integer.valueOf(dlg.getTableNumber()), this.screen.receipt.getTransactionUuid() });
            AppContext.getLogger().log(Level.INFO, messageTN);
        } catch (Exception ex) {
            // Any failure is only printed. Values already written before the failure stay on the
            // receipt.
            ex.printStackTrace();
        } 
    }
    
    SaveReceiptDescriptionListener(ReceiptScreen screen) {
        this.screen = screen;
    }
}
