/*
 * Supplies the document's system number and assigns one from persistence when the receipt has none
 * yet.
 */
package unnamed;

import java.util.logging.Level;

class SystemNumberProvider implements SystemNumberSource {

    final ReceiptEditor editor;

    SystemNumberProvider(ReceiptEditor editor) {
        this.editor = editor;
    }

    /**
     * zwraca numer systemowy dokumentu; gdy go brak, pobiera kolejny numer i zapisuje go w dokumencie
     */
    public int getSystemNumber() {
        // If fetching the next number also fails, the error is logged and 0 is returned; the
        // receipt keeps no number, so the next call tries again.
        try {
            return editor.fiscalReceipt.getSystemNumber();
        } catch (CheckedFault e) {
            try {
                int nextNumber = AppContext2.getInstance().getPersistence().nextNumber();
                AppContext2.getLogger().log(Level.INFO, "getSystemNumber=" + Integer.toString(nextNumber));
                editor.fiscalReceipt.setSystemNumber(nextNumber);
                return nextNumber;
            } catch (CashierException ex) {
                AppContext2.getLogger().log(Level.SEVERE, "getSystemNumber: nextNumber failed", ex);
            }
        }
        return 0;
    }
}
