/*
 * Supplies the receipt created in ReceiptController.openReceipt with a currency-to-minor-units
 * conversion and a terminal-enabled flag, both read from the application preferences.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class ReceiptCallbacks implements LimitProvider {
    final ReceiptController receipt;

    ReceiptCallbacks(ReceiptController receipt) {
        this.receipt = receipt;
    }

    @Override
    public int toMinorUnits(CalendarDate date) {
        return AppContext.getPreferences().toMinorUnits(date);
    }

    @Override
    public boolean isTerminalEnabled() {
        return AppContext.getPreferences().isTerminalEnabled();
    }
}
