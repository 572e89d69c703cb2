package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The self-checkout's cashier operations: the operation code that orders each of them, the
 * dialogs that ask the cashier and the log that the operations write to.
 */
public class CardPaymentContext {

    String fiscalReportCode;
    String cashStatusCode;
    String cardReceiptsCode;
    String cardReportCode;
    String cardLastTransactionCode;
    final AppLogger logger;

    public CardPaymentContext(String fiscalReportCode, String cashStatusCode, String cardReceiptsCode, String cardReportCode,
            String cardLastTransactionCode, AppLogger logger) {
        this.fiscalReportCode = fiscalReportCode;
        this.cashStatusCode = cashStatusCode;
        this.cardReceiptsCode = cardReceiptsCode;
        this.cardReportCode = cardReportCode;
        this.cardLastTransactionCode = cardLastTransactionCode;
        this.logger = logger;
    }

    Answer askYesNo(String title, String question) {
        return AppContext.ask(title, question);
    }

    void showMessage(String title, String message) {
        AppContext.showMessage(title, message);
    }

    /** Asks the question; true for yes. */
    boolean confirm(String title, String question) {
        return askYesNo(title, question) == Answer.YES;
    }
}
