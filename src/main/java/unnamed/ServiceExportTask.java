/*
 * Runs one service operation against the exchange engine on a background thread. start initializes
 * the engine and creates an ExportWorker, whose thread picks the operation from the context's
 * mode; stop interrupts and joins that thread, then releases the engine. Each operation reports
 * progress, sleeps one second, polls engine.isReady every 500 ms until it is ready or cancelled,
 * and calls engine.prepare. It then resolves the register number to its kasaid, gathers documents,
 * passes a FiscalDocumentSync to the listener with a timeout, and shows the outcome through the
 * notifier. Once prepare has been attempted, each handled outcome calls engine.finish.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.logging.Level;

public class ServiceExportTask implements ServiceTask {

    /**
     * Named from a fixed category plus the context label; every log helper below checks it for
     * null before use.
     */
    AppLogger logger;
    /**
     * Supplies the progress dialog, notifier, settings, time range, register number and mode that
     * every operation reads.
     */
    ExportContext context;
    ExchangeEngine engine;
    /**
     * Non-null while a worker thread exists; start and stop test it so that engine.init and
     * engine.release each run once per start/stop cycle.
     */
    private Worker worker = null;
    /**
     * Set through setListener; every operation that gets past the document read calls execute on
     * it.
     */
    private ServiceListener listener = null;
    /**
     * Captured once at construction; most operations take the listener timeout from here, while
     * removeDuplicates reads it from the context again.
     */
    private ServiceSettings settings = null;

    /**
     * Create new export task
     */
    ServiceExportTask(ExportContext context, ExchangeEngine engine) {
        this.context = context;
        this.engine = engine;
        // The context label is read here, so the context must already carry it when the task is
        // constructed.
        this.logger = LoggerFactory.getLogger("SDE", this.context.getLabel());
        this.settings = this.context.getSettings();
    }

    /**
     * Get counters
     */
    @Override
    public ServiceCounters getCounters() {
        // There are no counters to report, so each call logs a warning and returns a new empty
        // object.
        logWarning("Eksport serwisowy nie posiada własnych liczników");
        return new ServiceCounters();
    }

    /**
     * Exports receipts for the configured register and time range. The document query passes its
     * own type value, and the sync parameters also carry a DocumentsType list of one integer. The
     * wait, prepare and lookup sequence matches the other operations.
     */
    final void exportReceipts() {
        // poinformuj użytkownika który czeka na bloku o postępie operacji
        context.getProgress().setMessage("Właczanie serwisowego eksportu paragonów ");
        // Progress starts at 2 percent and moves to 3 while connecting; every exit path below sets
        // the shutdown message at 92.
        context.getProgress().setProgress(DialogEvent.PERCENT, 2);

        // odczekaj, aż mechanizm wymiany danych będzie gotowy
        boolean isReady = false;
        context.getProgress().setMessage("Łączenie.... ");
        context.getProgress().setProgress(DialogEvent.PERCENT, 3);
        try {
            // An interrupt during this pause, such as the one ExportWorker.stop sends, ends the
            // export before prepare, so engine.finish is not called on this path.
            Thread.sleep(new Long(1000));
        } catch (InterruptedException ie) {
            context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            return;
        }
        // Has no upper bound on attempts. Only readiness, the dialog's cancel flag or an interrupt
        // ends the wait. Cancellation is checked only while the engine still reports not ready.
        while (isReady != true) {
            isReady = engine.isReady();
            if (!isReady && context.getProgress().isCancelled()) {
                context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
                context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                return;
            } else if (!isReady) {
                try {
                    Thread.sleep(new Long(500));
                } catch (InterruptedException ie) {
                    context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
                    context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                    return;
                }
            }
        }

        // Stays -1 until findCashRegisterId returns, so the catch below can tell a failed register
        // lookup from a failed document read.
        int kasaid = -1;
        ResultCursor cursor = null;
        try {
            // A failure of prepare is printed and ends the export before the register lookup and
            // query.
            engine.prepare();
        } catch (DataExchangeException ex) {
            ex.printStackTrace();
            context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            engine.finish();
            return;
        } catch (SetupException setupEx) {
            setupEx.printStackTrace();
            context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            engine.finish();
            return;
        }
        HashMap<String, ArrayList<FiscalDocument>> docsMap;

        try {
            kasaid = findCashRegisterId(context.getCashRegisterNumber());
            docsMap = new HashMap<String, ArrayList<FiscalDocument>>();
            // Groups documents by key(): the first document with a key gets a new list from
            // wrapDocument, later ones are appended. For keys A, B, A the map becomes {A: [d1,
            // d3], B: [d2]}.
            cursor = engine.queryDocuments(context.getTimeFrom(), context.getTimeUntil(), 92, kasaid);
            while (cursor.hasNext()) {
                FiscalDocument doc = DocumentConverter.fromRecord((DataRecord) cursor.next());
                if (docsMap.containsKey(doc.key())) {
                    ArrayList<FiscalDocument> list = docsMap.get(doc.key());
                    list.add(doc);
                } else {
                    docsMap.put(doc.key(), wrapDocument(doc));
                }
            }
            // On success the cursor is closed directly. The catch blocks use closeCursor instead,
            // because the cursor is still null when the query itself failed.
            cursor.close();
        } catch (DataExchangeException dataExEx) {
            dataExEx.printStackTrace();
            closeCursor(cursor);
            String title = null;
            // kasaid still -1 means findCashRegisterId threw, so the message names the missing
            // register number; otherwise the lookup succeeded and the query or cursor read failed.
            if (kasaid == -1) {
                title = "NIE wyeksportowo dokumentów";
                context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
                context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                context.getNotifier().show(title,
                        "Nie udało się znaleźć w bazie PC Market'a drukarki pcpos7 online o numerze: "
                                + context.getCashRegisterNumber());
            } else {
                title = "NIE wyeksportowo dokumentów";
                context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
                context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                context.getNotifier().show(title, "Nie udało się odczytać listy powiązań między dokumentami w bazie 7.2 i PC Marketa");
            }
            engine.finish();
            return;
        } catch (DataException2 dataEx) {
            // Reached when reading the cursor or converting a record fails; reported with the same
            // message as a failed document read.
            dataEx.printStackTrace();
            closeCursor(cursor);
            context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            context.getNotifier().show("NIE wyeksportowo dokumentów", "Nie udało się odczytać listy powiązań między dokumentami w bazie 7.2 i PC Marketa");
            engine.finish();
            return;
        }
        // uruchom eksport paragonów
        StructValue params = new StructValue();

        params.setDate("timeFrom", context.getTimeFrom().toTimestamp());
        params.setDate("timeUntil", context.getTimeUntil().toTimestamp());

        // A DataException2 from add is only printed; the list is still set on params, whatever it
        // then holds.
        TypedList docTypes = new TypedList(DbType.INTEGER);
        try {
            docTypes.add(new Integer(1019));
        } catch (DataException2 dataEx) {
            dataEx.printStackTrace();
        }
        params.setList("DocumentsType", docTypes);
        params.setBoolean("roundTime", new Boolean(false));

        // The sync receives the grouped map and the engine; its processedCount and removedCount
        // are read after execute to build the summary.
        FiscalDocumentSync sync = new FiscalDocumentSync(
                params, context, docsMap, engine, logger);
        String title = "Operacja zakończona z powodzeniem !!!";

        try {
            // A DataExchangeException whose message equals the user-cancel text replaces the
            // success title with that text. Any other such exception is only logged, and the
            // success title stays.
            listener.execute(sync, settings.getTimeoutSeconds());
        } catch (DataExchangeException remoteEx) {
            if (remoteEx.getMessage().equals("Przerwanie na rządanie użytkownika")) {
                title = remoteEx.getMessage();
            }
            logError("Serwisowy eskport danych", remoteEx);
        }
        // poinformuj użytkownika o wyniku operacji
        context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
        context.getProgress().setProgress(DialogEvent.PERCENT, 92);
        // With a card in the context, the summary reports removedCount; without one it reports
        // processedCount.
        if (context.hasCard()) {
            context.getNotifier().show(title, " Wyeksportowano do bazy PC Market " + sync.removedCount + " paragonów z kartą klienta ");
        } else {
            context.getNotifier().show(title, " Wyeksportowano do bazy PC Market " + sync.processedCount + " paragonów");
        }
        engine.finish();
    } // ExportReceipts

    /**
     * Eksportuj paragony
     */
    final void exportReceiptsSimple() {
        // poinformuj użytkownika który czeka na bloku o postępie operacji
        context.getProgress().setMessage("Właczanie serwisowego eksportu paragonów ");
        // Same wait, prepare and lookup sequence as exportReceipts, with the same exits and
        // messages.
        context.getProgress().setProgress(DialogEvent.PERCENT, 2);

        // odczekaj, aż mechanizm wymiany danych będzie gotowy
        boolean isReady = false;
        context.getProgress().setMessage("Łączenie.... ");
        context.getProgress().setProgress(DialogEvent.PERCENT, 3);
        try {
            Thread.sleep(new Long(1000));
        } catch (InterruptedException ie) {
            context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            return;
        }
        while (isReady != true) {
            isReady = engine.isReady();
            if (!isReady && context.getProgress().isCancelled()) {
                context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
                context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                return;
            } else if (!isReady) {
                try {
                    Thread.sleep(new Long(500));
                } catch (InterruptedException ie) {
                    context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
                    context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                    return;
                }
            }
        }

        int kasaid = -1;
        ResultCursor cursor = null;
        try {
            engine.prepare();
        } catch (DataExchangeException ex) {
            ex.printStackTrace();
            context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            engine.finish();
            return;
        } catch (SetupException setupEx) {
            setupEx.printStackTrace();
            context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            engine.finish();
            return;
        }
        HashMap<String, ArrayList<FiscalDocument>> docsMap;

        try {
            kasaid = findCashRegisterId(context.getCashRegisterNumber());
            docsMap = new HashMap<String, ArrayList<FiscalDocument>>();
            // Passes its own type value to queryDocuments; grouping by key() is the same as in
            // exportReceipts.
            cursor = engine.queryDocuments(context.getTimeFrom(), context.getTimeUntil(), 21, kasaid);
            while (cursor.hasNext()) {
                FiscalDocument doc = DocumentConverter.fromRecord((DataRecord) cursor.next());
                if (docsMap.containsKey(doc.key())) {
                    ArrayList<FiscalDocument> list = docsMap.get(doc.key());
                    list.add(doc);
                } else {
                    docsMap.put(doc.key(), wrapDocument(doc));
                }
            }
            cursor.close();
        } catch (DataExchangeException dataExEx) {
            dataExEx.printStackTrace();
            closeCursor(cursor);
            String title = null;
            if (kasaid == -1) {
                title = "NIE wyeksportowo dokumentów";
                context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
                context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                context.getNotifier().show(title,
                        "Nie udało się znaleźć w bazie PC Market'a drukarki pcpos7 online o numerze: "
                                + context.getCashRegisterNumber());
            } else {
                title = "NIE wyeksportowo dokumentów";
                context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
                context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                context.getNotifier().show(title, "Nie udało się odczytać listy powiązań między dokumentami w bazie 7.2 i PC Marketa");
            }
            engine.finish();
            return;
        } catch (DataException2 dataEx) {
            dataEx.printStackTrace();
            closeCursor(cursor);
            context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            context.getNotifier().show("NIE wyeksportowo dokumentów", "Nie udało się odczytać listy powiązań między dokumentami w bazie 7.2 i PC Marketa");
            engine.finish();
            return;
        }
        // uruchom eksport paragonów
        StructValue params = new StructValue();

        // Unlike exportReceipts, the params carry only the time range and roundTime, with no
        // DocumentsType list.
        params.setDate("timeFrom", context.getTimeFrom().toTimestamp());
        params.setDate("timeUntil", context.getTimeUntil().toTimestamp());
        params.setBoolean("roundTime", false);

        FiscalDocumentSync sync = new FiscalDocumentSync(
                params, context, docsMap, engine, logger);
        String title = "Operacja zakończona z powodzeniem !!!";

        try {
            listener.execute(sync, settings.getTimeoutSeconds());
        } catch (DataExchangeException remoteEx) {
            if (remoteEx.getMessage().equals("Przerwanie na rządanie użytkownika")) {
                title = remoteEx.getMessage();
            }
            logError("Serwisowy eskport danych", remoteEx);
        }

        // poinformuj użytkownika o wyniku operacji
        context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
        context.getProgress().setProgress(DialogEvent.PERCENT, 92);
        // The summary uses the same card test as exportReceipts, reporting removedCount or
        // processedCount.
        if (context.hasCard()) {
            context.getNotifier().show(title, " Wyeksportowano do bazy PC Market " + sync.removedCount + " paragonów z kartą klienta ");
        } else {
            context.getNotifier().show(title, " Wyeksportowano do bazy PC Market " + sync.processedCount + " paragonów");
        }
        engine.finish();
    } // ExportReceipts


    /**
     * Eksportuj rozpoczęcia zmian
     */
    void exportOpenShiftPayments() {

        // The progress text and percent are replaced right after by the start message at 2
        // percent.
        context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
        context.getProgress().setProgress(DialogEvent.PERCENT, 92);
        // poinformuj użytkownika który czeka na bloku o postępie operacji
        context.getProgress().setMessage("Modyfikacja wpłat na otwarcie zmiany kasjera");
        context.getProgress().setProgress(DialogEvent.PERCENT, 2);

        // odczekaj, aż mechanizm wymiany danych będzie gotowy
        boolean isReady = false;
        context.getProgress().setMessage("Łączenie.... ");
        context.getProgress().setProgress(DialogEvent.PERCENT, 3);
        try {
            Thread.sleep(new Long(1000));
        } catch (InterruptedException ie) {
            context.getProgress().setMessage("Wyłączanie serwisowego eksportu otwarć zmian");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            return;
        }
        while (isReady != true) {
            isReady = engine.isReady();
            if (!isReady && context.getProgress().isCancelled()) {
                context.getProgress().setMessage("Wyłączanie serwisowego eksportu otwarć zmian");
                context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                return;
            } else if (!isReady) {
                try {
                    Thread.sleep(new Long(500));
                } catch (InterruptedException ie) {
                    context.getProgress().setMessage("Wyłączanie serwisowego eksportu otwarć zmian");
                    context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                    return;
                }
            }
        }

        // No cursor is used here; the shift-opening records arrive as a list inside the result
        // body.
        int kasaid = -1;
        DataRecord record = null;
        // Maps each key to its single document; a key is taken out of this map as soon as a second
        // document with it appears.
        HashMap<String, ShiftDocument> movedDocs = new HashMap<String, ShiftDocument>();
        // Holds every key that has two or more documents, with its documents in the order they
        // were read.
        HashMap<String, LinkedList<ShiftDocument>> duplicates = new HashMap<String, LinkedList<ShiftDocument>>();
        // Records every key seen, so a key that has moved to duplicates is still recognized after
        // it has left movedDocs.
        HashSet<String> keysSet = new HashSet<String>();
        try {
            engine.prepare();
        } catch (DataExchangeException ex) {
            ex.printStackTrace();
            context.getProgress().setMessage("Wyłączanie serwisowego eksportu otwarć zmian");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            engine.finish();
            return;
        } catch (SetupException setupEx) {
            setupEx.printStackTrace();
            context.getProgress().setMessage("Wyłączanie serwisowego eksportu otwarć zmian");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            engine.finish();
            return;
        }

        try {
            kasaid = findCashRegisterId(context.getCashRegisterNumber());

            StructValue params = new StructValue();
            params.setDate("TimeStart", context.getTimeFrom().toTimestamp());
            params.setDate("TimeStop", context.getTimeUntil().toTimestamp());
            params.setInteger("kasaid", kasaid);
            // The request carries the time range and register id; the result's "table" list yields
            // one record per document, read through its dokid, uzid and data fields.
            Request request = RequestFactory.create(RequestType.IncorrectPaymentOnShiftOpen, params);
            ResultValue result = engine.execute(request);
            DbList list = result.getBody().getList("table");

            for (int i = 0; i < list.size(); i++) {
                record = (DataRecord) list.get(i);
                ShiftDocument newShiftDoc = new ShiftDocument(this, record.getInteger("dokid"),
                        record.getInteger("uzid"), record.getDate("data"));
                String key = newShiftDoc.key();

                // a shift opening with this key was already seen: collect all of them on the auxiliary list
                if (keysSet.contains(key)) {
                    logWarning("Jest już dokument otwarcia zmiany kasjera dla uzid = " +
                            newShiftDoc.getUserId() + " z " + newShiftDoc.getDate().format("dd.MM.yyyy") + " wprowadzam dokument na listę pomocniczą.");
                    ShiftDocument oldShiftDoc = movedDocs.get(key);
                    // Trace for three documents with key K: the first goes to movedDocs; the
                    // second finds it there, creates duplicates K: [d1, d2] and removes K from
                    // movedDocs; the third finds no entry in movedDocs and is appended, giving
                    // [d1, d2, d3].
                    if (oldShiftDoc != null) {
                        LinkedList<ShiftDocument> list2 = new LinkedList<ShiftDocument>();
                        list2.add(oldShiftDoc);
                        list2.add(newShiftDoc);
                        duplicates.put(key, list2);
                        // the document now lives only on the auxiliary list
                        movedDocs.remove(key);
                    } else {
                        LinkedList<ShiftDocument> list2 = duplicates.get(key);
                        list2.add(newShiftDoc);
                    }
                } else {
                    movedDocs.put(key, newShiftDoc);
                    keysSet.add(key);
                    logInfo("Dodanie dokument otwarcia zmiany kasjera dla uzid = " +
                            newShiftDoc.getUserId() + " z " + newShiftDoc.getDate().format("dd.MM.yyyy"));
                }
            }
        } catch (DataExchangeException dataExEx) {
            // The same lookup-versus-read choice as in the receipt exports, with this operation's
            // shutdown text.
            dataExEx.printStackTrace();
            String title = null;
            if (kasaid == -1) {
                title = "NIE wyeksportowo dokumentów";
                context.getProgress().setMessage("Wyłączanie serwisowego eksportu otwarć zmian");
                context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                context.getNotifier().show(title,
                        "Nie udało się znaleźć w bazie PC Market'a drukarki pcpos7 online o numerze: "
                                + context.getCashRegisterNumber());
            } else {
                title = "NIE wyeksportowo dokumentów";
                context.getProgress().setMessage("Wyłączanie serwisowego eksportu otwarć zmian");
                context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                context.getNotifier().show(title, "Nie udało się odczytać listy powiązań między dokumentami w bazie 7.2 i PC Marketa");
            }
            engine.finish();
            return;
        } catch (DataException2 dataEx) {
            // Reached when reading a record field fails; the shift data gathered so far is
            // discarded.
            dataEx.printStackTrace();
            context.getProgress().setMessage("Wyłączanie serwisowego eksportu otwarć zmian");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            context.getNotifier().show("NIE wyeksportowo dokumentów", "Nie udało się odczytać listy powiązań między dokumentami w bazie 7.2 i PC Marketa");
            engine.finish();
            return;
        }

        // uruchom eksport otwarć zmian, ponawiając go po błędzie innym niż przerwanie przez użytkownika
        String title = "Operacja zakończona z powodzeniem !!!";
        FiscalDocumentSync sync = null;
        // The loop repeats the whole run after a DataExchangeException unless its message is the
        // user-cancel text, waiting 500 ms between attempts. It stops after success, after
        // cancellation, after an interrupt, or after DataException2.
        // Params and the sync are rebuilt on every pass, so the counts reported below come only
        // from the last attempt.
        for (boolean repeat = true; repeat != false; ) {
            try {
                StructValue params = new StructValue();
                params.setDate("timeFrom", context.getTimeFrom().toTimestamp());
                params.setDate("timeUntil", context.getTimeUntil().toTimestamp());
                params.setBoolean("roundTime", false);
                TypedList docTypes = new TypedList(DbType.INTEGER);
                // Uses its own type value. A DataException2 from add is caught by the loop's outer
                // handler, which logs it and stops retrying; it does not continue as in
                // exportReceipts.
                docTypes.add(new Integer(5));
                params.setList("DocumentsType", docTypes);
                // This constructor takes both the map of single documents and the lists of
                // duplicates, rather than one grouped map.
                sync = new FiscalDocumentSync(params, context, movedDocs, duplicates, engine, logger);
                listener.execute(sync, settings.getTimeoutSeconds());
                repeat = false;
            } catch (DataExchangeException remoteEx) {
                if (remoteEx.getMessage().equals("Przerwanie na rządanie użytkownika")) {
                    title = remoteEx.getMessage();
                    repeat = false;
                }
                logError("Serwisowy eskport danych", remoteEx);
                if (repeat) {
                    try {
                        Thread.sleep(new Long(500));
                    } catch (InterruptedException ie) {
                        repeat = false;
                    }
                    // The cancel flag is checked only after the pause, so a cancelled run still
                    // waits one 500 ms pause before the loop ends.
                    if (context.getProgress().isCancelled()) {
                        repeat = false;
                    }
                }
            } catch (DataException2 dataEx) {
                logError("Serwisowy eskport danych", dataEx);
                repeat = false;
            }
        }
        // poinformuj użytkownika o wyniku operacji
        context.getProgress().setMessage("Wyłączanie serwisowego eksportu paragonów ");
        context.getProgress().setProgress(DialogEvent.PERCENT, 92);
        // sync stays null when no pass got as far as constructing it, and then no summary is
        // shown. A sync from an earlier failed pass is still reported.
        if (sync != null) {
            context.getNotifier().show(title, " Wyeksportowano do bazy PC Market "
                    + sync.processedCount + " otwarć zmiany");
        }
        engine.finish();
    }

    /**
     * Remove duplications
     */
    final void removeDuplicates() {
        // poinformuj użytkownika który czeka na bloku o postępie operacji
        context.getProgress().setMessage("Włączanie serwisowego usuwania powielonych dokumentów");
        // Progress runs 0 then 1 here, not 2 then 3 as in the exports.
        context.getProgress().setProgress(DialogEvent.PERCENT, 0);

        // odczekaj, aż mechanizm wymiany danych będzie gotowy
        boolean isReady = false;
        context.getProgress().setMessage("Łączenie.... ");
        context.getProgress().setProgress(DialogEvent.PERCENT, 1);
        try {
            Thread.sleep(new Long(1000));
        } catch (InterruptedException ie) {
            context.getProgress().setMessage("Wyłączanie serwisowego usuwania dokumentów");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            return;
        }
        while (isReady != true) {
            isReady = engine.isReady();
            if (!isReady && context.getProgress().isCancelled()) {
                context.getProgress().setMessage("Wyłączanie serwisowego usuwania powielonych dokumentów");
                context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                return;
            } else if (!isReady) {
                try {
                    Thread.sleep(new Long(500));
                } catch (InterruptedException ie) {
                    context.getProgress().setMessage("Wyłączanie serwisowego usuwania powielonych dokumentów");
                    context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                    return;
                }
            }
        } // while areNotReady

        int kasaid = -1;
        ResultCursor cursor = null;
        try {
            engine.prepare();
        } catch (DataExchangeException ex) {
            ex.printStackTrace();
            context.getProgress().setMessage("Wyłączanie serwisowego usuwania powielonych dokumentów");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            engine.finish();
            return;
        } catch (SetupException setupEx) {
            setupEx.printStackTrace();
            context.getProgress().setMessage("Wyłączanie serwisowego usuwania powielonych dokumentów");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            engine.finish();
            return;
        }
        HashMap<String, ArrayList<FiscalDocument>> docsMap;

        try {
            // uzyskaj identyfikator kasy
            kasaid = findCashRegisterId(context.getCashRegisterNumber());
            // The same key grouping as the exports, so each list longer than one holds documents
            // that share a key.
            docsMap = new HashMap<String, ArrayList<FiscalDocument>>();
            // create cursor for all types of documents
            cursor = engine.queryDocuments(context.getTimeFrom(), context.getTimeUntil(), null, kasaid);
            while (cursor.hasNext()) {
                FiscalDocument doc = DocumentConverter.fromRecord((DataRecord) cursor.next());
                if (docsMap.containsKey(doc.key())) {
                    ArrayList<FiscalDocument> list = docsMap.get(doc.key());
                    list.add(doc);
                } else {
                    docsMap.put(doc.key(), wrapDocument(doc));
                }
            }
            cursor.close();
        } catch (DataExchangeException dataExEx) {
            dataExEx.printStackTrace();
            closeCursor(cursor);
            String title = null;
            if (kasaid == -1) {
                title = "NIE wyeksportowo dokumentów";
                context.getProgress().setMessage("Wyłączanie serwisowego usuwania powielonych dokumentów");
                context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                context.getNotifier().show(title,
                        "Nie udało się znaleźć w bazie PC Market'a drukarki pcpos7 online o numerze: "
                                + context.getCashRegisterNumber());
            } else {
                title = "NIE wyeksportowo dokumentów";
                context.getProgress().setMessage("Wyłączanie serwisowego usuwania powielonych dokumentów");
                context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                context.getNotifier().show(title, "Nie udało się odczytać listy powiązań między dokumentami w bazie 7.2 i PC Marketa");
            }
            engine.finish();
            return;
        } catch (DataException2 dataEx) {
            dataEx.printStackTrace();
            closeCursor(cursor);
            context.getProgress().setMessage("Wyłączanie serwisowego usuwania powielonych dokumentów");
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            // This branch uses a different failure title from the lookup-failure branch above.
            context.getNotifier().show("NIE usunięto dokumentów", "Nie udało się odczytać listy powiązań między dokumentami w bazie 7.2 i PC Marketa");
            engine.finish();
            return;
        }
        // uruchom usuwanie powielonych dokumentów
        StructValue args = new StructValue();
        args.setDate("timeFrom", context.getTimeFrom().toTimestamp());
        args.setDate("timeUntil", context.getTimeUntil().toTimestamp());
        args.setBoolean("roundTime", false);
        FiscalDocumentSync sync = new FiscalDocumentSync(args, context, docsMap, engine, logger);
        String title = "Operacja zakończona z powodzeniem !!!";
        try {
            // The timeout comes from the context's current settings, not from the settings field
            // cached at construction.
            listener.execute(sync, context.getSettings().getTimeoutSeconds());
        } catch (DataExchangeException remoteEx) {
            if (remoteEx.getMessage().equals("Przerwanie na rządanie użytkownika")) {
                title = remoteEx.getMessage();
            }
            logError("Serwisowe usuwania zdublowanych paragonów", remoteEx);
        }
        // poinformuj użytkownika o wyniku operacji
        context.getProgress().setMessage("Wyłączanie serwisowego usuwania powielonych dokumentów");
        context.getProgress().setProgress(DialogEvent.PERCENT, 92);
        if (sync != null) {
            // Reports processedCount as documents found and the count in deletionStats as
            // documents removed.
            context.getNotifier().show(title, " Znaleziono " + sync.processedCount + " dokumentów, usunięto: " + sync.deletionStats.getCount());
        }
        engine.finish();
    }

    /**
     * Runs an ExportJob through the shared sequence. The job receives the register id through
     * process, builds its own sync in createSync, and supplies the name for progress text and the
     * summary text.
     */
    private void runJob(ExportJob job) {
        // poinformuj użytkownika który czeka na bloku o postępie operacji
        context.getProgress().setMessage("Włączanie serwisowego " + job.getName());
        context.getProgress().setProgress(DialogEvent.PERCENT, 0);

        // odczekaj, aż mechanizm wymiany danych będzie gotowy
        boolean isReady = false;
        context.getProgress().setMessage("Łączenie.... ");
        context.getProgress().setProgress(DialogEvent.PERCENT, 1);
        try {
            Thread.sleep(new Long(1000));
        } catch (InterruptedException ie) {
            context.getProgress().setMessage("Wyłączanie serwisowego " + job.getName());
            context.getProgress().setProgress(DialogEvent.PERCENT, 92);
            return;
        }
        while (isReady != true) {
            isReady = engine.isReady();
            if (!isReady && context.getProgress().isCancelled()) {
                context.getProgress().setMessage("Wyłączanie serwisowego " + job.getName());
                context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                return;
            } else if (!isReady) {
                try {
                    Thread.sleep(new Long(500));
                } catch (InterruptedException ie) {
                    context.getProgress().setMessage("Wyłączanie serwisowego " + job.getName());
                    context.getProgress().setProgress(DialogEvent.PERCENT, 92);
                    return;
                }
            }
        } // while areNotReady

        // Stays null until findCashRegisterId returns. A DataExchangeException from prepare or
        // from the lookup is therefore reported as a missing register, while one from job.process
        // gets the read-failure message.
        Integer cashRegisterId = null;
        try {
            engine.prepare();
            cashRegisterId = findCashRegisterId(context.getCashRegisterNumber());
            job.process(cashRegisterId);
        } catch (DataExchangeException dataExEx) {
            dataExEx.printStackTrace();
            if (cashRegisterId == null) {
                failJob(job,
                        "Nie udało się znaleźć w bazie PC Market'a drukarki pcpos7 online o numerze: "
                                + context.getCashRegisterNumber());
            } else {
                failJob(job, "Nie udało się odczytać listy powiązań między dokumentami w bazie 7.2 i PC Marketa");
            }
            engine.finish();
            return;
        } catch (SetupException ex) {
            failJob(job, "Nie udało się odczytać listy powiązań między dokumentami w bazie 7.2 i PC Marketa");
            engine.finish();
            return;
        }
        // strwórz obiekt umożliwiący eykspeort danych
        FiscalDocumentSync sync = job.createSync();
        String title = "Operacja zakończona z powodzeniem !!!";
        // Set only when execute returns normally. A user cancel or any other DataExchangeException
        // means no summary is shown, only the log entry.
        boolean succeded = false;
        try {
            listener.execute(sync, settings.getTimeoutSeconds());
            succeded = true;
        } catch (DataExchangeException remoteEx) {
            if (remoteEx.getMessage().equals("Przerwanie na rządanie użytkownika")) {
                title = remoteEx.getMessage();
            }
            logError("Serwisowe " + job.getName(), remoteEx);
        }
        // poinformuj użytkownika o wyniku operacji
        context.getProgress().setMessage("Wyłączanie serwisowego " + job.getName());
        context.getProgress().setProgress(DialogEvent.PERCENT, 92);
        // Here finish runs before the summary is shown, whereas the other operations show the
        // result first.
        engine.finish();
        if (succeded) {
            context.getNotifier().show(title, job.getSummary());
        }
    }

    /**
     * Sets the shutdown progress and shows the failure title with the given message; callers still
     * call engine.finish themselves.
     */
    private void failJob(ExportJob job, String message) {
        context.getProgress().setMessage("Wyłączanie serwisowego " + job.getName());
        context.getProgress().setProgress(DialogEvent.PERCENT, 92);
        context.getNotifier().show("NIE wyeksportowo dokumentów", message);
    }


    /**
     * Find cash register Id
     */
    private int findCashRegisterId(int number) throws DataExchangeException {
        // Scans the cursor from openShiftCursor and returns the kasaid of the first record whose
        // numer equals number. It throws DataExchangeException when no record matches, or when
        // reading fails (wrapping the DataException2). The cursor is closed on the match path and
        // on the read-error path.
        int kasaid = -1;
        ResultCursor cursor = engine.openShiftCursor();
        try {
            while (cursor.hasNext()) {
                DataRecord record = cursor.next();
                if (record.getInteger("numer").intValue() == number) {
                    kasaid = record.getInteger("kasaid").intValue();
                    break;
                }
            }
        } catch (DataException2 dataEx) {
            // jeżeli wystąpi to przerwij
            cursor.close();
            throw new DataExchangeException("Odczyt listy kas aby sprawdzić konfiguracje", dataEx);
        }
        cursor.close();
        // -1 doubles as the not-found marker, so any result other than -1 is taken as a match.
        if (kasaid != -1) {
            return kasaid;
        }
        throw new DataExchangeException("W bazie danych pc marketa brak drukarki o nr " + number);
    } // findCashRegisterId

    /**
     * Starts a group with its first document; the list is mutable so later documents with the same
     * key can be appended to it.
     */
    private ArrayList<FiscalDocument> wrapDocument(FiscalDocument doc) {
        ArrayList<FiscalDocument> list = new ArrayList<FiscalDocument>();
        list.add(doc);
        return list;
    }

    /**
     * Closes an open cursor, printing any error from the close itself.
     */
    private static void closeCursor(ResultCursor cursor) {
        // A null cursor is skipped, and any exception from close is printed and swallowed, so the
        // caller's own failure reporting still runs.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Must be set before an operation reaches listener.execute; start does not set or check it.
     */
    @Override
    public void setListener(ServiceListener listener) {
        this.listener = listener;
    }

    /**
     * The arguments are not used. While a worker exists, further calls do nothing. engine.init
     * runs before the worker is created, so a SetupException from init leaves worker null and
     * start can be called again.
     */
    @Override
    public void start(LogSink taskLog, RegisterList registers, CompletionLatch latch) throws SetupException {
        if (worker == null) {
            engine.init();
            worker = new ExportWorker(this);
        }
    }

    /**
     * Waits for the worker thread to end before engine.release, so the engine is not released
     * under a running operation. Clearing worker afterwards lets a later start run init again.
     */
    @Override
    public void stop() {
        if (worker != null) {
            worker.stop();
            engine.release();
            worker = null;
        }
    }

    /**
     * Always reports the task as unavailable, whatever its state.
     */
    @Override
    public boolean isAvailable() {
        return false;
    }

    /**
     * Each log helper does nothing when logger is null.
     */
    private void logError(String message, Exception e) {
        if (logger != null) {
            logger.log(Level.SEVERE, message, e);
        }
    }

    private void logInfo(String message) {
        if (logger != null) {
            logger.log(Level.INFO, message);
        }
    }

    private void logWarning(String message) {
        if (logger != null) {
            logger.log(Level.WARNING, message);
        }
    }

    /**
     * The thread of one service export: it runs the export that the context's mode names, once;
     * stop interrupts the wait for the engine.
     */
    static final class ExportWorker implements Worker {

        /**
         * One thread per worker; it runs a single operation and then ends.
         */
        private final Thread thread;

        /**
         * The thread starts inside the constructor, so the operation begins as soon as start
         * creates the worker. The thread name carries the context label.
         */
        ExportWorker(ServiceExportTask task) {
            thread = new Thread(() -> run(task), "ServiceExport-" + task.context.getLabel());
            thread.start();
        }

        /**
         * Maps each mode to one operation. UpdateFiscalReport goes through runJob with a job built
         * from the task's context, engine and logger. Any other mode only shows a notification
         * that names the context label, and makes no engine calls.
         */
        private static void run(ServiceExportTask task) {
            switch (task.context.getMode()) {
                case AUpdateShiftOpen:
                    task.exportOpenShiftPayments();
                    break;
                case ExportReceipt:
                    task.exportReceiptsSimple();
                    break;
                case ExportReceiptWithCustomerCard:
                    task.exportReceipts();
                    break;
                case RemoveDuplicateReceipt:
                    task.removeDuplicates();
                    break;
                case UpdateFiscalReport:
                    task.runJob(new FiscalReportExporter(task.context, task.engine, task.logger));
                    break;
                default:
                    task.context.getNotifier().show("NIE wyeksportowo dokumentów", "Eksport serwisowy nie obsługuje trybu " + task.context.getLabel());
            }
        }

        /**
         * The interrupt ends the one-second pause, the readiness polling and the retry pause in
         * exportOpenShiftPayments. At any other point it takes effect only if the running code
         * responds to interrupts. join waits with no timeout.
         */
        @Override
        public void stop() {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException ie) {
                // If the calling thread is interrupted while joining, its interrupt flag is
                // restored and stop returns without waiting any longer.
                Thread.currentThread().interrupt();
            }
        }
    }
}
