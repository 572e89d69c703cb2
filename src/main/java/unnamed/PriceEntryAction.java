/*
 * Handles the price key, which clears a pending price, opens price entry for the selected line, or
 * parses the typed text and passes it through checkPrice to setPrice. The path taken depends on
 * whether a price is already pending, whether the input field is empty and whether dialog input is
 * enabled in the input settings. Documents that fulfil a customer order, and documents of type
 * WydaniePrezentuFiskalnego, are refused before any of this.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class PriceEntryAction implements ActionListener {
    final ProductListModel owner;
    
    PriceEntryAction(final ProductListModel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        if (this.owner.document.isFulfillingCustomerOrder()) {
            this.owner.dialogs.showError("", "Dokument, który realizuje zam\u00f3wienie od odbiorcy nie mo\u017ce by\u0107 modyfikowany.");
            // These early returns skip the view refresh at the end of the method.
            return;
        }
        if (this.owner.document.getDocumentType() == PresentType.WydaniePrezentuFiskalnego) {
            this.owner.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Uzcie_tego_klawisz_jest_niemozliwe_dla_fiskalnego_wydania_prezentu"));
            return;
        }
        final JTextField field = this.owner.inputPanel.getInputField();
        // An empty field while a price is pending clears that price by passing null to setPrice.
        if (this.owner.inputPanel.getPendingPrice() != null && field.getText().length() == 0) {
            this.owner.setPrice(null);
        }
        else if (AppContext.getInputSettings().isDialogInputEnabled()) {
            if (field.getText().length() == 0) {
                // The selected row is read before hasSelectedLine is checked, but it is used only
                // when a line is selected.
                final int receiptRow = this.owner.linesTable.getTable().getSelectedRow();
                if (this.owner.hasSelectedLine()) {
                    try {
                        final ReceiptLine line = this.owner.document.getReceipt().getLine(receiptRow);
                        // A line that carries a loyalty rule cannot be repriced. A warning is
                        // shown, with its own text for MPlatform rules, and the method returns
                        // without refreshing the view.
                        if (line.hasLoyaltyRule()) {
                            if (line.isMPlatformRule()) {
                                this.owner.dialogs.showWarning(NonFoodMessages.getInstance().getString("TVEReceipt.Dla_tej_pozycji_istnieje_juz_regula_lojalanosciowa"), NonFoodMessages.getInstance().getString("TVEReceipt.Ustalenie_ceny_tej_pozycji_jest_niemozliwe_MPlatform"));
                            }
                            else {
                                this.owner.dialogs.showWarning(NonFoodMessages.getInstance().getString("TVEReceipt.Dla_tej_pozycji_istnieje_juz_regula_lojalanosciowa"), NonFoodMessages.getInstance().getString("TVEReceipt.Ustalenie_ceny_tej_pozycji_jest_niemozliwe"));
                            }
                            return;
                        }
                    }
                    catch (PosException e3) {
                        // If the line cannot be read, the error is only printed and price entry
                        // still opens for the row.
                        e3.printStackTrace();
                    }
                    this.owner.enterPriceForLine(receiptRow);
                }
            }
            else {
                try {
                    // The typed text is parsed, checked and then set. A NumberFormatException
                    // shows the typed text together with the exception message.
                    final Amount value = Amounts.parse(field.getText());
                    this.owner.checkPrice(value);
                    this.owner.setPrice(value);
                }
                catch (NumberFormatException ex) {
                    this.owner.dialogs.showError("", field.getText() + NonFoodMessages.getInstance().getString("TVEReceipt.nie_jest_poprawna_cena") + ex.getMessage());
                }
                // The field is cleared whether or not the price was accepted, so the next key
                // press starts from empty input.
                field.setText("");
            }
        }
        else if (field.getText().length() == 0) {
            this.owner.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Najpierw_wpisz_cene_towaru"));
        }
        else {
            try {
                final Amount value2 = Amounts.parse(field.getText());
                this.owner.checkPrice(value2);
                this.owner.setPrice(value2);
            }
            catch (NumberFormatException ex2) {
                this.owner.dialogs.showError("", field.getText() + NonFoodMessages.getInstance().getString("TVEReceipt.nie_jest_poprawna_cena") + ex2.getMessage());
            }
            field.setText("");
        }
        this.owner.updateView();
    }
}
