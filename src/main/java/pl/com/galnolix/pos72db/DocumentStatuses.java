package pl.com.galnolix.pos72db;

import unnamed.Messages;

/**
 * The names of the statuses of orders: internal orders (type 1003) and orders from customers (type
 * 33), by the status code that the document holds.
 */
public class DocumentStatuses {

    private static final String[] KEYS = { "TVEDocumentList.Oczekujace", "TVEDocumentList.Odrzucone",
        "TVEDocumentList.Potwierdzone", "TVEDocumentList.WRealizacji", "TVEDocumentList.Czesciowo_zrealizowane",
        "TVEDocumentList.Zrealizowane" };

    /**
     * The name of the status; an order from a customer has two statuses more than an internal
     * order. Fails on a code that the type does not have.
     */
    public static String getStatusName(int documentType, int status) {
        if (status < KEYS.length) {
            return Messages.getBundle().getString(KEYS[status]);
        }
        if (documentType == 33 && status == KEYS.length) {
            return "Przygotowane";
        }
        if (documentType == 33 && status == KEYS.length + 1) {
            return "Zrealizowane PDF Email";
        }
        throw new IllegalArgumentException("Nieznany status " + status + " dokumentu typu " + documentType);
    }
}
