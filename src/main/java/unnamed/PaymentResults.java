package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/** The payments that the fiscal printer took for a document, kept with the document. */
public final class PaymentResults {

    private PaymentResults() {
    }

    /** The fiscal printer's extension is a stand-in: the payments go to the event log. */
    public static void save(PaymentResult[] results, int documentId) {
        for (PaymentResult result : results) {
            AppContext.getLogger().log(Level.INFO, "Płatność dokumentu " + documentId + ": " + result.getName() + " " + result.getAmount().format(2));
        }
    }
}
