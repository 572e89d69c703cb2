/*
 * Takes the label count the user entered and asks the owner to print that many labels. Nothing is
 * printed when the entry was cancelled or exceeds the configured maximum.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class LabelPrintListener implements ValueListener {

    final ReceiptResult owner;

    LabelPrintListener(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void valueEntered(
        final Amount amount,
        final String value) {

        if (amount.isCancelled()) {
            return;
        }

        final int maximumLabelCount = AppContext.getConfig()
           .getMaxLabelCount();
        // A maximum of 0 means no limit. With a maximum of 10, entering 12 shows a message naming
        // 10 and prints nothing, while entering 10 prints ten labels.
        if ((maximumLabelCount != 0)
         && (amount.getIntValue() > maximumLabelCount)) {
            owner.mainWindow.showMessage(NonFoodMessages.getInstance()
                   .getString(
                                   "TVEReceipt.Podano_zbyt_duza_ilosc_etykiet_do_wydruku"),
                   NonFoodMessages.getInstance()
                     .getString("TVEReceipt.Podano_zbyt_duza_ilosc_etykiet_do_wydruku_maksymalna_dozwolona_ilosc_etykiet_do_wydruku_to")
                   + maximumLabelCount
                   + ".");
            return;
        }

        // This method passes zero and negative counts through without checking them.
        owner.printLabels(amount.getIntValue());
    }

}
