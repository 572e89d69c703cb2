/*
 * Handles the edit-row key by refusing changes, each with an error dialog, on a document that
 * fulfils a customer order or whose editing is locked. Otherwise it edits the line at the table's
 * selected row.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditRowAction implements ActionListener {
    final ProductListModel owner;
    
    EditRowAction(final ProductListModel owner) {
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
            // Without a selection nothing is edited, but the view is still refreshed.
            if (this.owner.hasSelectedLine()) {
                this.owner.editLine(this.owner.linesTable.getTable().getSelectedRow());
            }
            this.owner.updateView();
        }
    }
}
