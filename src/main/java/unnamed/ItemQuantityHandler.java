package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.KitchenPermissions;

class ItemQuantityHandler implements ValueListener {

    ItemQuantityHandler(ProductListModel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    /**
     * The index is fixed when the handler is built, and the line is fetched only when a value
     * arrives. Any validation, limit or permission failure shows a message and returns before the
     * line changes.
     */
    public void valueEntered(Amount value, String source) {

        ReceiptLine line = null;

        try {
            // Zgodnosc wartosci
            panel.validateQuantity(value);
            // Pobierz pozycje z tabeli
            line = panel.receipt.getLines().getLine(index);

            // Sprawdz ograniczenia dla danego towaru
            panel.checkLimits(line.getPrice(), value);

            // Sprawdz czy wystapilo zmniejszenie ilosci i czy pozycja jest juz po wyslaniu na kuchnie oraz czy obluga kuchni jest wlaczona
            if (value.compareTo(line.getQuantity()) < 0) {
                // Wystapilo zmniejszenie ilosc

                boolean ret = true;

                // Only a decrease is checked, and only on a line already sent to the kitchen while
                // kitchen support is on. Increases and unchanged quantities need no permission.
                if (AppContext.isKitchenEnabled() && panel.receipt.getLines().isSentToKitchen(index)) {
                    ret = ret
                            & Settings.getManager().checkPermission(KitchenPermissions.DECREASE_SENT_QUANTITY, line.getItem().getProduct().getName(), NonFoodMessages.getInstance().getString("TVEReceipt.Zmniejszenie_ilosci_pozycji_na_rachunku_po_wyslaniu_na_kuchnie"));
                }

                // A refused permission aborts silently, because the permission check handles any
                // feedback.
                if (!ret) {
                    return;
                }
            }

        } catch (Throwable ex) {
            panel.dialogs.showError("", ex.getMessage());
            return;
        }

        // Wstaw wartosc
        try {

            // The new quantity is committed before the receipt refresh and the line-limit check. A
            // negative final stock only warns and does not undo the change.
            ReceiptLine temp = line;
            temp.setQuantity(Amounts.from(value));
            temp.commit();

            panel.refreshReceipt();

            // Sprawdza czy stan pozycji jest w ograniczeniach
            panel.checkLineLimits(temp);

            // Sprawdz czy stan towaru po operacji jest nieujemny
            if (temp.isStockNegative()) {
                panel.dialogs.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Uwaga"), NonFoodMessages.getInstance().getString("TVEReceipt.Stan_koncowy_towaru_jest_ujemny"));
            }

        } catch (PosException ex) {

            // Obsluga bledu
            AppContext.getLogger().log(Level.SEVERE, ex.getMessage(), ex);
            // The error is logged and shown, then the line is rolled back. A failed rollback is
            // reported as a second message.
            panel.dialogs.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"), ex.getMessage());

            try {
               if (line!=null) line.rollback();
            } catch (PosException posEx) {
               panel.dialogs.showInfo(NonFoodMessages.getInstance().getString("TVEReceipt.Informacja"),  posEx.getMessage());
            }
        }
    }

    final int index;
    final ProductListModel panel;
}
