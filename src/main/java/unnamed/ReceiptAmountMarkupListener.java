/*
 * Handles the key that adds a fixed-amount markup to the whole receipt. Receipts linked to a
 * customer order, of the fiscal gift-issue type, or carrying coupons are refused first. Without a
 * preset amount a dialog collects it. With one, the operator must pass the defined receipt markup
 * privilege, and online work without receipt discount support is refused before a MARKUP_VALUE
 * entry is set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.OperatorPrivileges;

class ReceiptAmountMarkupListener implements ActionListener {

    /**
     * konstruktor
     *
     * @param parametr definiujacy, jesli znany z wcześniej podawanego kodu
     */
    ReceiptAmountMarkupListener(ProductListModel screen, String[] parametr) {
        this.screen = screen;
        amount = null;
        // Only the first parameter is used. An empty array leaves amount null, which selects the
        // dialog path.
        if (parametr.length > 0) {
            amount = Amounts.parse(parametr[0]);
        }
    }
    private Amount amount;

    @Override
    public void actionPerformed(ActionEvent e) {
        //return if document has been linked to customer order
        if (screen.receipt.isLinkedToCustomerOrder()) {
            screen.messageBox.showError("", "Dokument, który realizuje zamówienie "
                    + "od odbiorcy nie może być modyfikowany.");
            return;
        }

        //czy WydanieFiskalnego prezentu?, jesli tak wyswietl komunikat
        if (screen.receipt.getDocumentType() == PresentType.WydaniePrezentuFiskalnego) {
            screen.messageBox.showError("",
                    NonFoodMessages.getInstance().getString("TVEReceipt.Uzycie_tego_klawisza_jest_niemozliwe_dla_fiskalnego_wydania_prezentu"));
            return;
        }

        if (screen.hasCoupons()) {
            screen.messageBox.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"),
                    NonFoodMessages.getInstance().getString("TVEReceipt.Nie_mozna_narzucic_narzutu_kwotowego_gdy_sa_zdefiniowane_kupony"));

            return;
        }

        applyReceiptAmountMarkup();

        screen.refreshView();
    }

    private void applyReceiptAmountMarkup() {
        if (amount == null) {
            screen.showReceiptAmountMarkupDialog();
        } else {
            //czy jest uprawnienie do udzielenia narzutu na paragon ?
            if (Settings.getInstance().checkPrivilege(
                    OperatorPrivileges.markupReceiptDefinedPermission,
                    String.format(NonFoodMessages.getInstance().getString("TVEReceipt.Narzut_kwotowy")
                    + " %s " + NonFoodMessages.getInstance().getString("TVEReceipt.na_caly_paragon"),
                    amount.toDisplayString("#.##")))) {

                //jesli narzuty udzielane na paragon nie są wspierane
                if (!AppContext.getConfiguration().isReceiptDiscountSupported() && AppContext.getWorkMode().isOnline()) {
                    // The support check is the same receipt discount flag used for amount
                    // discounts, so it blocks markups too.
                    screen.messageBox.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"),
                            NonFoodMessages.getInstance().getString(
                            "TVEReceipt.Nie_jest_mozliwe_udzielenie_narzutu_kwotowego_we_wspolacy_z_aktualnie_obslugiwana_drukarka"));
                    return;
                }
                try {
                    // Stored through setReceiptDiscount, so the markup replaces any existing
                    // receipt discount or markup. Pressing the key twice sets the same value again
                    // instead of removing it.
                    screen.receipt.setReceiptDiscount(
                            DiscountType.MARKUP_VALUE,
                            Amounts.copyOf(amount), LoyaltyType.NOT_DEFINED);
                } catch (PosException ex) {
                    screen.messageBox.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"),
                            ex.getMessage());
                }
                // Skipped when the privilege is declined or the configuration check refuses, but
                // runs after a failed setReceiptDiscount.
                screen.summaryPanel.refresh();
                screen.refreshView();
            }
        }
    }
    final ProductListModel screen;
}
