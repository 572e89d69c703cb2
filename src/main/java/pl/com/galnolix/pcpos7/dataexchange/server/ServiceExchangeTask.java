/*
 * Runs one service data exchange on its own thread. start stores the progress latch, prepares the
 * session and launches run once. run waits for a database connection, begins the exchange, then
 * sends summary documents, detail documents and cashier clearing in that order, handing each
 * export to the listener's process with a POS id. One RecordCounter is shared by all three phases,
 * so the final count is the total sent. setSession and setCallback must be called before start,
 * because start uses the session and the exports use the callback.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import unnamed.AppLogger;
import unnamed.CharsetCode;
import unnamed.CompletionLatch;
import unnamed.DataExchangeException;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DbType;
import unnamed.DocumentType;
import unnamed.ExchangeEngine;
import unnamed.LogSink;
import unnamed.PosEntry;
import unnamed.RegisterList;
import unnamed.RemoteCommand;
import unnamed.RemoteCommandType;
import unnamed.RemoteCommands;
import unnamed.ResultCursor;
import unnamed.ServiceCounters;
import unnamed.ServiceListener;
import unnamed.ServiceTask;
import unnamed.StructValue;
import unnamed.TaskStartException;
import unnamed.TypedList;

class ServiceExchangeTask implements Runnable, ServiceTask {

    private AppLogger logger;
    private ServiceListener callback = null;
    /**
     * Package-visible so that RecordCounter can commit through it.
     */
    ExchangeEngine session;

    /**
     * Set by start. RecordCounter falls back to stdout when it is null, but this class's own
     * messages call it directly.
     */
    CompletionLatch progress;
    /**
     * Non-null while a thread launched by start is assigned; stop clears it so that start can
     * launch again.
     */
    private Thread worker;

    private ExchangeSettings settings;
    /**
     * A single counter serves the whole task, and its enabled flag is switched on only during the
     * summary phase.
     */
    private RecordCounter counter = new RecordCounter(this);

    ServiceExchangeTask(ExchangeSettings settings, AppLogger logger) {
        this.settings = settings;
        this.logger = logger;
    }

    @Override
    public ServiceCounters createResult() {
        return new ServiceCounters();
    }

    @Override
    public void run() {
        try {
            logger.log(Level.INFO, String.format(ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Start_wymiany_serwisowej_w_trybie_kasy_premium"), settings.getReceiptMode().name(), settings.getDateFrom().format("dd.MM.yyyy"), settings.getDateTo().format("dd.MM.yyyy")));

            // If there is still no connection after the retries, run returns early, and finally
            // still calls endExchange and finish.
            if (!waitForConnection()) {
                return;
            }

            // Summary export comes first, and it removes remote summary documents before resending
            // them.
            session.beginExchange();
            exportSummaryDocs();
            exportDetailDocs();
            exportCashierClearing();

            // counter.count is the total across all three phases.
            String lastInfo = String.format(ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Wyslano_dokumentow"), counter.count);

            logger.log(Level.INFO, String.format(ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Koniec_wymiany_serwisowej_w_trybie"), lastInfo));
            // The closing message stays shown for 4000 ms before finally ends the exchange.
            logAndPause(lastInfo, 4000);

        } catch (Throwable e) {
            // Any Throwable, Errors included, goes to handleError instead of leaving the thread.
            handleError(e);

        } finally {
            // The finally block runs after success, after failure and after the early return
            // alike.
            session.endExchange();
            if (progress != null) {
                progress.finish();
            }
        }
    }

    @Override
    public boolean isFinished() {
        // Returns false in every state; the end of run is signalled only through progress.finish.
        return false;
    }

    @Override
    public void setCallback(ServiceListener callback) {
        this.callback = callback;
    }

    @Override
    public void start(LogSink eventStream, RegisterList statusRegs, CompletionLatch registers) throws TaskStartException {
        // The log sink and register list are not used, and the CompletionLatch becomes progress.
        this.progress = registers;

        // A second start while a worker is assigned only replaces progress and launches nothing.
        if (worker == null) {
            session.prepare();
            worker = new Thread(this);
            worker.start();
        }
    }

    @Override
    public void stop() {
        if (worker != null) {
            // The worker is stopped through CharsetCode.stopThread and then the session is
            // cancelled. Calling stop with no worker does nothing.
            CharsetCode.stopThread(worker);
            session.cancel();
            worker = null;
        }
    }

    /**
     * Shows a fixed error message on progress, then logs the exception with its stack, or prints
     * both to stderr when there is no logger. It then calls CharsetCode.sleep with 2500.
     */
    void handleError(Throwable e) {

        progress.showMessage(ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Wystapil_blad"));

        if (logger != null) {
            logger.logException(Level.SEVERE, ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Blad_w_wymianie_serwisowej_dla_kasy_premium"), e);
        } else {
            System.err.println(ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Blad_w_wymianie_serwisowej_dla_kasy_premium"));
            e.printStackTrace();
        }
        CharsetCode.sleep(2500);
    }

    /**
     * Builds one log line from the export kind, both dates to the millisecond, and either the POS
     * number and posId or the localized placeholder when doc is null, as it is for cashier
     * clearing.
     */
    void logExport(String documentType, PosEntry doc) {
        String descr = String.format(ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Eksport_serwisowy_dla_kasy_premium"),
                documentType,
                settings.getDateFrom().format("dd.MM.yyyy HH:mm:ss.SSS"),
                settings.getDateTo().format("dd.MM.yyyy HH:mm:ss.SSS"),
                doc == null ? ServerMessages.getInstance().getString("ServiceDataExchangeFormat.brak") : "nr " + doc.getNumber() + " (posid = " + doc.getPosId() + ")");

        if (logger != null) {
            logger.log(Level.INFO, descr);
        } else {
            System.out.println(descr);
        }
    }

    void setSession(ExchangeEngine session) {
        this.session = session;
    }

    /**
     * Sends one clearing export covering the whole date range for all POS together, passing null
     * as the POS id. It runs only when isCashierClearingIncluded holds.
     */
    private void exportCashierClearing() throws DataExchangeException {

        if (!settings.isCashierClearingIncluded()) {
            return;
        }

        StructValue param = new StructValue();
        param.setDate("CcTimeFrom", this.settings.getDateFrom().toDate());
        param.setDate("CcTimeUntil", this.settings.getDateTo().toDate());

        ServiceExport doExport = new ServiceExport(session);
        doExport.setCounter(this.counter);
        doExport.setCashierClearingParams(param);
        logExport(ServerMessages.getInstance().getString("ServiceDataExchangeFormat.dokumentow_rozliczenia_zmiany_kasjera"), null);
        this.callback.process(doExport, null);
    }

    /**
     * Sends one detail-only export per POS entry with the selected type codes and dates. The whole
     * step is skipped when export is disabled or no type other than CashierClearing is selected.
     */
    private void exportDetailDocs() throws DataExchangeException {

        if (!settings.isExportEnabled() || settings.getDocumentTypesExcludingClearing().size() == 0) {
            return;
        }

        for (PosEntry doc : settings.getDocuments()) {
            TypedList docValues = new TypedList(DbType.INTEGER);
            for (DocumentType value : settings.getDocumentTypesExcludingClearing()) {
                // Refund also pulls in PayOut, added just before it: types [Invoice, Refund] give
                // codes [Invoice, PayOut, Refund].
                if (value == DocumentType.Refund) {
                    docValues.add(DocumentType.PayOut.getCode());
                }
                docValues.add(value.getCode());
            }

            StructValue param = new StructValue();
            param.setDate("TimeFrom", settings.getDateFrom().toDate());
            param.setDate("TimeUntil", settings.getDateTo().toDate());
            param.setList("DocumentsType", docValues);

            ServiceExport doExport = new ServiceExport(session);
            doExport.setCounter(this.counter);
            doExport.setDetailParams(param);
            doExport.setDetailOnly(true);
            logExport(ServerMessages.getInstance().getString("ServiceDataExchangeFormat.dokumentow_szczegolowych_zapisywanych_do_tabeli_Dok"), doc);
            this.callback.process(doExport, doc.getPosId());
        }
    }

    /**
     * Runs only when a summary is requested. Remote summary documents are removed first. Then, for
     * each POS, an export is built with detail parameters for six fixed types and summary
     * parameters over the same dates; it is processed, announced and committed.
     */
    private void exportSummaryDocs() throws DataExchangeException, DataException2 {

        if (!settings.isSummaryRequested()) {
            return;
        }

        removeSummaryDocs();
        // Batch commits every 2500 records are active only from here to the end of the loop, so
        // the detail and clearing phases never trigger them.
        this.counter.enabled = true;

        for (PosEntry doc : settings.getDocuments()) {

            ServiceExport doExport = new ServiceExport(session);
            doExport.setCounter(this.counter);

            // parametry dla exportDetail
            TypedList docValues = new TypedList(DbType.INTEGER);
            docValues.add(DocumentType.Receipt.getCode());
            docValues.add(DocumentType.Deleted_Receipt.getCode());
            docValues.add(DocumentType.PayIn.getCode());
            docValues.add(DocumentType.PayOut.getCode());
            docValues.add(DocumentType.ReceiptBills.getCode());
            docValues.add(DocumentType.Refund.getCode());

            StructValue param = new StructValue();
            param.setDate("TimeFrom", settings.getDateFrom().toDate());
            param.setDate("TimeUntil", settings.getDateTo().toDate());
            param.setList("DocumentsType", docValues);
            doExport.setDetailParams(param);

            // parametry dla exportSummary
            StructValue summaryArgs = new StructValue();
            summaryArgs.setDate("ReportDateStart", settings.getDateFrom().toDate());
            summaryArgs.setDate("ReportDateStop", settings.getDateTo().toDate());
            doExport.setSummaryParams(summaryArgs);

            logExport(ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Dokumentow_zbiorczych"), doc);

            this.callback.process(doExport, doc.getPosId());

            String info = String.format(ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Zapis_dokumentow_z_lokalnej_kasy"), doc.getNumber(), doc.getPosId());

            // Each POS is followed by a 4000 ms pause with its message shown.
            logAndPause(info, 4000);
            logger.log(Level.INFO, info);

            // Each POS is committed separately, after its export and pause.
            session.commit(true);
        }

        this.counter.enabled = false;
    }

    /**
     * Deletes remote summary documents for the date range by sending one RemoveSummaryDocs command
     * per targeted POS number.
     */
    private void removeSummaryDocs() throws DataExchangeException, DataException2 {
        
        Map<Integer, Integer> kasaIdMap = new HashMap<>();

        // odwzorowanie (numer kasy, kasaid)
        ResultCursor result = session.getRegisters();
        // If a POS number repeats in the registers, the last kasaid read for it is kept.
        while (result.next()) {
            DataRecord row = result.getRecord();
            kasaIdMap.put(row.getInteger("numer"), row.getInteger("kasaid"));
        }
        result.close();

        // lista kas, dla ktorych trzeba usunac dokumenty zbiorcze
        List<Integer> numerKas = new ArrayList<>();
        // Modes with isCurrentPosOnly target only this session's POS number. Otherwise every POS
        // entry in the settings is targeted, duplicates included.
        if (settings.getReceiptMode().isCurrentPosOnly()) {
            numerKas.add(session.getPosNumber());
        } else {
            for (PosEntry doc : settings.getDocuments()) {
                numerKas.add(doc.getNumber());
            }
        }

        for (Integer numerKasy : numerKas) {

            Integer kasaId = kasaIdMap.get(numerKasy);

            // A POS number missing from the registers is reported and skipped, and the remaining
            // POS are still processed.
            if (kasaId == null) {

                String message = ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Nie_mozna_usunac_dokumentow_zbiorczych") + numerKasy;

                progress.showMessage(message);
                logger.log(Level.SEVERE, message);
                continue;
            }

            StructValue param = new StructValue();
            param.setInteger("KasaId", kasaId);
            param.setDate("DateStart", settings.getDateFrom().toDate());
            param.setDate("DateStop", settings.getDateTo().toDate());
            // The detail-removal flag given to configure travels with each command.
            param.setBoolean("RemoveDetailDocs", settings.isRemoveDetailDocs());

            RemoteCommand task = RemoteCommands.create(RemoteCommandType.RemoveSummaryDocs, param);
            String message = ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Usuwanie_dokumentow_zbiorczych_z_bazy_zdalnej_dla_kasy_nr") + numerKasy;

            progress.showMessage(message);
            logger.log(Level.INFO, message);

            session.execute(task);
        }
    }

    /**
     * Tries up to five times, with i running 4, 3, 2, 1, 0 inside the loop and that countdown
     * appended to the message. Each failed check calls reconnect and sleeps 100 ms. After the
     * fifth failure a final message is shown for 2000 ms and false is returned.
     */
    private boolean waitForConnection() {
        for (int i = 5; i-- > 0;) {
            if (session.isConnected()) {
                return true;
            }
            progress.showMessage(ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Brak_polaczenia_z_baza_PC_Market") + i);

            session.reconnect();
            CharsetCode.sleep(100);
        }

        logAndPause(ServerMessages.getInstance().getString("ServiceDataExchangeFormat.Serwisowa_wymiana_danych_nie_zostala_wykonana"), 2000);
        return false;
    }

    /**
     * Shows the text on progress, then holds the calling thread for the given milliseconds.
     */
    private void logAndPause(String info, int millis) {
        progress.showMessage(info);
        CharsetCode.sleep(millis);
    }
}
