/*
 * Sets a new total value for the receipt line at a fixed index. The value is validated first and
 * then gated by a CHANGE_VALUE permission prompt that shows the product name and amount. A
 * DiscountException from setValue is held until after commit and refresh, and a PosException shows
 * its message and rolls the line back.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.ReceiptPermissions;

class ValueChangeHandler implements ValueListener {

    ValueChangeHandler(ProductListModel panel, int index) {
        this.panel = panel;
        this.index = index;

    }

    @Override
    public void valueEntered(Amount value, String source) {

        ReceiptLine line = null;

        try {
            // Any validation exception shows its message and stops before the line is read.
            panel.validateValue(value);
        } catch (Exception ex) {
            panel.dialogs.showError("Błąd wprowadzania wartości", ex.getMessage());
            return;
        }

        // Pobierz pozycje z tabeli
        try {

            line = panel.receipt.getLines().getLine(index);

            // Sprawdzenie, czy mozna zmienic wartość
            if (Settings.getManager().checkPermission(ReceiptPermissions.CHANGE_VALUE, NonFoodMessages.getInstance().getString("TVEReceipt.Zmiana_wartosci_towaru") + "\"" + line.getItem().getProduct().getName() + "\""
                    + NonFoodMessages.getInstance().getString("TVEReceipt.na") + value.format("0.00") + NonFoodMessages.getInstance().getString("TVEReceipt.zl_1"))) {

               // Wstaw wartosc
               DiscountException dex = null;

               try {
                  line.setValue(Amounts.from(value));
               } catch (DiscountException de) {
                  dex = de;
               }

               // Committed even after a DiscountException, so the accepted part of the change is
               // kept.
               line.commit();

               panel.refreshReceipt();
               // Totals are refreshed as well as the receipt, since changing a line's value
               // changes the sums.
               panel.refreshTotals();

               if (dex!=null)
                  panel.dialogs.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"), dex.getMessage());
            }

        } catch (PosException ex) {

            panel.dialogs.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"), ex.getMessage());

            try {
               // line is null when getLine failed, so there is nothing to roll back.
               if (line!=null) line.rollback();
            } catch (PosException posEx) {
               panel.dialogs.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"),  posEx.getMessage());
            }

        }
    }

    final int index;
    final ProductListModel panel;
}
