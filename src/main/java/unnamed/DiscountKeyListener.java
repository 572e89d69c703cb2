/*
 * Handles the key that applies a percentage discount or markup, either to receipt lines or to the
 * whole receipt. The constructor fixes three choices: an optional preset amount parsed from the
 * first key parameter, line scope or whole-receipt scope, and discount or markup. actionPerformed
 * first refuses receipts linked to a customer order or of the fiscal gift-issue type. It then
 * sends line presses to applyLineItemRate in line-discount mode and to applyRateFromInput
 * otherwise, and whole-receipt presses to applyReceiptDiscount or applyReceiptMarkup. Every route
 * reads and changes the receipt, table and discount panel held by the shared ProductListModel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.OperatorPrivileges;
import pl.com.galnolix.pcpos7.application.main.PrivilegeController;

/**
 * One instance is bound to one key, so its preset amount, scope and discount flag stay the same
 * for every press.
 */
class DiscountKeyListener implements ActionListener {

    /**
     * konstruktor
     *
     * @param rabat definioujacy rodzaj działania rabat/narzut
     * @param parametr wykorzystywany, jesli znany z wcześniej podawanego kodu
     */
    DiscountKeyListener(ProductListModel screen, String[] parametr, boolean rabat, boolean pozycjarabatu) {
        this.screen = screen;
        amount = null;
        discount = true;
        // Only the first parameter is read. With an empty array amount stays null, and the rate
        // then comes from the discount field, the table selection or a dialog instead of the key
        // itself.
        if (parametr.length > 0) {
            amount = Amounts.parse(parametr[0]);
        }
        lineItem = pozycjarabatu;
        discount = rabat;
    }
    /**
     * Preset percentage from the key definition, or null when the key carries no parameter.
     */
    private Amount amount;
    private boolean lineItem; //do rabatu/narzutu na pozycje
    private boolean discount; //jesli true to rabat, w innym wypadku narzut

    /**
     * Uzycie tego klawisza dla zwyklej pozycji paragonu
     */
    private void applyLineItemRate() {
        JTextField txtCustomerDiscount = screen.discountPanel.getDiscountField();

        // A customer card that already has a discount and does not allow manual ones blocks any
        // per-line change. The error is shown and nothing else runs.
        try {
            //jesli rabat z karty klienta jest już ustalony, nie może być ustalany na pozycje
            if ((screen.receipt.getCustomerCard() != null)
                    && (screen.receipt.getCustomerCard().hasDiscount())
                    && (!screen.receipt.getCustomerCard().allowsManualDiscount())) {
                throw new PosException(
                        ErrorCode.DISCOUNT_ALREADY_SET_FOR_CUSTOMERCARD);
            }
        } catch (PosException ex) {
            screen.messageBox.showError("", ex.getMessage());
            return;
        }

        // Cases are tried in order. A value typed in the discount field wins. Otherwise a pending
        // next-item rate of this kind is cleared. Otherwise the preset or applyItemRate is used on
        // the selected receipt line.
        if (txtCustomerDiscount.getText().length() != 0) {
            Amount pa;
            try {
                // Text that does not parse shows the error, empties the field and returns before
                // anything is applied.
                pa = Amounts.parse(txtCustomerDiscount.getText());
            } catch (NumberFormatException ex) {
                screen.messageBox.showError(
                        "",
                        txtCustomerDiscount.getText() + NonFoodMessages.getInstance().getString(
                        "TVEReceipt.nie_jest_poprawnym_rabatem") + ex.getMessage());
                txtCustomerDiscount.setText("");
                return;
            }
            // The typed value is applied to the current line first. Only if the operator passes
            // the any-amount privilege check is it also armed as the next-item discount. The
            // prompt text puts the formatted amount between the localized discount word and the
            // next-item phrase.
            if (discount) {
                ProductListModel.applyLineDiscount(screen, pa);

                if (Settings.getInstance().checkPrivilege(
                        PrivilegeController.discountItemAnyPermission,
                        String.format(
                                NonFoodMessages.getInstance().getString(
                                "TVEReceipt.Rabat")
                                + " %s%% " + NonFoodMessages.getInstance().getString(
                                "TVEReceipt.na_nastepny_towar"),
                                pa.toDisplayString("#.##")))) {

                    ProductListModel.applyNextItemDiscount(screen, pa);
                }
            } else {
                // Mirrors the discount branch, but checks the markup privilege and arms the
                // next-item markup instead.
                ProductListModel.applyLineMarkup(screen, pa);
                if (Settings.getInstance().checkPrivilege(
                        OperatorPrivileges.markupItemPermission,
                        String.format(
                                NonFoodMessages.getInstance().getString(
                                "TVEReceipt.Narzut")
                                + " %s%% " + NonFoodMessages.getInstance().getString(
                                "TVEReceipt.na_nastepny_towar"),
                                pa.toDisplayString("#.##")))) {

                    ProductListModel.applyNextItemMarkup(screen, pa);
                }
            }
            txtCustomerDiscount.setText(""); //skasuj poprzednie wpisanie
        } else if (discount && !screen.discountPanel.getNextItemDiscount().isZero()) {
            ProductListModel.applyNextItemDiscount(screen, Amounts.ZERO);
        } else if (!discount && !screen.discountPanel.getNextItemMarkup().isZero()) {
            ProductListModel.applyNextItemMarkup(screen, Amounts.ZERO);
        } else {
            // The remaining case works on the table selection, so it needs the receipt table to be
            // active and a selected row within the receipt lines. -1 (no selection) or an index
            // past the last line returns quietly.
            if (!screen.isReceiptTableActive()) {
                return;
            }
            //get line number from selected row
            int index = screen.receiptTable.getTable().getSelectedRow();
            if ((index < 0) || (index >= screen.receipt.getLines().size())) {
                return;
            }

            try {
                ReceiptLine rl = screen.receipt.getLines().get(index);
                // Lines used by a loyalty rule cannot get a manual rate. Which message appears
                // depends only on whether the rule is the isMplatformRule kind.
                if (rl.hasLoyaltyRule()) {
                    if (rl.isMplatformRule()) {
                        screen.messageBox.showInfo(
                                NonFoodMessages.getInstance().getString(
                                "TVEReceipt.Pozycja_objeta_jest_regula_lojalnosciowa_mplatform"),
                                NonFoodMessages.getInstance().getString(
                                "TVEReceipt.Ustalanie_rabatu_na_ta_pozycje_jest_niemoliwe_ta_pozycja_uzywana_jest_przez_regule_MPLATFORM"));
                    } else {
                        screen.messageBox.showInfo(
                                NonFoodMessages.getInstance().getString(
                                "TVEReceipt.Dla_tej_pozycji_istnieje_juz_regula_lojalnosciowa"),
                                NonFoodMessages.getInstance().getString(
                                "TVEReceipt.Ustalanie_rabatu_na_ta_pozycje_jest_niemoliwe_ta_pozycja_uzywana_jest_przez_regule_PC_LOYALTY"));

                    }
                    return;
                }
            } catch (PosException ex) {
                // A PosException while reading the line is only printed, and processing goes on to
                // the rate step.
                ex.printStackTrace();
            }

            // Without a preset amount, applyItemRate handles the selected index with the discount
            // flag.
            if (amount == null) {
                ProductListModel.applyItemRate(screen, index, discount);
            } else {
                // Declared outside the try so the catch block can roll the line back if anything
                // after the fetch fails.
                ReceiptLine managedLine = null;

                try {
                    managedLine = screen.receipt.getLines().get(index);
                    // A DiscountException from setDiscount is kept instead of thrown, so the line
                    // is still committed and the view refreshed before the message is shown.
                    DiscountException discountError = null;

                    //czy podany rabat jest taki sam jak rabat już ustalony na pozycji?
                    if ((managedLine.getDiscount().getValue().compareTo(amount) == 0)
                            && (managedLine.getDiscount().getType() == (discount ? DiscountType.RATE : DiscountType.MARKUP_RATE))) {
                        // Pressing the key again on a line that already has exactly this rate and
                        // type removes it. For example, a preset 10 on a line holding a 10 RATE
                        // discount resets it to NONE and zero.
                        try {
                            managedLine.setDiscount(
                                    DiscountType.NONE,
                                    Amounts.ZERO,
                                    false, LoyaltyType.NOT_DEFINED);
                        } catch (DiscountException ex) {
                            discountError = ex;
                        }
                    } else if (discount) {
                        if (Settings.getInstance().checkPrivilege(
                                PrivilegeController.discountItemDefinedPermission,
                                String.
                                format(
                                        NonFoodMessages.getInstance().getString("TVEReceipt.Rabat")
                                        + " %s%% " + NonFoodMessages.getInstance().getString(
                                        "TVEReceipt.na_towar") + " \"%s\"",
                                        amount.toDisplayString("#.##"), managedLine.getItem().getProduct().getName()))) {
                            // The line gets the preset only if the operator passes the
                            // defined-amount privilege check. Failing it leaves the line as it
                            // was, although it is still committed below.
                            try {
                                managedLine.setDiscount(
                                        DiscountType.RATE,
                                        Amounts.copyOf(amount),
                                        true, LoyaltyType.NOT_DEFINED);
                            } catch (DiscountException ex) {
                                discountError = ex;
                            }
                        }
                    } else {
                        if (Settings.getInstance().checkPrivilege(
                                OperatorPrivileges.markupItemDefinedPermission,
                                String.format(
                                        NonFoodMessages.getInstance().getString("TVEReceipt.Narzut")
                                        + " %s%% " + NonFoodMessages.getInstance().getString(
                                        "TVEReceipt.na_towar") + " \"%s\"",
                                        amount.toDisplayString("#.##"), managedLine.getItem().getProduct().getName()))) {
                            try {
                                managedLine.setDiscount(
                                        DiscountType.MARKUP_RATE,
                                        Amounts.copyOf(amount),
                                        true, LoyaltyType.NOT_DEFINED);
                            } catch (DiscountException ex) {
                                discountError = ex;
                            }

                        }
                    }

                    //zapamietaj zmiany
                    managedLine.commit();
                    // Commit runs on every path that reaches here, including when the privilege
                    // check declined or setDiscount failed.
                    screen.refreshView();
                    if (discountError != null) {
                        screen.messageBox.showInfo(
                                NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"),
                                discountError.getMessage());
                    }
                } catch (PosException ex) {
                    // Any PosException from reading, committing or refreshing shows the error and
                    // rolls back the line if it was fetched. A failing rollback reports its own
                    // error.
                    screen.messageBox.showError("", ex.getMessage());
                    try {
                        if (managedLine != null) {
                            managedLine.rollback();
                        }
                    } catch (PosException ex1) {
                        screen.messageBox.showError("", ex1.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Used when line-discount mode is off. It applies a rate to the current line and as the
     * next-item rate, taking it from the preset or else from the discount field.
     * NumberFormatException from parsing the field and PosException from the card check both end
     * in one error message at the bottom.
     */
    private void applyRateFromInput() {
        JTextField txtCustomerDiscount = screen.discountPanel.getDiscountField();
        try {
            //jesli rabat z karty klienta jest już ustalony, nie może być ustalony
            if ((screen.receipt.getCustomerCard() != null) && (screen.receipt.getCustomerCard().hasDiscount()) && (!screen.receipt.getCustomerCard().allowsManualDiscount())) {
                throw new PosException(ErrorCode.DISCOUNT_ALREADY_SET_FOR_CUSTOMERCARD);
            }

            // A preset takes priority over the field, whose text is then ignored and left in
            // place.
            if (amount != null) {
                //taki sam rabat/narzut na kolejna pozycje jest kasowany
                if (screen.discountPanel.getNextItemDiscount().compareTo(amount) == 0) {
                    ProductListModel.applyNextItemDiscount(screen, Amounts.ZERO);
                } else if (screen.discountPanel.getNextItemMarkup().compareTo(amount) == 0) {
                    ProductListModel.applyNextItemMarkup(screen, Amounts.ZERO);
                } else {
                    //jest wartość, zastosuj
                    if (discount) {
                        // The preset path checks the defined-amount privilege, while the
                        // typed-value path below checks the any-amount one.
                        ProductListModel.applyLineDiscount(screen, amount);
                        //na kolejny towar?
                        if (Settings.getInstance().checkPrivilege(
                                PrivilegeController.discountItemDefinedPermission,
                                String.format(
                                        NonFoodMessages.getInstance().getString("TVEReceipt.Rabat")
                                        + " %s%% " + NonFoodMessages.getInstance().getString(
                                        "TVEReceipt.na_nastepny_towar"),
                                        amount.toDisplayString("#.##")))) {

                            ProductListModel.applyNextItemDiscount(screen, amount);
                        }

                    } else {
                        ProductListModel.applyLineMarkup(screen, amount);
                        //na kolejny towar?
                        if (Settings.getInstance().checkPrivilege(
                                OperatorPrivileges.markupItemDefinedPermission,
                                String.format(
                                        NonFoodMessages.getInstance().getString("TVEReceipt.Narzut")
                                        + " %s%% " + NonFoodMessages.getInstance().getString(
                                        "TVEReceipt.na_nastepny_towar"),
                                        amount.toDisplayString("#.##")))) {

                            ProductListModel.applyNextItemMarkup(screen, amount);
                        }
                    }
                }
            } else {
                // Empty field and no preset: clear the pending next-item rate of this kind if
                // there is one, otherwise ask the operator to type a value first.
                if (txtCustomerDiscount.getText().length() == 0) {
                    if (discount && !screen.discountPanel.getNextItemDiscount().isZero()) {
                        ProductListModel.applyNextItemDiscount(screen, Amounts.ZERO);
                    } else if (!discount && !screen.discountPanel.getNextItemMarkup().isZero()) {
                        ProductListModel.applyNextItemMarkup(screen, Amounts.ZERO);
                    } else if (discount) {
                        screen.messageBox.showError(
                                "",
                                NonFoodMessages.getInstance().getString(
                                "TVEReceipt.Najpierw_wpisz_wartosc_rabatu"));
                    } else {
                        screen.messageBox.showError(
                                "",
                                NonFoodMessages.getInstance().getString(
                                "TVEReceipt.Najpierw_wpisz_wartosc_narzutu"));
                    }
                } else {
                    // A parse failure jumps to the NumberFormatException handler, which also
                    // empties the field.
                    Amount pa = Amounts.parse(txtCustomerDiscount.getText());
                    if (discount) {
                        ProductListModel.applyLineDiscount(screen, pa);
                        //na kolejny towar?
                        if (Settings.getInstance().checkPrivilege(
                                PrivilegeController.discountItemAnyPermission,
                                String.format(
                                        NonFoodMessages.getInstance().getString("TVEReceipt.Rabat")
                                        + " %s%% " + NonFoodMessages.getInstance().getString(
                                        "TVEReceipt.na_nastepny_towar"),
                                        pa.toDisplayString("#.##")))) {

                            ProductListModel.applyNextItemDiscount(screen, pa);
                        }

                    } else {
                        ProductListModel.applyLineMarkup(screen, pa);

                        if (Settings.getInstance().checkPrivilege(
                                OperatorPrivileges.markupItemPermission,
                                String.format(
                                        NonFoodMessages.getInstance().getString("TVEReceipt.Narzut")
                                        + " %s%% " + NonFoodMessages.getInstance().getString(
                                        "TVEReceipt.na_nastepny_towar"),
                                        pa.toDisplayString("#.##")))) {

                            ProductListModel.applyNextItemMarkup(screen, pa);
                        }
                    }
                    txtCustomerDiscount.setText(""); //skasuj poprzednie wpisanie
                }
            }

        } catch (NumberFormatException ex) {
            screen.messageBox.showError(
                    "",
                    txtCustomerDiscount.getText() + NonFoodMessages.getInstance().getString(
                    "TVEReceipt.nie_jest_poprawnym_rabatem") + ex.getMessage());
            txtCustomerDiscount.setText("");

        } catch (PosException ex) {
            screen.messageBox.showError("", ex.getMessage());
        }
    }

    /**
     * Whole-receipt percentage discount. Without a preset the dialog does the work. With one, the
     * defined-amount receipt privilege must pass. Repeating the same RATE value resets the receipt
     * discount to NONE, so the key toggles: preset 5 over an existing 5 RATE removes it, while any
     * other existing receipt discount is replaced.
     */
    private void applyReceiptDiscount() {
        if (amount == null) {
            screen.showReceiptDiscountDialog();
        } else {
            //czy jest uprawnienie do udzielenia rabatu na paragon ?
            if (Settings.getInstance().checkPrivilege(
                    PrivilegeController.discountReceiptDefinedPermission,
                    String.format(
                            NonFoodMessages.getInstance().getString("TVEReceipt.Rabat")
                            + " %s%% " + NonFoodMessages.getInstance().getString(
                            "TVEReceipt.na_caly_paragon"), amount.toDisplayString("#.##")))) {

                try {
                    //sprawdź, czy nie żąda się identycznego rabatu 
                    if ((screen.receipt.getReceiptDiscount().getValue().compareTo(amount) == 0)
                            && (screen.receipt.getReceiptDiscount().getType() == DiscountType.RATE)) {
                        screen.receipt.setReceiptDiscount(
                                DiscountType.NONE,
                                Amounts.ZERO, LoyaltyType.NOT_DEFINED);
                    } else {
                        screen.receipt.setReceiptDiscount(
                                DiscountType.RATE,
                                Amounts.copyOf(amount), LoyaltyType.NOT_DEFINED);
                    }
                } catch (PosException ex) {
                    screen.messageBox.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"),
                            ex.getMessage());
                }

                // Summary and view are refreshed even when setReceiptDiscount failed, but not when
                // the privilege check declined.
                screen.summaryPanel.refresh();
                screen.refreshView();
            }
        }
    }

    /**
     * Same toggle logic as applyReceiptDiscount, using MARKUP_RATE and the markup privilege. A
     * receipt RATE discount of equal value does not match and is replaced by the markup.
     */
    private void applyReceiptMarkup() {
        if (amount == null) {
            screen.showReceiptMarkupDialog();
        } else {
            //czy jest uprawnienie do udzielenia narzutu na paragon?
            if (Settings.getInstance().checkPrivilege(
                    OperatorPrivileges.markupReceiptDefinedPermission,
                    String.
                    format(NonFoodMessages.getInstance().getString("TVEReceipt.Narzut")
                            + " %s%% " + NonFoodMessages.getInstance().getString(
                            "TVEReceipt.na_caly_paragon"), amount.toDisplayString("#.##")))) {
                try {
                    //spradz, czy nie zada się identycznego narzutu
                    if ((screen.receipt.getReceiptDiscount().getValue().compareTo(amount) == 0)
                            && (screen.receipt.getReceiptDiscount().getType() == DiscountType.MARKUP_RATE)) {
                        screen.receipt.setReceiptDiscount(
                                DiscountType.NONE,
                                Amounts.ZERO, LoyaltyType.NOT_DEFINED);
                    } else {
                        screen.receipt.setReceiptDiscount(
                                DiscountType.MARKUP_RATE,
                                Amounts.copyOf(amount), LoyaltyType.NOT_DEFINED);
                    }
                } catch (PosException ex) {
                    screen.messageBox.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"),
                            ex.getMessage());
                }

                screen.summaryPanel.refresh();
                screen.refreshView();
            }
        }
    }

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
                    NonFoodMessages.getInstance().getString("TVEReceipt.Uzcie_tego_klawisz_jest_niemozliwe_dla_fiskalnego_wydania_prezentu"));
            return;
        }

        // The line-discount mode flag is read from the configuration on every press, so a change
        // to it takes effect without rebuilding the listener.
        if (lineItem) {
            if (AppContext.getConfiguration().isLineDiscountMode()) {
                applyLineItemRate();
            } else {
                applyRateFromInput();
            }
        } else {
            if (discount) {
                applyReceiptDiscount();
            } else {
                applyReceiptMarkup();
            }
        }

        // Refreshes once more, even after the handlers refreshed themselves or returned early.
        screen.refreshView();
    }
    /**
     * Shared screen model holding the receipt, panels, table and message box that every handler
     * reads and writes.
     */
    final ProductListModel screen;
}
