/*
 * Handles the receipt-edit key by refusing changes, each with an error dialog, on a document that
 * fulfils a customer order or whose editing is locked. Otherwise it edits the current line.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiptEditAction implements ActionListener {
    final ProductListModel owner;
    
    ReceiptEditAction(final ProductListModel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        if (this.owner.document.isFulfillingCustomerOrder()) {
            this.owner.dialogs.showError("", "Dokument, który realizuje zam\u00f3wienie od odbiorcy nie mo\u017ce by\u0107 modyfikowany.");
        }
        else if (this.owner.document.isEditingLocked()) {
            this.owner.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa"));
        }
        else {
            // editCurrentLine is called only when a line is selected, while the view refresh below
            // runs either way.
            if (this.owner.hasSelectedLine()) {
                this.owner.editCurrentLine();
            }
            this.owner.updateView();
        }
    }
}
