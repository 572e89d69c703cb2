/*
 * Applies a new price typed for the receipt line at a fixed index. The amount is validated, then
 * checked against the product's limits together with the line's current quantity. It is then gated
 * by a CHANGE_PRICE permission prompt that names the product and the new price; when permission is
 * refused, nothing changes. Lines are committed and the receipt refreshed after the change, and a
 * PosException rolls the line back.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.ReceiptPermissions;

class PriceChangeHandler implements ValueListener {

    PriceChangeHandler(ProductListModel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    public void valueEntered(Amount value, String source) {

        // Sprawdzenie poprawnosci ceny

        ReceiptLine line = null;

        try {
            // A failed validation shows its message and stops before the receipt line is even
            // read.
            panel.validatePrice(value);
        } catch (java.lang.NumberFormatException ex) {

            panel.dialogs.showError("", ex.getMessage());
            return;
        }

        // Pobierz pozycje z tabeli
        try {
            line = panel.receipt.getLines().getLine(index);

            // Sprawdz ograniczenia dla danego towaru
            try {
                // The limit check receives the new price together with the unchanged quantity.
                panel.checkLimits(value, line.getQuantity());
            } catch (java.lang.NumberFormatException ex) {

                panel.dialogs.showError("", ex.getMessage());
                return;
            }

            // Sprawdzenie, czy mozna zmienic cene
            if (Settings.getManager().checkPermission(ReceiptPermissions.CHANGE_PRICE, NonFoodMessages.getInstance().getString("TVEReceipt.Zmiana_ceny_towaru") + "\"" + line.getItem().getProduct().getName() + "\""
                    + NonFoodMessages.getInstance().getString("TVEReceipt.na") + value.format("0.00") + NonFoodMessages.getInstance().getString("TVEReceipt.zl_1"))) {

                // Wstaw wartosc
                DiscountException dex = null;

                // A DiscountException is kept, not thrown, so that commit, refresh and limit
                // checks still happen; its message is shown at the end.
                try {

                    // Package-return and gift receipts store the amount as the line's unit value
                    // instead of its price.
                    if (panel.receipt.getType() == PresentType.PrzyjecieOpakowan
                            || panel.receipt.getType() == PresentType.WydaniePrezentu) {
                        line.setUnitValue(Amounts.from(value));
                    } else {
                        line.setPrice(Amounts.from(value));
                        // Example: with base price 10.00, entering 10.00 clears the changed flag
                        // and entering 9.50 sets it.
                        line.setPriceChanged(value.compareTo(line.getBasePrice()) != 0);
                    }

                } catch (DiscountException e) {
                    dex = e;
                }

                // Committed even after a DiscountException, so whatever the setter accepted is
                // kept.
                line.commit();

                panel.refreshReceipt();

                // Sprawdz ograniczenia pozycji
                panel.checkLineLimits(line);

                if (dex != null) {
                    panel.dialogs.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"), dex.getMessage());
                }
            }

        } catch (PosException ex) {

            // Obsluga bledu
            panel.dialogs.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"), ex.getMessage());

            try {
               // line is null when getLine itself failed, so there is nothing to roll back.
               if (line!=null) line.rollback();
            } catch (PosException posEx) {
               panel.dialogs.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"),  posEx.getMessage());
            }

        }

    }

    final int index;
    final ProductListModel panel;
}
