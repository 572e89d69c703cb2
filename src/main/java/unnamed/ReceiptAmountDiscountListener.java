/*
 * Handles the key that gives a fixed-amount discount on the whole receipt. The same two document
 * checks as the percentage keys come first, then receipts with coupons are refused. Without a
 * preset amount a dialog collects it. With one, the operator must pass the defined receipt
 * discount privilege, and online work with a configuration that does not support receipt discounts
 * is refused before a VALUE discount is set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.PrivilegeController;

class ReceiptAmountDiscountListener implements ActionListener {

    /**
     * konstruktor
     *
     * @param parametr definiujacy, jesli znany z wcześniej podawanego kodu
     */
    ReceiptAmountDiscountListener(ProductListModel screen, String[] parametr) {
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
            screen.messageBox.showInfo(
                    NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"),
                    NonFoodMessages.getInstance().getString("TVEReceipt.Nie_mozna_narzucic_rabatu_kwotowego_gdy_sa_zdefiniowane_kupony"));
            return;
        }

        applyReceiptAmountDiscount();
        screen.refreshView();
    }

    private void applyReceiptAmountDiscount() {
        if (amount == null) {
            screen.showReceiptAmountDiscountDialog();
        } else {
            //czy jest uprawnienie do udzielenia rabatu na paragon ?
            if (Settings.getInstance().checkPrivilege(
                    PrivilegeController.discountReceiptDefinedPermission,
                    String.format(NonFoodMessages.getInstance().getString("TVEReceipt.Rabat_kwotowy")
                    + " %s " + NonFoodMessages.getInstance().getString(
                    "TVEReceipt.na_caly_paragon"), amount.toDisplayString("#.##")))) {

                //jesli rabaty udzielane na paragon nie są wspierane
                if (!AppContext.getConfiguration().isReceiptDiscountSupported() && AppContext.getWorkMode().isOnline()) {
                    // Checked after the privilege prompt, so the operator may authorize first and
                    // only then see this refusal.
                    screen.messageBox.showError(
                            NonFoodMessages.getInstance().getString("TVEReceipt.Blad"),
                            NonFoodMessages.getInstance().getString(
                            "TVEReceipt.Nie_jest_mozliwe_udzielenie_rabatu_kuponowego_we_wspolacy_z_aktualnie_obslugiwana_drukarka"));
                    return;
                }

                try {
                    // Unlike the percentage keys there is no toggle. The same amount pressed twice
                    // is simply set again, replacing any earlier receipt discount of any type.
                    screen.receipt.setReceiptDiscount(DiscountType.VALUE, Amounts.copyOf(amount), LoyaltyType.NOT_DEFINED);
                } catch (PosException ex) {
                    screen.messageBox.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"), ex.getMessage());
                }

                // Runs even after setReceiptDiscount failed. A declined privilege or the
                // unsupported-configuration error skips it, leaving only the refresh in
                // actionPerformed.
                screen.summaryPanel.refresh();
                screen.refreshView();
            }
        }
    }
    final ProductListModel screen;
}
