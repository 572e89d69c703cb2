/*
 * Runs one card sale, refund or end-of-day report against a payment terminal, reports progress and
 * questions through a visual editor listener, and writes the outcome back onto the editor.
 * executePayment builds a TransactionRecord and calls runTransaction. runTransaction connects,
 * checks that the terminal is idle, and then either calls processDailyReport or sends the sale or
 * refund and polls port 5188 for the result. Before each wait, both loops call
 * handleTerminalMessage to answer one request the terminal raised on port 5190. handleResponse
 * checks the echoed session number and the status, then prints slips, while pollStatus limits how
 * often status is read and flags a lost link. The fields terminalLink, sessionNonce,
 * transactionData, signatureUsed, cashbackAmount, connectionLost and lastStatusPoll carry state
 * between these methods during a run.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.logging.Level;

import pl.com.galnolix.cardpayment.ECardPaymentException;
import pl.com.galnolix.cardpayment.ECardPaymentPrinterException;
import pl.com.galnolix.cardpayment.ICardPaymentEditor;
import pl.com.galnolix.cardpayment.ICardPaymentEditor.CP_Direction;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter.PRINT_TYPE;
import pl.com.galnolix.cardpayment.ICardPaymentTransaction;
import pl.com.galnolix.cardpayment.ICardPaymentVisualEditorListener;
import pl.com.galnolix.cardpayment.TCardPaymentDailyReportData;
import pl.com.galnolix.cardpayment.TCardPaymentTools;

/**
 * Card payment transaction executed on a payment terminal.
 */
class CardTerminalTransaction implements ICardPaymentTransaction {
    
    /**
     * Supplies the loggers, the printer with its printMode and printerOptions, the report file,
     * the connection settings and the cashbackEnabled switch used throughout the run.
     */
    private final TerminalConfig environment;
    /**
     * The only channel to the user: status messages, yes/no questions, input dialogs, and locking,
     * unlocking or closing the editor.
     */
    private final ICardPaymentVisualEditorListener listener;
    /**
     * Number from 0 to 98 drawn for each sale or refund and again for each report; the terminal
     * must echo it in field 0x00020000 of its result, or the result is rejected.
     */
    private int sessionNonce;
    
    
    /**
     * Created anew by each runTransaction and also used by processDailyReport, handleResponse,
     * connectWithRetry and pollStatus, so those methods rely on runTransaction having set it.
     */
    private TerminalConnection terminalLink = null;
    /**
     * Loop flag for the sale/refund result wait; it is set true before the loop and cleared by
     * either a result packet or an unexpected packet.
     */
    private boolean awaitingResponse = true;
    /**
     * Set only by pollStatus after two status reads in a row fail; both polling loops throw as
     * soon as they see it true, and nothing sets it back to false.
     */
    private boolean connectionLost = false;
    
    /**
     * Minimum gap between status reads in pollStatus; with takeResponse timing out every second,
     * status is still queried at most once per five seconds.
     */
    final int STATUS_INTERVAL_MS = 5000;
    /**
     * Starts at construction time, so the first status read can only happen once five seconds have
     * passed since the object was created.
     */
    long lastStatusPoll = System.currentTimeMillis();
    /**
     * Built per executePayment from the editor, then filled by 0x0E00 packets and by
     * handleResponse; its getPrintData feeds every receipt printed.
     */
    private TransactionRecord transactionData = null;
    /**
     * Turned on when the terminal asks for a signature check (0x0300); handleResponse then prints
     * the final receipt as SIGNATURE instead of PIN.
     */
    private boolean signatureUsed = false;
    /**
     * Stays null unless the customer confirmed a cashback amount; when set, it goes into sendSale,
     * the editor and the printed record.
     */
    private Amount cashbackAmount = null;
    
    
    
    /**
     * Create the handler object
     * @param listener ICPVisualEditorListener object
     * @param environment TerminalConfig object
     */
    CardTerminalTransaction(ICardPaymentVisualEditorListener listener, 
                            TerminalConfig environment) {
        // Only stores collaborators; no connection is opened until executePayment runs.
        this.listener = listener;
        this.environment = environment;
    }
    
    
    /**
     * Runs a payment or a day report on the terminal and passes the result to the editor.
     * @param editor The attached ICardPaymentEditor object
     */
    @Override
    public void executePayment(ICardPaymentEditor editor) {
        // Locks the editor before any terminal work; the success path later unlocks it (day
        // report) or closes it (sale/refund), and the decline path unlocks it.
        listener.lockEditor();
        listener.setMessage("");
        try {
            // A day report has no amount to log; for payments, the amount is formatted with two
            // decimals.
            if (editor.getDirection() == CP_Direction.CPD_DayReport)
                environment.logger.log(Level.FINE, "");
            else
                environment.logger.log(Level.FINE, String.format("",
                        editor.getAmount().format("0.00")));
            
            
            // Called with an empty argument, and the returned value is not used here.
            listener.getMSRTrack2("");
            // Must exist before runTransaction, because handleTerminalMessage (0x0E00) and
            // handleResponse call update on it during the session.
            transactionData = new TransactionRecord(editor);
            // runTransaction turns every failure into ECardPaymentException, so reaching the next
            // line means the terminal accepted the operation.
            runTransaction(editor.getAmount(), editor.getPOSNumber(), editor.getDirection(),
                    editor.getPOSTransactionNumber(), editor.getCashierNumber(), editor.getManualSale());
            if (editor.getDirection() == CP_Direction.CPD_DayReport)
                environment.logger.log(Level.FINE, String.format(""));
            else
                environment.logger.log(Level.FINE, String.format(""));    

            // Marks the session as finished and accepted; the declined message and account number
            // are set to empty strings.
            editor.setAcceptance(true);
            editor.setSessionFinished(true);
            editor.setDeclinedMessage("");
            editor.setAccountNumber("");
            // The editor gets a cashback amount only when the customer answered the amount dialog
            // with Ok or Yes.
            if (cashbackAmount != null)
                editor.setAmountCashback(cashbackAmount);
            
            // A day report leaves the editor open and unlocked; a payment shows the acceptance
            // text for 1.5 s so it can be read, then closes the editor.
            if (editor.getDirection() == CP_Direction.CPD_DayReport) {
                listener.setMessage("");
                listener.unlockEditor();
            } else {
                listener.setMessage("Transakcja zaakceptowana.");
                CharsetCode.sleep(1500);
                listener.closeEditor();
            }
            
        } catch (ECardPaymentException e) {
            // Decline path: the exception text is logged, stored as the editor's declined message
            // and shown by the listener, and the editor is unlocked so the user can act again.
            environment.logger.log(Level.WARNING, "<- "+e.getMessage());            
            editor.setAcceptance(false);
            editor.setSessionFinished(true);             
            editor.setDeclinedMessage(e.getMessage());
            editor.setAccountNumber("");
            listener.setMessage(e.getMessage());
            listener.unlockEditor();
        }
    }
    
    
    
    /**
     * Connects to the terminal and runs either the day report or a sale / refund,
     * optionally with cashback, then waits for the transaction result.
     */
    private void runTransaction(Amount amount, int posNumber, CP_Direction direction,
                                int posTransactionNumber, int cashierNumber, boolean manualSale)
            throws ECardPaymentException {
        // A fresh connection per run, built from the configured logger, keystore path, host,
        // timeout, the server socket for port 5190 and the SSL flag.
        this.terminalLink = new TerminalConnection(environment.logger, this.environment.keyStorePath,
                this.environment.host, this.environment.timeout, this.environment.serverSocket5190,
                this.environment.sslEnabled);
       
        // The try/finally makes sure every port is disconnected whether the run succeeds or
        // throws.
        try {
            listener.setMessage("Inicjalizacja połączenia...");       
            // All ports are connected before the idle check; processDailyReport later also
            // connects port 5191.
            this.terminalLink.connect(PortType.PORT_ALL);
            
            listener.setMessage("Sprawdzanie możliowści wykonania płatności...");
            // Confirms the terminal can take a new operation; connectWithRetry later calls the
            // same check with true and with retries.
            this.terminalLink.checkIdle(false);

            // Directions other than day report, sale and refund do nothing more before
            // disconnecting, and executePayment then records acceptance.
            if (direction == CP_Direction.CPD_DayReport) 
                processDailyReport(this.terminalLink, SettlementType.DO_SETTLEMENT);
            else if (direction == CP_Direction.CPD_Sale || direction == CP_Direction.CPD_Refund) {
                // Number echoed back by the terminal in its result
                this.sessionNonce = new Random().nextInt(99);
                
                // Clears the status line before the print-mode setup and the cashback questions.
                listener.setMessage("");
                
                // sendMode gets false when a printer is configured and true when printMode is
                // NONE.
                if (this.environment.printMode != ICardPaymentPrinter.PRINT_MODE.NONE) {
                    this.terminalLink.sendMode(false);
                } else {
                    this.terminalLink.sendMode(true);
                }
                
                
                // Ask whether the customer wants cashback
                if (this.environment.cashbackEnabled && direction == CP_Direction.CPD_Sale && !manualSale) {
                    this.terminalLink.setTimeout(PortType.PORT_ALL, 60000);
                    // The customer is asked first; the card is requested only after the answer, so
                    // a No answer skips authorize entirely.
                    boolean cashbackWanted = listener.getYesNo("Czy zapłata z wypłatą gotówki (CashBack)?"); 
                    listener.setMessage("Wprowadź kartę...");
                    if (cashbackWanted) {
                        // When authorize returns false, the customer may still continue with a
                        // plain sale; refusing cancels on the terminal and throws.
                        if (this.terminalLink.authorize()) {
                            // Card supports cashback - ask for the amount
                            ICardPaymentVisualEditorListener.IVEExtInfo extInfo = null;
                            // Shows the amount dialog again until the result is Ok, Cancel or Yes,
                            // or the dialog returns null; any other result repeats the question.
                            do {
                                extInfo = this.listener.getExtInfo(ICardPaymentVisualEditorListener.EVEDialogType.OkCancel,
                                                       "", "Podaj kwotę wypłaty CashBack",
                                                       ICardPaymentVisualEditorListener.EVEInputMode.Amount,
                                                       7, 30,
                                                       ICardPaymentVisualEditorListener.EVEAuthorityLevel.CUSTOMER, null);
                            }
                            // A null result also ends the loop, so a closed dialog behaves like
                            // Cancel.
                            while (extInfo != null && (extInfo.getDialogResult() != ICardPaymentVisualEditorListener.EVEDialogResult.Ok &&
                                                       extInfo.getDialogResult() != ICardPaymentVisualEditorListener.EVEDialogResult.Cancel &&
                                                       extInfo.getDialogResult() != ICardPaymentVisualEditorListener.EVEDialogResult.Yes));
                            
                            // Cancel or null leaves cashbackAmount null, and the sale goes ahead
                            // without cashback.
                            if (extInfo != null && (extInfo.getDialogResult() == ICardPaymentVisualEditorListener.EVEDialogResult.Ok ||
                                                    extInfo.getDialogResult() == ICardPaymentVisualEditorListener.EVEDialogResult.Yes)) {
                                // Cashout wanted
                                this.cashbackAmount = Amounts.parse(extInfo.getResultText());
                            }
                        } else {
                            // Card without cashback - cancel unless a plain sale is wanted
                            if (!listener.getYesNo("Karta bez obsługi wypłaty gotówki (CashBack)\n"+
                                                  "Czy kontynuować samą sprzedaż?")) {
                                // The terminal is told to drop the session, identified by its
                                // number, before the local exception aborts the run.
                                this.terminalLink.sendCancel(this.sessionNonce);
                                throw new ECardPaymentException("Operacja anulowana z powodu braku obsługi CashBack przez kartę.");
                            }
                        }      
                            
                    }
                }
                
                // A sale carries the amount, the session number and the possibly null cashback; a
                // refund goes through sendPurchase with no cashback.
                if (direction == CP_Direction.CPD_Sale)
                    this.terminalLink.sendSale(amount, this.sessionNonce, this.cashbackAmount);
                else
                    this.terminalLink.sendPurchase(amount, this.sessionNonce);
            
                // Each takeResponse now waits at most 1 s, so the loop can also answer 5190
                // requests and poll status between waits.
                this.terminalLink.setTimeout(PortType.PORT_ALL, 1000);
                // Waits up to about ten seconds for the terminal to pass checkIdle(true) before
                // the result wait starts.
                connectWithRetry();

                // Poll the terminal until the transaction result arrives
                this.awaitingResponse = true;
                // Each pass first serves one pending 5190 request and then waits for the result on
                // 5188; an exception from handleTerminalMessage is outside the inner try and
                // aborts the run.
                do {
                    handleTerminalMessage(this.terminalLink);
                    TerminalMessage response;
                    try {
                        // A timeout or read error is not a failure in itself; it only triggers a
                        // status check.
                        response = this.terminalLink.takeResponse(PortType.PORT_5188);
                    } catch (Exception ex) {
                        // pollStatus reads status at most every five seconds and sets
                        // connectionLost after two failed reads.
                        pollStatus();
                        if (connectionLost)
                            throw new ECardPaymentException("Nastąpiło zerwanie połączenia z terminalem.");
                        // continue goes to the loop test with awaitingResponse still true, so
                        // waiting resumes.
                        continue;
                    }
                    
                    // Only packet type 0x0201 is accepted on this port; handleResponse with true
                    // checks the session number and status and throws on a decline.
                    switch (response.getType()) {
                        case 0x0201: // transaction result
                            this.awaitingResponse = false;
                            this.handleResponse(response, true);
                            break;
                            
                        // Any other packet type ends the wait and fails the run with its type
                        // number in the message.
                        default:
                            this.awaitingResponse = false;
                            throw new ECardPaymentException("Niepoprawny pakiet: "+response.getType());
                    }
                } while (this.awaitingResponse);
            }
        }
        catch (Exception ex) {
            // Every exception, including ECardPaymentException itself, is rewrapped with only its
            // message, which is the text the editor and listener show.
            throw new ECardPaymentException(ex.getMessage());
        }
        finally {
            // Runs after success, decline and unexpected errors alike, so no port stays open after
            // a run.
            this.terminalLink.disconnect(PortType.PORT_ALL);
        }
    }
    
    
    
    /**
     * Handles one request sent by the terminal on port 5190 and answers it.
     */
    private void handleTerminalMessage(TerminalConnection connection)
            throws IOException, ECardPaymentException {
        // A null result means no request is pending, and the method returns without touching the
        // status line; read exceptions propagate to the caller's loop.
        TerminalMessage response = connection.takeResponse(PortType.PORT_5190);
        if (response != null) {
            // Each handled type sends a reply packet and then calls closeServer for SERVER_5190;
            // the default case only logs and sends no reply.
            switch (response.getType()) {
                
                // Answered with a 0201 packet carrying the confirm value 1.
                case 0x0200:
                    DataElement tlvField = new DataElement();
                    tlvField.putInt(new byte[]{}, 1, 1); // confirm
                    connection.send(PortType.PORT_5190, TerminalMessage.create("0201", tlvField));
                    connection.closeServer(ServerType.SERVER_5190);
                    break;
                    
                    
                // signatureUsed is set before anything else, so the final receipt is a SIGNATURE
                // print even if the cashier refuses here.
                case 0x0300: // signature check
                    this.signatureUsed = true;
                    // Prints the slip to be signed; if that print fails, handleResponse sends the
                    // refusal itself and throws, so the question below is never asked.
                    handleResponse(response, false);
                    
                    // The cashier's answer becomes value 1 (accept) or 0 (refuse) in the 0301
                    // reply.
                    boolean sAccepted = listener.getYesNo("Czy zgadza się podpis, płeć właściciela i numer karty?");
                    tlvField = new DataElement();
                    if (!sAccepted)
                        tlvField.putInt(new byte[]{}, 1, 0); // refuse
                    else
                        tlvField.putInt(new byte[]{}, 1, 1); // accept
                    
                    connection.send(PortType.PORT_5190, TerminalMessage.create("0301", tlvField));
                    connection.closeServer(ServerType.SERVER_5190);
                    break;
                    
                case 0x0700: // report has to be fetched before the payment
                    // The request is acknowledged before aborting, so the terminal is answered
                    // even though the payment stops here.
                    connection.send(PortType.PORT_5190, TerminalMessage.create("0701"));
                    connection.closeServer(ServerType.SERVER_5190);
                    throw new ECardPaymentException("Należy wykonać pobranie raportu z terminala przed wykonaniem płatności");
                    
                // The reply value is always 0, without asking the cashier; the event is only
                // logged.
                case 0x0A00: // partial authorization of the amount
                    tlvField = new DataElement();
                    tlvField.putInt(new byte[]{}, 1, 0);
                    connection.send(PortType.PORT_5190, TerminalMessage.create("", tlvField));
                    connection.closeServer(ServerType.SERVER_5190);
                    
                    environment.logger.log(Level.FINE, String.format("Transakcja z częściową autoryzacją kwoty płatności"));
                    break;
                    
                case 0x0D00: // no report for the previous day
                    // The notice stays on screen for three seconds before the acknowledgement is
                    // sent and the report starts inside the running sale session.
                    this.listener.setMessage("Brak raportu za poprzedni dzień. Raport zostanie pobrany teraz.");
                    
                    CharsetCode.sleep(3000);
                    
                    connection.send(PortType.PORT_5190, TerminalMessage.create(""));
                    connection.closeServer(ServerType.SERVER_5190);
                    
                    // The report draws its own number; the sale's number is kept for its result.
                    int saleNonce = this.sessionNonce;
                    // processDailyReport connects port 5191 and loops until its own result
                    // arrives; 5190 requests that arrive meanwhile are handled by a nested call to
                    // this method.
                    processDailyReport(connection, SettlementType.GET_SETTLEMENT);
                    this.sessionNonce = saleNonce;
                    break;
                    
                case 0x0E00: // transaction data
                    // Terminal data is merged into the record that later receipts are printed
                    // from; nothing is shown to the user.
                    this.transactionData.update(response);
                    
                    connection.send(PortType.PORT_5190, TerminalMessage.create(""));
                    connection.closeServer(ServerType.SERVER_5190);
                    break;

                case 0x2000: // password request
                    // The password dialog is shown at operator level; Ok or Yes sends status 1
                    // with the entered text, and any other result or a null dialog sends status 0
                    // only.
                    ICardPaymentVisualEditorListener.IVEExtInfo extInfo = this.listener.getExtInfo(ICardPaymentVisualEditorListener.EVEDialogType.OkCancel,
                           "Podaj hasło", "Podaj hasło",
                           ICardPaymentVisualEditorListener.EVEInputMode.Password,
                           8, 60,
                           ICardPaymentVisualEditorListener.EVEAuthorityLevel.OPERATOR, null);
                    // tlvField left null marks that no password is sent, and this selects which
                    // create call is used below.
                    tlvField = null;
                    DataElement tlvStatus = new DataElement();
                    
                    if (extInfo != null && (extInfo.getDialogResult() == ICardPaymentVisualEditorListener.EVEDialogResult.Ok ||
                                            extInfo.getDialogResult() == ICardPaymentVisualEditorListener.EVEDialogResult.Yes)) {
                        tlvStatus.putInt(new byte[]{}, 1, 1); // success
                    } else {
                        tlvStatus.putInt(new byte[]{}, 1, 0); // refuse, stop
                    }
                    
                    if (extInfo != null && (extInfo.getDialogResult() == ICardPaymentVisualEditorListener.EVEDialogResult.Ok ||
                                            extInfo.getDialogResult() == ICardPaymentVisualEditorListener.EVEDialogResult.Yes)) {
                        tlvField = new DataElement();
                        tlvField.putString(new byte[]{}, 8, extInfo.getResultText());
                    }
                    
                    if (tlvField != null)
                        connection.send(PortType.PORT_5190, TerminalMessage.create("2001", tlvField, tlvStatus));
                    else
                        connection.send(PortType.PORT_5190, TerminalMessage.create("2001", tlvStatus));
                    
                    connection.closeServer(ServerType.SERVER_5190);
                    break;
                    
                case 0x2200: // message from the terminal to show
                    // Shows the text the terminal sent in field 0x00020034 for three seconds
                    // before acknowledging.
                    this.listener.setMessage(response.getField(0x00020034).getStringValue());
                    CharsetCode.sleep(3000);
                    
                    connection.send(PortType.PORT_5190, TerminalMessage.create("2201"));
                    connection.closeServer(ServerType.SERVER_5190);
                    break;
                    
                    
                case 0x2300:
                    // Here Yes is sent as 0 and No as 1, the opposite of the signature reply
                    // mapping above.
                    boolean reportAccepted = listener.getYesNo("");
                    tlvField = new DataElement();
                    if (reportAccepted)
                        tlvField.putInt(new byte[]{}, 1, 0);
                    else
                        tlvField.putInt(new byte[]{}, 1, 1);
                    
                    connection.send(PortType.PORT_5190, TerminalMessage.create("2301", tlvField));
                    connection.closeServer(ServerType.SERVER_5190);
                    break;
                    
                case 0x2700:
                    // Clears the status line for three seconds and then acknowledges with a 2701
                    // packet.
                    listener.setMessage("");
                    CharsetCode.sleep(3000);
                    
                    connection.send(PortType.PORT_5190, TerminalMessage.create("2701"));
                    connection.closeServer(ServerType.SERVER_5190);
                    break;
                    
                case 0x2800: // printout confirmation, asked only without a printer
                    String prompty = "Wydruk prawidłowy?";
                    // With a printer configured, the printout is taken as correct without asking;
                    // only without a printer does the cashier confirm it.
                    boolean printAnswer = true;
                    if (environment.printMode != ICardPaymentPrinter.PRINT_MODE.NONE)
                        printAnswer = true;
                    else
                        printAnswer = listener.getYesNo(prompty);
                    tlvField = new DataElement();
                    DataElement tlvPrint = new DataElement();
                    // Both reply elements carry the same value: 0 when the printout is correct, 1
                    // otherwise.
                    if (printAnswer) {
                        tlvField.putInt(new byte[]{}, 1, 0);
                        tlvPrint.putInt(new byte[]{}, 1, 0);
                    }
                    else {
                        tlvField.putInt(new byte[]{}, 1, 1);
                        tlvPrint.putInt(new byte[]{}, 1, 1);
                    }
                    
                    connection.send(PortType.PORT_5190, TerminalMessage.create("2801", tlvField, tlvPrint));
                    connection.closeServer(ServerType.SERVER_5190);
                    break;
                    
                    
                default:
                    // Unknown request types are logged by number only; no reply is sent and server
                    // 5190 is not closed.
                    environment.logger.log(Level.WARNING, ""+response.getType());
                    break;
            }
            // After every case that does not throw, the status line goes back to the processing
            // text.
            this.listener.setMessage("Przetwarzanie...");
        }
    }
    
    
    
    /**
     * Runs a settlement over terminalLink: DO_SETTLEMENT sends a network message, while any other
     * type calls sendSettlement. It then waits on port 5191 until a 0x0801 or 0x0901 packet with
     * the matching number arrives, fills a TCardPaymentDailyReportData from it, saves it as XML
     * and prints it.
     */
    private void processDailyReport(TerminalConnection connection, SettlementType settlementType)
            throws IOException, ECardPaymentException {
        // The report result arrives on port 5191, which is connected here in addition to the ports
        // opened by runTransaction.
        this.terminalLink.connect(PortType.PORT_5191);
        
        // The local copy is what the result is checked against; the field copy replaces the sale's
        // number, which the 0x0D00 handler restores afterwards.
        int sessionNonce = new Random().nextInt(99);
        this.sessionNonce = sessionNonce;
        if (settlementType == SettlementType.DO_SETTLEMENT)
            this.terminalLink.sendNetworkMessage(sessionNonce);
        else
            this.terminalLink.sendSettlement(sessionNonce, 0);
        
        listener.setMessage("przetwarzanie...");
        
        // One report object collects header values and transactions from the result packet through
        // parseSettlementPacket.
        TCardPaymentDailyReportData report = new TCardPaymentDailyReportData();
        boolean reportFert = true;
        do {
            // The 10 s timeout is reapplied on every pass, before the nested request handling and
            // the wait.
            this.terminalLink.setTimeout(PortType.PORT_5191, 10000);
            // Terminal requests on 5190 are served between waits, as in the sale loop; an
            // exception here aborts the report.
            handleTerminalMessage(this.terminalLink);
            TerminalMessage response;
            try {
                // A timeout or read error falls through to pollStatus and another pass, while
                // reportFert is still true.
                response = this.terminalLink.takeResponse(PortType.PORT_5191);
            } catch (Exception ex) {
                pollStatus();
                if (this.connectionLost)
                    throw new ECardPaymentException("Nastąpiło zerwanie połączenia z terminalem.");
                continue;
            }

            switch (response.getType()) {
                // 0x0801 and 0x0901 are handled the same way; either one ends the loop after the
                // report is stored and printed.
                case 0x0801:
                    reportFert = false;
                    int nonceReport = response.getField(0x00020000).getIntValue();
                    // A result carrying another session number aborts before anything is parsed,
                    // saved or printed; for example, sent 42 and received 17 throws.
                    if (nonceReport != sessionNonce)
                        throw new ECardPaymentException("Terminal przysłał potwierdzenie złej operacji");
                    parseSettlementPacket(response, settlementType, report);
                    // The report is dated with the local time of receipt, not with a time taken
                    // from the packet.
                    report.setDate(CalendarDates.now());
                    // A failed XML save is only logged, so the report is still printed and the
                    // settlement still counts as done.
                    try {
                        report.saveXML(this.environment.reportFile);
                    } catch (Exception ex) {
                        this.environment.logger.log(Level.SEVERE, "Wystapił błąd podczas zapisu raportu zakmnięcia dnia: "+ex.toString());
                    }
                    // printDailyReport logs print failures itself, so a printer problem does not
                    // fail the report.
                    this.printDailyReport(report.getAsPrintableData());
                    break;

                case 0x0901:
                    reportFert = false;
                    nonceReport = response.getField(0x00020000).getIntValue();
                    if (nonceReport != sessionNonce)
                        throw new ECardPaymentException("Terminal przysłał potwierdzenie złej operacji");
                    parseSettlementPacket(response, settlementType, report);
                    report.setDate(CalendarDates.now());
                    try {
                        report.saveXML(this.environment.reportFile);
                    } catch (Exception ex) {
                        this.environment.logger.log(Level.SEVERE, "Wystapił błąd podczas zapisu raportu zakmnięcia dnia: "+ex.toString());
                    }
                    this.printDailyReport(report.getAsPrintableData());
                    break;
                    
                default:
                    // Any other packet type on 5191 aborts the report with its type number.
                    throw new ECardPaymentException("Niepoprawny pakiet: "+response.getType());
            }
        } while(reportFert);
    }
    
    
    
    /**
     * Stores the terminal response and prints the matching confirmation: the slip for
     * signature when extendedProcess is false, otherwise the checked final receipt.
     * @param response packet received from the terminal
     * @param extendedProcess true for the final transaction result
     * @throws ECardPaymentException when the transaction has to be declined
     */
    private void handleResponse(TerminalMessage response, boolean extendedProcess)
            throws ECardPaymentException {
        
        // For the signature slip with a printer configured, the printer is freed first, and a
        // failure to free it is ignored.
        try {
            if (this.environment.printMode != ICardPaymentPrinter.PRINT_MODE.NONE && !extendedProcess)
                this.environment.printer.freePrinter(false, false, "");
        } catch (ECardPaymentPrinterException ex) {
        }
        
        this.listener.setMessage("");
             
        // The response is merged into the record before either kind of slip is printed, so
        // receipts show its data.
        this.transactionData.update(response);
        
        // The signature slip is printed only when a printer is configured; without one, this
        // branch does nothing.
        if (!extendedProcess) {
            try {
                if (this.environment.printMode != ICardPaymentPrinter.PRINT_MODE.NONE) {
                    TCardPaymentTools.print(PRINT_TYPE.SIGNATURE,
                        this.environment.printer,
                        this.transactionData.getPrintData(), false);
                }
            } catch (ECardPaymentPrinterException ex) {
                // Refuse the signature on the terminal
                DataElement tlvField = new DataElement();
                // Value 0 is the same refusal sent by the 0x0300 handler; throwing here stops that
                // handler from also asking the cashier and replying.
                tlvField.putInt(new byte[]{}, 1, 0);
                this.terminalLink.send(PortType.PORT_5190, TerminalMessage.create("0301", tlvField));
                
                throw new ECardPaymentException("Błąd wydruku potwierdzenia do podpisu - płatność anulowana");
            }
        } else {
            // The result must echo the session number drawn for this sale; on a mismatch, a
            // DECLINE receipt is printed and the run fails.
            if (response.getField(0x00020000).getIntValue() != this.sessionNonce) {
                try {
                    this.environment.printer.freePrinter(false, false, "");
                    // Print errors on the decline receipt are swallowed, so the decline reason is
                    // the exception that reaches the editor.
                    TCardPaymentTools.print(this.environment.printMode, PRINT_TYPE.DECLINE,
                                 this.environment.printer, this.environment.printerOptions,
                                 this.transactionData.getPrintData(), this.listener);
                }
                catch (ECardPaymentPrinterException ex) { }
                throw new ECardPaymentException("Terminal przysłał potwierdzenie złej płatności");
            }

            DataElement field = response.getField(0x0002000E);
            // describeError turns the status code in field 0x0002000E into text; null means
            // success, and any text becomes the decline message shown to the user.
            String status = terminalLink.describeError(field.getIntValue());
            if (status != null) {
                // Error in transaction
                try {
                    this.environment.printer.freePrinter(false, false, "");
                    TCardPaymentTools.print(this.environment.printMode, PRINT_TYPE.DECLINE,
                                 this.environment.printer, this.environment.printerOptions,
                                 this.transactionData.getPrintData(), this.listener);
                }
                catch (ECardPaymentPrinterException ex) { }
                
                // The status text, or its string form, becomes the declined message written onto
                // the editor.
                throw new ECardPaymentException(""+status);
            }

            // Without a printer, an approved result returns here with nothing printed.
            if (this.environment.printMode != ICardPaymentPrinter.PRINT_MODE.NONE) {
                try {
                    // Cashback is added to the record only now, so only the final receipt shows
                    // it.
                    if (this.cashbackAmount != null)
                        this.transactionData.setCashback(cashbackAmount);

                    // SUCCESS in transaction
                    this.environment.printer.freePrinter(false, true, "");

                    // When field 0x0002000F is present and equals 4, a NON_APPROVAL receipt is
                    // printed, and the method still returns normally, so the run is reported as
                    // accepted.
                    field = response.getField(0x0002000F);
                    if (field != null) {
                        if (field.getIntValue() == 4) {
                            TCardPaymentTools.print(this.environment.printMode, PRINT_TYPE.NON_APPROVAL,
                                         this.environment.printer, this.environment.printerOptions,
                                         this.transactionData.getPrintData(), this.listener);
                        } else {
                            // Otherwise, a session that went through a signature check gets the
                            // SIGNATURE print with the final flag true, and any other gets the PIN
                            // receipt.
                            if (this.signatureUsed) {
                                TCardPaymentTools.print(PRINT_TYPE.SIGNATURE, this.environment.printer, this.transactionData.getPrintData(), true);
                            } else {
                                TCardPaymentTools.print(this.environment.printMode, PRINT_TYPE.PIN,
                                             this.environment.printer, this.environment.printerOptions,
                                             this.transactionData.getPrintData(), this.listener);
                            }
                        }
                    } else {
                        // With field 0x0002000F absent, the receipt type is chosen the same way,
                        // by signatureUsed alone.
                        if (this.signatureUsed) {
                            TCardPaymentTools.print(PRINT_TYPE.SIGNATURE, this.environment.printer, this.transactionData.getPrintData(), true);
                        } else {
                            TCardPaymentTools.print(this.environment.printMode, PRINT_TYPE.PIN,
                                         this.environment.printer, this.environment.printerOptions,
                                         this.transactionData.getPrintData(), this.listener);
                        }
                    }
                }
                catch (ECardPaymentPrinterException ex) {
                    // A print failure after approval is shown as an error but not thrown, so the
                    // transaction stays accepted.
                    this.listener.showErrorMessage("Transakcja zakończona pomyślnie!"+
                                              " Nie udał się tylko wydruk potwierdzenia"+
                                              " z powodu problemu z drukarką.", ex);
                }
            }
        }
    }
    
   
    
    
    /**
     * Logs the settlement packet fields and fills the report with its transactions.
     */
    private void parseSettlementPacket(TerminalMessage response, SettlementType settlementType, TCardPaymentDailyReportData report) {
        // This first instance is never added to the report; each listed record builds its own
        // transaction object below.
        TCardPaymentDailyReportData.TDailyReportTransaction trx = new TCardPaymentDailyReportData.TDailyReportTransaction();
        
        environment.reportLogger.log(Level.INFO, String.format("---------------------------------------------------"));
        // The log header names the settlement type, DO or GET, and carries the current local time.
        if (settlementType == SettlementType.DO_SETTLEMENT)
            environment.reportLogger.log(Level.INFO, String.format("REPORT DO SETTLEMENT: %s",
                    CalendarDates.now().format("dd.MM.yyyy HH:mm:ss")));
        else
            environment.reportLogger.log(Level.INFO, String.format("REPORT GET SETTLEMENT: %s",
                    CalendarDates.now().format("dd.MM.yyyy HH:mm:ss")));
        environment.reportLogger.log(Level.INFO, String.format("---------------------------------------------------"));
        
        // Each top-level field is read inside its own try, so a field that cannot be read is
        // skipped without stopping the parse.
        for (DataElement field : response.getFields()) {
            switch (field.getTag()) {
                // Only MID, TID and the transaction list feed the report object; the other
                // top-level fields are written to the report log only.
                case 0x00010002:
                    try {
                        environment.reportLogger.log(Level.INFO, "Identifier of acquirer merchant: "+field.getIntValue());
                        report.setMID(Integer.toString(field.getIntValue()));
                    } catch (Exception ex) {}
                    break;
                    
                case 0x00010003:
                    try {
                        environment.reportLogger.log(Level.INFO, "Merchant Name: "+field.getStringValue());
                    } catch (Exception ex) {}
                    break;
                    
                case 0x00010005:
                    try {
                        environment.reportLogger.log(Level.INFO, "Address 2 of merchant.: "+field.getStringValue());
                    } catch (Exception ex) {}
                    break;

                case 0x00010006:
                    try {
                        environment.reportLogger.log(Level.INFO, "Address 3 of merchant.: "+field.getStringValue());
                    } catch (Exception ex) {}
                    break;

                case 0x00010007:
                    try {
                        environment.reportLogger.log(Level.INFO, "Address 4 of merchant.: "+field.getStringValue());
                    } catch (Exception ex) {}
                    break;

                
                // The terminal identifier is read as an int and stored in the report as decimal
                // text.
                case 0x00010008:
                    try {
                        environment.reportLogger.log(Level.INFO, "Terminal identifier (TID): "+field.getIntValue());
                        report.setTID(Integer.toString(field.getIntValue()));
                    } catch (Exception ex) {}
                    break;

                case 0x00010009:
                    try {
                        // The acquirer name is logged as a raw value instead of being read as a
                        // string.
                        environment.reportLogger.log(Level.INFO, "Acquirer Name: "+field.getRawValue());
                    } catch (Exception ex) {}
                    break;
                case 0x0001000B:
                    try {
                        environment.reportLogger.log(Level.INFO, "Terminal country code: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;

                    
                case 0x0001000C:
                    try {
                        environment.reportLogger.log(Level.INFO, "Terminal currency code: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;

                // Byte-valued fields, such as the currency exponent and the flags below, are
                // logged with getByteValue.
                case 0x0001000D:
                    try {
                        environment.reportLogger.log(Level.INFO, "Terminal currency exponent: "+field.getByteValue());
                    } catch (Exception ex) {}
                    break;

                    
                case 0x00010037:
                    try {
                        environment.reportLogger.log(Level.INFO, "Help Desk Phone Number: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;

                case 0x00010038:
                    try {
                        environment.reportLogger.log(Level.INFO, "Is Gratuity Enabled: "+field.getByteValue());
                    } catch (Exception ex) {}
                    break;

                case 0x00010039:
                    try {
                        environment.reportLogger.log(Level.INFO, "Is Shift processing Enabled: "+field.getByteValue());
                    } catch (Exception ex) {}
                    break;
                    
                    
                // Batch number and the settlement fields that follow are logged only and do not
                // reach the report object.
                case 0x00020025:
                    try {
                        environment.reportLogger.log(Level.INFO, "Batch Number: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;
                    
                case 0x0002003B:
                    try {
                        environment.reportLogger.log(Level.INFO, "Settlement Status: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;

                case 0x0002003C:
                    try {
                        environment.reportLogger.log(Level.INFO, "Settlement date & time: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;

                case 0x0002003D:
                    try {
                        environment.reportLogger.log(Level.INFO, "Contains the Host Settle Response: "+field.getStringValue());
                    } catch (Exception ex) {}
                    break;


                // The cash-back, debit, credit, void and gratuity totals are logged as raw ints,
                // with no conversion to amounts.
                case 0x0002003E:
                    try {
                        environment.reportLogger.log(Level.INFO, "Cash-backs total count: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;
                    
                case 0x0002003F:
                    try {
                        environment.reportLogger.log(Level.INFO, "Cash-backs total amount: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;
                    
                case 0x00020040:
                    try {
                        environment.reportLogger.log(Level.INFO, "Debit transactions total count: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;
                    
                case 0x00020041:
                    try {
                        environment.reportLogger.log(Level.INFO, "Debit transactions total amount: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;
                
                case 0x00020042:
                    try {
                        environment.reportLogger.log(Level.INFO, "Credit transactions total count: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;
                    
                case 0x00020043:
                    try {
                        environment.reportLogger.log(Level.INFO, "Credit transactions total amount: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;
                    
                case 0x00020044:
                    try {
                        environment.reportLogger.log(Level.INFO, "Sales Void transactions total count: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;
                    
                case 0x00020045:
                    try {
                        environment.reportLogger.log(Level.INFO, "Sales Void transactions total amount: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;
                    
                case 0x00020046:
                    try {
                        environment.reportLogger.log(Level.INFO, "Refunds Void transactions total count: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;
                    
                case 0x00020047:
                    try {
                        environment.reportLogger.log(Level.INFO, "Refunds Void transactions total amount: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;
                    
                case 0x00020048:
                    try {
                        environment.reportLogger.log(Level.INFO, "Gratuity total amount: "+field.getIntValue());
                    } catch (Exception ex) {}
                    break;


                // Each record of this field becomes one report transaction; a field without
                // records adds none.
                case 0x00020050: // list of transactions
                    try {
                        if (field.hasRecords()) {
                            for (int i = 0; i < field.getRecordCount(); i++) {
                                 trx = new TCardPaymentDailyReportData.TDailyReportTransaction();
                                 // Both amounts start at zero, so a record missing the total or
                                 // additional amount yields 0.00 for it.
                                 Amount amount = Amounts.ZERO;
                                 Amount cashbackAmount = Amounts.ZERO;
                                
                                // The card number defaults to a masked placeholder and the date to
                                // now; tags 0x00020012 and 0x00020010 replace them when present
                                // and readable.
                                trx.setCardNumber("****************");
                                trx.setDate(CalendarDates.now());
        
        
                                environment.reportLogger.log(Level.INFO, "----------------------------");
                                environment.reportLogger.log(Level.INFO, "    Transaction: "+(i+1));
                                environment.reportLogger.log(Level.INFO, "----------------------------");
                                
                                for (DataElement sg : field.getRecord(i)) {
                                    switch(sg.getTag()) {
                                        case 0x00020009:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Transaction Type: "+sg.getIntValue());
                                                // Type mapping: 0 is SALE, 1 is REFUND, 2 is
                                                // SALE_CANCEL, and any other value is UNKNOWN.
                                                if (sg.getIntValue() == 0)
                                                    trx.setType(TCardPaymentDailyReportData.TransactionType.SALE);
                                                else if (sg.getIntValue() == 2)
                                                    trx.setType(TCardPaymentDailyReportData.TransactionType.SALE_CANCEL);
                                                else if (sg.getIntValue() == 1)
                                                    trx.setType(TCardPaymentDailyReportData.TransactionType.REFUND);
                                                else trx.setType(TCardPaymentDailyReportData.TransactionType.UNKNOWN);
                                            } catch (Exception ex) {}
                                            break;
                                        case 0x0002000A:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Invoice number allocated by terminal application and printed on receipt: "+sg.getIntValue());
                                                trx.setTransactionNumber(Integer.toString(sg.getIntValue()));
                                                
                                                // Begin and end both take every invoice number, so
                                                // after the loop both hold the invoice of the last
                                                // record carrying this tag.
                                                report.setReceiptBegin(Integer.toString(sg.getIntValue()));
                                                report.setReceiptEnd(Integer.toString(sg.getIntValue()));
                                            } catch (Exception ex) {}
                                            break;
                                        case 0x0002000F:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "POS Entry Mode: "+sg.getIntValue());
                                            } catch (Exception ex) {}
                                            break;


                                        case 0x00020010:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Transaction date & Transaction time: Date & time of the transaction: "+sg.getIntValue());
                                                
                                                try {
                                                    // If the date cannot be parsed, it is logged as
                                                    // SEVERE and the record keeps the current time set
                                                    // above.
                                                    trx.setDate(CalendarDates.parse("", Integer.toString(sg.getIntValue())));
                                                } catch(Exception ex) {
                                                    environment.reportLogger.log(Level.SEVERE, ""+Integer.toString(sg.getIntValue()));
                                                }
                                                
                                            } catch (Exception ex) {}
                                            break;
        
                                        case 0x00020011:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Name of card scheme: "+sg.getStringValue());
                                                // Both 0x00020011 and 0x00020062 set the card name,
                                                // so whichever comes later in the record wins.
                                                trx.setCardName(sg.getStringValue());
                                            } catch (Exception ex) {}
                                            break;
                                        case 0x00020012:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Application/Card PAN: "+sg.getIntValue());
                                                // The PAN is read as an int and stored as decimal
                                                // text in place of the masked placeholder.
                                                trx.setCardNumber(Integer.toString(sg.getIntValue()));
                                            } catch (Exception ex) {}
                                            break;
        
                                        case 0x00020015:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Transaction approval code as returned by Elavon in the response message: "+sg.getStringValue());
                                                trx.setAuthorizationCode(sg.getStringValue());
                                            } catch (Exception ex) {}
                                            break;
        
                                        case 0x00020017:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Transaction currency code.: "+sg.getIntValue());
                                                // The numeric currency code is turned into a name by
                                                // CharsetCode.currencyName.
                                                trx.setCurrencyName(CharsetCode.currencyName(sg.getIntValue()));
                                            } catch (Exception ex) {}
                                            break;
                                        case 0x0002001B:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Total Amount: "+sg.getIntValue());
                                                // The amount arrives in minor units and is divided
                                                // by 100 to two decimals; for example, 12345 becomes
                                                // 123.45.
                                                amount = Amounts.valueOf(sg.getIntValue()).divide(Amounts.HUNDRED, 2);
                                            } catch (Exception ex) {}
                                            break;
                                        
                                        case 0x0002001C:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Additional Amount: same as request: "+sg.getIntValue());
                                                // The additional amount is scaled the same way and
                                                // is treated as cashback for this record.
                                                cashbackAmount = Amounts.valueOf(sg.getIntValue()).divide(Amounts.HUNDRED, 2);
                                            } catch (Exception ex) {}
                                            break;
                                            
                                        case 0x0002002A:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Is a DCC transaction?: "+sg.getByteValue());
                                            } catch (Exception ex) {}
                                            break;
                                            
                                        case 0x0002002B:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Cardholder currency amount: "+sg.getIntValue());
                                            } catch (Exception ex) {}
                                            break;
                                            
                                        case 0x0002002C:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Conversion rate: "+sg.getIntValue());
                                            } catch (Exception ex) {}
                                            break;
                                            
                                        case 0x0002002D:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Exponent of applied rate: "+sg.getByteValue());
                                            } catch (Exception ex) {}
                                            break;

                                            
                                        case 0x0002004D:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Card type: "+sg.getRawValue());                                                
                                            } catch (Exception ex) {}
                                            break;

                                        case 0x00020051:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Voided Transaction Type: "+sg.getIntValue());
                                            } catch (Exception ex) {}
                                            break;

                                        case 0x00020052:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Host AVS response as a result of an AVS request: "+sg.getStringValue());
                                            } catch (Exception ex) {}
                                            break;

                                        case 0x00020053:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Transaction Shift Number: "+sg.getIntValue());
                                            } catch (Exception ex) {}
                                            break;
                                            
                                        case 0x00020054:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Bank type: "+sg.getByteValue());
                                            } catch (Exception ex) {}
                                            break;
                                            
                                        case 0x00020055:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "DCC transaction accepted?: "+sg.getByteValue());
                                            } catch (Exception ex) {}
                                            break;

                                        case 0x00020056:
                                            try {
                                                environment.reportLogger.log(Level.INFO, ""+sg.getIntValue());
                                            } catch (Exception ex) {}
                                            break;

                                        case 0x00020057:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Is a DCC eligible transaction?: "+sg.getByteValue());
                                            } catch (Exception ex) {}
                                            break;

                                        case 0x00020062:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Card name: "+sg.getStringValue());
                                                trx.setCardName(sg.getStringValue());
                                            } catch (Exception ex) {}
                                            break;

                                        case 0x00030005:
                                            try {
                                                environment.reportLogger.log(Level.INFO, "DCC Transaction currency code: "+sg.getIntValue());
                                            } catch (Exception ex) {}
                                            break;
                                            
                                        default:
                                            // Unlisted tags are logged with the decimal tag number
                                            // and the value read as a string.
                                            try {
                                                environment.reportLogger.log(Level.INFO, "Unknown("+sg.getTag()+"): "+sg.getStringValue());
                                            } catch (Exception ex) {}
                                            break;
                                    }
                                }
                                
                                environment.reportLogger.log(Level.INFO, "----------------------------");
                                
                                // The stored amount excludes cashback; for example, a total of
                                // 150.00 with an additional amount of 50.00 gives 100.00 and
                                // cashback 50.00.
                                trx.setAmount(amount.subtract(cashbackAmount));
                                trx.setCashback(cashbackAmount);
                                
                                report.addTransaction(trx);
                            }
                        }
                    } catch (Exception ex) {}
                    break;


                    
                    // Logged only; it does not change how the records were parsed.
                    case 0x00020058:
                        try {
                            environment.reportLogger.log(Level.INFO, "Summary or Detailed settlement report: "+field.getByteValue());
                        } catch (Exception ex) {}
                        break;
                    
                // Top-level tags not listed here are ignored without logging.
                default:
                    break;
            }
        }
    }
    
    
    
    /**
     * Checks the terminal state, retrying every second for up to 10 seconds.
     * @throws ECardPaymentException when the terminal does not respond in time
     */
    private void connectWithRetry() throws IOException, ECardPaymentException {
        // Ten seconds in total; each failed check waits one second, so a check that fails at once
        // gets about ten attempts before the last exception is rethrown.
        final long LINK_TIMEOUT_MS = 10000;
 
        long startTime = System.currentTimeMillis();
        boolean linked = false;
 
        do {
            try {
                // Success on the first try returns at once without waiting.
                this.terminalLink.checkIdle(true);
                linked = true;
            } catch (Exception ex) {
                
                environment.logger.log(Level.WARNING, ""+ex.getMessage());
                
                CharsetCode.sleep(1000);
                // The deadline is tested after the one-second wait, so the final attempt happens
                // before ten seconds have passed and the rethrow comes just after.
                if (System.currentTimeMillis() - startTime >= LINK_TIMEOUT_MS)
                    throw ex;
            }
        } while (!linked);
    }
    
    
    /**
     * Read status in checked intervals and detect closing
     */
    private void pollStatus() {
         // Stays null when the interval has not yet passed, in which case the status line is left
         // unchanged.
         DataElement statusData = null;
         try {
             // The timestamp is updated before the read, so a failed read also starts a new
             // five-second interval.
             if (System.currentTimeMillis() - this.lastStatusPoll >= STATUS_INTERVAL_MS) {
                 this.lastStatusPoll = System.currentTimeMillis();
                 statusData = this.terminalLink.readStatus();
             }
         } catch (Exception ex) {
             // After one failure, the thread waits five seconds and retries once, regardless of
             // the interval; a second failure marks the connection as lost for the caller's loop.
             environment.logger.log(Level.WARNING, "<- Błąd odczytu statusu:" + ex.getMessage());
             
             CharsetCode.sleep(5000);
             
             try {
                 statusData = this.terminalLink.readStatus();
             } catch (Exception ex2) {
                 environment.logger.log(Level.WARNING, "<- Błąd ponownego odczytu statusu:" + ex2.getMessage());
                 this.connectionLost = true;
             }
         }
         // Only a successful read updates the status line; with a failed or skipped read, the
         // previous message stays.
         if (statusData != null) {
             String screenInfo = "";
             // Each status byte maps to a fixed Polish text; codes mapped to an empty text show
             // only the "Status: " prefix.
             switch (statusData.getByteValue()) {
                 case 0: screenInfo = ""; break;
                 case 1: screenInfo = ""; break;
                 case 2: screenInfo = "zajęty"; break;
                 case 3: screenInfo = ""; break;
                 case 4: screenInfo = "wprowadzanie pinu..."; break;
                 case 5: screenInfo = "wprowadzanie pinu 2 próba..."; break;
                 case 6: screenInfo = "wprowadzanie pinu 3 próba..."; break;

                 case 7: screenInfo = "wprowadzanie pinu zakończone niepowodzeniem"; break;
                 case 8: screenInfo = "wprowadzanie napiwku..."; break;
                 case 9: screenInfo = "autoryzacja..."; break;
                 case 10: screenInfo = ""; break;

                 case 11: screenInfo = "anulowano"; break;
                 case 12: screenInfo = "potwierdzanie kwoty..."; break;
                 case 13: screenInfo = "wysyłanie..."; break;
                 case 14: screenInfo = "odbieranie..."; break;
                 case 15: screenInfo = "nieokreślone dane..."; break;
                 case 16: screenInfo = "przetwarzanie..."; break;
                 case 17: screenInfo = "usuwanie karty..."; break;
                 case 18: screenInfo = "drukowanie kopi..."; break;
                 case 19: screenInfo = ""; break;

                 case 20: screenInfo = "brak papieru..."; break;

                 case 21: screenInfo = ""; break;
                 case 22: screenInfo = "podawanie numeru telefonu..."; break;
                 case 23: screenInfo = "podawanie kodu promocyjnego..."; break;
                 case 24: screenInfo = ""; break;

                 case 25: screenInfo = "nagroda"; break;
                 case 26: screenInfo = "istniejące konto"; break;
                 case 27: screenInfo = "niepoprawne konto"; break;
                 case 28: screenInfo = ""; break;

                 case 29: screenInfo = "dodawanie płatności kartą"; break;
                 case 30: screenInfo = "podawanie kwoty cashback..."; break;
                 case 31: screenInfo = "podawanie kodu..."; break;
                 case 32: screenInfo = ""; break;

                 case 33: screenInfo = ""; break;
                 
                 // Values not listed, for example above 33, are shown as processing.
                 default: screenInfo = "przetwarzanie...";
             }
             
             this.listener.setMessage("Status: "+screenInfo);
         }
     }
    
    
    
    
    /**
     * Frees the printer, then prints the report in REPORT_MODE.UNKNOWN; print errors are only
     * logged, so the settlement outcome does not depend on the printer.
     */
    private void printDailyReport(TCardPaymentDailyReportData.TEFTDailyReportPrintableData aPrintableData) {
        try {
            this.environment.printer.freePrinter(false, false, "");
            this.environment.printer.printCardPaymentDailyReport(aPrintableData, ICardPaymentPrinter.REPORT_MODE.UNKNOWN);
        } catch (ECardPaymentPrinterException ex) {
            environment.logger.log(Level.SEVERE, ""+ex.toString());
        }
    }

    @Override
    public boolean isLastTransactionAvailable() {
        // The answer comes entirely from the configuration object; this class keeps no state for
        // it.
        return this.environment.isLastTransactionAvailable();
    }
   
}
