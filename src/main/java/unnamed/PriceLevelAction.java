/*
 * Sets the receipt's price level, either fixed by the first configured parameter or chosen in a
 * four-option dialog, then reprices the receipt through the model.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.MainConstants;
import pl.com.galnolix.pcpos7.application.main.UserRight;

class PriceLevelAction implements java.awt.event.ActionListener {
    PriceLevelAction(final ProductListModel parent, final String[] parameters) {
        this.owner = parent;
        // -1 means ask the user; it stays so when the parameter array is empty or its first entry
        // is not a number.
        priceLevel   = -1;

        if (parameters == null) {
            // A null parameter array disables the action entirely.
            disabled = true;
        } else if (parameters.length > 0) {
            try {
                priceLevel = Integer.parseInt(parameters[0]);
                // Numbers outside 1..4 fall back to 1, e.g. 0 or 7 become level 1.
                if ((priceLevel < 1) || (priceLevel > 4)) {
                    priceLevel = 1;
                }
            } catch (NumberFormatException nfe) {
            }
        }
    }

    @Override
   public void actionPerformed(final java.awt.event.ActionEvent e) {
        // The right is checked before the disabled flag, so a disabled action still runs the right
        // check.
        if (!Settings.getInstance().hasRight(UserRight.PRICE_LEVEL,"")) {
            return;
        }

        if (disabled) {
            return;
        }

        if (priceLevel == -1) {
            String[] ppp = {
                NonFoodMessages.getInstance().getString("TVEReceipt.Cena_detaliczna"), NonFoodMessages.getInstance().getString("TVEReceipt.Cena_hurtowa"),
                               NonFoodMessages.getInstance().getString("TVEReceipt.Cena_nocna"), NonFoodMessages.getInstance()
                                                                                                                .getString("TVEReceipt.Cena_dodatkowa") };

            // Levels are 1-based and dialog indexes 0-based, so a current level 2 preselects index
            // 1.
            ChoiceDialog dia = new ChoiceDialog(owner.frame, ppp, MainConstants.CHOICE_DIALOG_WIDTH,
                                                       MainConstants.CHOICE_DIALOG_HEIGHT, owner.receipt.getPriceLevel() - 1, NonFoodMessages.getInstance()
                                                                                                                 .getString(
                    "TVEReceipt.Wybierz_poziom_cen"));

            owner.frame.showDialog(dia, true);

            int newPriceLevel = dia.getSelectedIndex();

            // -1 means no option was chosen, leaving level and prices unchanged; otherwise index 3
            // becomes level 4.
            if (newPriceLevel == -1) {
                return;
            }

            owner.receipt.setPriceLevel(newPriceLevel + 1);
        } else {
            owner.receipt.setPriceLevel(priceLevel);
        }

        owner.refreshPrices();
    }

    int priceLevel;
    boolean disabled;
    final ProductListModel owner;
}
