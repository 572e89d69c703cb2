package unnamed;

import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.cardpayment.ECardPaymentPrinterException;
import pl.com.galnolix.cardpayment.ICardPaymentEditor;
import pl.com.galnolix.cardpayment.ICardPaymentEditor.CP_Direction;
import pl.com.galnolix.cardpayment.ICardPaymentService;
import pl.com.galnolix.cardpayment.TCardPaymentFactory;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ShiftInfoEvent;
import pl.com.galnolix.posvimana.OutboundMessageSource;
import pl.com.galnolix.posvimana.StatusInfoPacket;

/**
 * Cashier operations executor.
 * 
 * This class provides implementation of various cashier operations:
 * - Fiscal report printing
 * - Cash status report
 * - Card receipts printing
 * - Card payment report
 * - Last card transaction
 * 
 * Each operation requested through an operation code is executed in a
 * separate background thread and status information is returned to the caller.
 * 
 * @see CardPaymentContext
 */
public class CardPaymentOperations {

    /**
     * Reference to parent context providing operation codes, dialogs and logger.
     */
    final CardPaymentContext context;
    
    /**
     * List of registered cashiers for authorization checks.
     */
    private List<Cashier> cashiers;
    
    /**
     * Creates a new operations handler with reference to context.
     * Initializes cashiers list from registered cashiers service.
     * 
     * @param context the parent context
     */
    CardPaymentOperations(CardPaymentContext context) {
        // The cashier list is a snapshot taken here. Cashiers added or changed later are not seen
        // by the credential checks.
        this.context = context;
        this.cashiers = new ArrayList();
        final RecordIterator iterator = AppContext.getServices().getCashiers().iterate();
        for (iterator.reset(); iterator.hasNext();) {
            Cashier cashier = (Cashier) iterator.next();
            // Null entries from the iterator are skipped, so the list holds only real cashiers.
            if (cashier == null) {
                continue;
            }
            this.cashiers.add(cashier);
        }
    }

    /**
     * Verifies cashier credentials against registered cashiers list.
     * 
     * @param login the cashier login to check
     * @param pass the cashier password to check
     * @return true if credentials match a registered cashier, false otherwise
     */
    public boolean checkCashierCredentials(String login, String pass) {
        // Every cashier with a matching login is tried, so duplicate logins with different
        // passwords can each succeed.
        for (Cashier cashier : cashiers) {
            try {
                if (!cashier.getLogin().equals(login)) {
                    continue;
                }
                if (cashier.checkPassword(pass)) {
                    return true;
                }
            } catch (Exception ex) {}
        }
        return false;
    }

    /**
     * Checks if a cashier with the given code exists in registered cashiers.
     * 
     * @param code the cashier code to search for
     * @return true if a cashier with this code is found, false otherwise
     */
    public boolean hasCashierWithCode(String code) {
        // A cashier whose getCode throws is treated as not matching.
        for (Cashier cashier : cashiers) {
            try {
                if (!cashier.getCode().equals(code)) {
                    continue;
                }
                return true;
            } catch (Exception ex) {}
        }
        return false;
    }

    /**
     * Executes a cashier operation based on the operation code.
     * 
     * Routes the operation code to the appropriate handler task and starts
     * it in a background thread. Returns immediately with a status packet
     * indicating the operation has been ordered.
     * 
     * The operation is matched against configured operation codes:
     * - fiscalReportCode: Fiscal report
     * - cashStatusCode: Cash status report
     * - cardReceiptsCode: Print collected receipts
     * - cardReportCode: Card day report
     * - cardLastTransactionCode: Last transaction
     * 
     * @param opCode the operation code
     * @return a status information packet indicating operation started
     * @throws pl.com.galnolix.posvimana.PosException if the operation code is not recognized
     */
    public OutboundMessageSource executeOperation(String opCode) throws pl.com.galnolix.posvimana.PosException {
        // The code is trimmed before matching. " 12 " matches a configured "12", but comparison
        // stays exact and case-sensitive.
        String cleanCode = opCode.trim();
        String logMessage = new String();
        Runnable task = null;
        
        // A code that is empty after trimming is rejected with the same error as an unknown code.
        if ((cleanCode == null) || (cleanCode.length() == 0)) {
            throw new pl.com.galnolix.posvimana.PosException("Nieznany kod operacji");
        }
        
        // Branches are checked in order. If two configured codes are equal, the earlier operation
        // wins.
        if (cleanCode.equals(this.context.fiscalReportCode)) {
            logMessage = "Zlecono operację kasjerską - raport fiskalny";
            task = new FiscalReportTask(this);
            
        } else if (cleanCode.equals(this.context.cashStatusCode)) {
            logMessage = "Zlecono operację kasjerską - raport kasjera";
            task = new CashStatusReportTask(this);
            
        } else if (cleanCode.equals(this.context.cardReceiptsCode)) {
            logMessage = "Zlecono operację kasjerską - serwis płatniczy | wydruk potwiedzeń";
            task = new CardReceiptsTask(this);
            
        } else if (cleanCode.equals(this.context.cardReportCode)) {
            logMessage = "Zlecono operację kasjerską - serwis płatniczy | raport zamknięcia";
            task = new CardReportTask(this);
            
        } else if (cleanCode.equals(this.context.cardLastTransactionCode)) {
            logMessage = "Zlecono operację kasjerską - serwis płatniczy | ostatnia transakcja";
            task = new CardLastTransactionTask(this);
            
        } else {
            throw new pl.com.galnolix.posvimana.PosException("Nieznany kod operacji");
        }
        
        // The task runs on its own thread. This method returns before the operation finishes, and
        // task failures only reach the log.
        Thread thread = new Thread(task);
        thread.start();
        
        // The packet reports only that the operation was ordered, never its outcome.
        StatusInfoPacket info = new StatusInfoPacket();
        info.setMustClear(true);
        info.setMustShow(true);
        info.setInformation(logMessage);
        return info;
    }

    /**
     * Executes fiscal report printing operation.
     * 
     * The operation prompts the user for confirmation, executes the daily report
     * on the fiscal printer, asks whether it was printed correctly, and then
     * passes the current model name to the application printer.
     * 
     * @throws PrinterException if the fiscal printer encounters an error
     */
    void printFiscalReport() throws PrinterException {
        Answer response = Answer.YES;
        FiscalPrinter printer = 
                FiscalPrinterFactory.of(AppContext.getWorkspace());
        // Every later step, including the application report, runs only after the user answers YES
        // here.
        response = this.context.askYesNo("", "Czy na pewno chcesz wykonać raport dobowy fiskalny?");
        if (response == Answer.YES) {
            if (printer.countersAtZero()) {
                this.context.showMessage("", "Liczniki sprzedaży na drukarce sa zerowe. Nie można wykonac raportu dobowego");
                printer.finish();
                return;
            }
            printer.printDailyReport();
            if (printer.wasReportPrinted()) {
                response = Answer.YES;
                response = this.context.askYesNo("", "Czy raport dobowy został poprawnie wydrukowany?");
                if (response == Answer.NO) {
                    this.context.showMessage("", "Liczniki sprzedaży po raporcie nie sa zerowe. Nie można wykonać raportu dobowego");
                }
            }
            // The printer is finished whether or not the report was confirmed as printed
            // correctly.
            printer.finish();
            try {
                // Without a session configuration the application report is skipped and the fiscal
                // part stays done.
                AppContext.getPrinter().printReport(AppContext.getSession().getModel().getName());
            } catch (NoConfigException e) {
                // ignore
            }
        }
    }

    /**
     * Executes cash status report generation and posting.
     * 
     * Retrieves the current cashier information from the session, creates
     * shift information, and posts it as an event to the workspace.
     * 
     * @throws Exception if there is no data about the logged cashier or posting fails
     */
    final void printCashStatusReport() throws Exception {
        // The operator key comes from the current session model. Without a session this throws
        // before any status check.
        ItemKey opKey = AppContext.getSession().getModel().getConfig().getOperatorKey();
        CashierService cashierService = AppContext.getServices().getCashiers();
        // Only a shift that is open or closed counts as known cashier data. Any other status
        // aborts before posting.
        if ((cashierService.getStatus(opKey) != ShiftStatus.SHIFT_STATUS_CLOSED) && (cashierService.getStatus(opKey) != ShiftStatus.SHIFT_STATUS_OPEN)) {
            throw new Exception("Brak danych o zalogowanym kasjerze");
        }
        ShiftInfo shiftInfo = cashierService.createShiftInfo(cashierService.getCashierName(opKey), null);
        final ShiftInfoEvent event = new ShiftInfoEvent(shiftInfo);
        // The report is produced by whoever handles the posted event, not by this method.
        AppContext.getWorkspace().post(event);
    }

    /**
     * Executes collected card receipt printing.
     * 
     * @throws Exception if receipt printing fails
     */
    final void printCardReceipts() throws Exception {
        try {
            // Errors from the receipt printer are turned into a plain Exception with a fixed
            // message, which the calling task logs.
            AppContext.getReceiptPrinter().printAllCollectedReceipts(true, null);
        } catch (ECardPaymentPrinterException ex2) {
            throw new Exception("Błąd podczas wydruku raportu pokwitowań");
        }
    }

    /**
     * Executes a card payment operation (day report or last transaction).
     * 
     * Creates a card payment editor with the specified direction,
     * runs it within the default card payment service, and verifies acceptance.
     * 
     * @param direction the payment direction specifying operation type
     * @throws Exception if the card payment operation is not accepted
     */
    void runCardPayment(CP_Direction direction) throws Exception {
        // The service is looked up by an empty name. Its own name is then passed to the editor.
        ICardPaymentService cardPaymentS = AppContext.getCardPaymentManager().getServiceByName("");
        // Zero amounts are passed because these directions run reports and queries, not payments.
        ICardPaymentEditor cardPaymentEditor = TCardPaymentFactory.createCardPaymentEditor(
                direction, 
                true, 
                Amounts.ZERO, Amounts.ZERO, 
                AppContext.getWorkspace().getCurrency(), 
                0, 
                0, 
                "", null, 
                cardPaymentS.getName(),
                null, 
                AppContext.getTerminalId(), 
                AppContext.getMerchantId(),
                AppContext.getOperatorId());
        // The listener routes the terminal's yes/no questions to the context for confirmation.
        cardPaymentS.createTransaction(new CardPaymentEditorListener(this.context))
                .executePayment(cardPaymentEditor);
        // Only an accepted result counts as success. Any other result throws, so the task logs it
        // as an error.
        if (cardPaymentEditor.isAcceptance()) {
            return;
        }
        throw new Exception("Błąd podczas wykonywania operacji");
    }
 
}
