/*
 * Runnable that shows the owner a warning message about scanning a code more than once. The first
 * message argument is empty, and the text comes from the message bundle.
 */
package unnamed;

class RepeatedScanWarning implements Runnable {

    final ReceiptResult owner;

    RepeatedScanWarning(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void run() {
        owner.mainWindow.showMessage("",
               NonFoodMessages.getInstance()
                 .getString(
                                                    "TVEPriceCheck.Nie_mozna_wielokrotnie_skanowac_kodu_w_tym_oknie"));
    }

}
