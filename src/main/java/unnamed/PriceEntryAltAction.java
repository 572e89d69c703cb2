/*
 * Handles the alternative-price key with the same three paths as the price key: it clears a
 * pending alternative price, opens entry for the selected line, or parses the typed text through
 * checkAltPrice into setAltPrice. Unlike the price key, it applies no document-type or
 * loyalty-rule checks, and it also refreshes the summary.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class PriceEntryAltAction implements ActionListener {
    final ProductListModel owner;
    
    PriceEntryAltAction(final ProductListModel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        final JTextField field = this.owner.inputPanel.getInputField();
        if (this.owner.inputPanel.getPendingAltPrice() != null && field.getText().length() == 0) {
            this.owner.setAltPrice(null);
        }
        else if (AppContext.getInputSettings().isDialogInputEnabled()) {
            if (field.getText().length() == 0) {
                if (this.owner.hasSelectedLine()) {
                    this.owner.enterAltPriceForLine(this.owner.linesTable.getTable().getSelectedRow());
                }
            }
            else {
                try {
                    final Amount value = Amounts.parse(field.getText());
                    this.owner.checkAltPrice(value);
                    this.owner.setAltPrice(value);
                }
                catch (NumberFormatException ex) {
                    // In dialog mode a parse failure shows only the exception message, without the
                    // typed text.
                    this.owner.dialogs.showError("", ex.getMessage());
                }
                // The field is cleared even on failure, so rejected text never stays in it.
                field.setText("");
            }
        }
        else if (field.getText().length() == 0) {
            this.owner.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Najpierw_wpisz_cene_towaru"));
        }
        else {
            try {
                final Amount value2 = Amounts.parse(field.getText());
                this.owner.checkAltPrice(value2);
                this.owner.setAltPrice(value2);
            }
            catch (NumberFormatException ex2) {
                this.owner.dialogs.showError("", field.getText() + NonFoodMessages.getInstance().getString("TVEReceipt.nie_jest_poprawna_cena") + ex2.getMessage());
            }
            field.setText("");
        }
        this.owner.updateView();
        // The summary refresh runs on every path, after the view update.
        this.owner.refreshSummary();
    }
}
