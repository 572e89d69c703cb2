/*
 * Reads receipts, documents and product barcodes from a remote exchange engine and saves documents
 * to it. Each public entry point starts a task on a new thread, blocks on progress.await(), then
 * rethrows the task's error or returns its result; the task calls back into the package-level
 * fetch methods here. Each fetch builds a criteria StructValue and hands it to openReceiptSource,
 * which picks a local or server engine from configuration and may add keys to it. It then queries
 * the engine with that same object, maps external ids to local ids for receipts and documents, and
 * stops the engine in finally.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import unnamed.CalendarDate;
import unnamed.CompletionCallback;
import unnamed.CustomerRegistry;
import unnamed.Database;
import unnamed.DataExchangeException;
import unnamed.DataRecord;
import unnamed.DbList;
import unnamed.DocumentHeaderFactory;
import unnamed.DocumentHeaderSource;
import unnamed.ExchangeEngine;
import unnamed.ExchangeFactory;
import unnamed.ItemKey;
import unnamed.ParamsRegistry;
import unnamed.PaymentForm;
import unnamed.PaymentFormParser;
import unnamed.PrinterOutput;
import unnamed.ProductBarcodeInfo;
import unnamed.RecordListFactory;
import unnamed.ServerConnection;
import unnamed.StockManager;
import unnamed.StructValue;
import unnamed.TypedList;
import unnamed.VatRateRegistry;

public class ReceiptImport {

    /**
     * Enabled unless the DataFormat key of the ExchangeEngine section equals "None", compared
     * ignoring case; a missing key falls back to "None", so it counts as disabled.
     */
    static boolean isDataFormatEnabled() {
        final PrinterOutput props = ParamsRegistry.getSection(AppContext.getConfigStore(), "ExchangeEngine");
        if (props.getString("DataFormat", "None").equalsIgnoreCase("None")) {
            return false;
        }
        return true;
    }

    /**
     * Returns a connected engine that the caller owns and must stop(). On the host:port path it
     * adds ReadFromKK, NumerSklepuPytajacego and NumerSklepu to criteria, so callers build their
     * criteria first and query with the same object afterwards. Its own failure checks stop the
     * engine they created before throwing.
     */
    static ExchangeEngine openReceiptSource(Integer storeNumber, StructValue criteria) throws Exception {
        final PrinterOutput props = ParamsRegistry.getSection(AppContext.getConfigStore(), "ExchangeEngine");
        final PrinterOutput AppProps = ParamsRegistry.getSection(AppContext.getConfigStore(), "Application");
        boolean pcm72Enabled = props.getBoolean("Pcm72ViaRemoteServer", false);
        String pcm72URL = AppProps.getString("ReceiptImportServerIpPort");
        // A live app-server login overrides configuration: clearing the URL routes control to the
        // pcm72Enabled branch below, which reuses that app-server connection.
        if (AppContext.getServerConnection().isConnected()) {
            //jeśli jesteśmy zalogowani do appserwera to zawsze korzystamy z połączeń przez appserwer
            pcm72Enabled = true;
            pcm72URL = "";
        }
        ExchangeEngine receiptSource = null;
        if (pcm72URL.length() > 0) {
            // The address must split on ':' into exactly two parts, host and port, as in
            // "host:4000". A value with no colon, or with two colons, gives one or three parts and
            // reaches the invalid-address throw. A non-numeric port makes Integer.parseInt throw
            // NumberFormatException.
            String[] adr = pcm72URL.split("[:]");
            if (adr.length == 2) {
                ServerConnection connection = AppContext.getServerConnection(adr[0], Integer.parseInt(adr[1]));
                receiptSource = ExchangeFactory.createServerEngine(connection, AppContext.getDatabase().getRegisterNumber(), false, "", "", null);
                connection.connect();
                // The connection is checked after connect() and before criteria are extended, so a
                // failed connection never leaves partial keys behind.
                if (!connection.isConnected()) {
                    receiptSource.stop();
                    throw new DataExchangeException("Brak połączenia z serwerem, odczyt niemożliwy");
                } else {
                    // These keys go into the caller's criteria only on this path; the local and
                    // app-server paths leave criteria untouched.
                    criteria.setBoolean("ReadFromKK", true);
                    String NumerSklepuZL = AppContext.getRegisters().get("NumerSklepuZPcm");
                    // An empty NumerSklepuZPcm register value stops the engine and fails; by then
                    // ReadFromKK is already in criteria, but neither store number is.
                    if (NumerSklepuZL.length() == 0) {
                        receiptSource.stop();
                        throw new java.lang.Exception("Brak numeru sklepu, odczyt z bazy Konsoli niemożliwy");
                    }
                    criteria.setString("NumerSklepuPytajacego", NumerSklepuZL);
                    criteria.setString("NumerSklepu", java.lang.Integer.toString(storeNumber));
                }
            } else {
                throw new DataExchangeException("Nieprawidłowy adres serwera: " + pcm72URL);
            }
        } else {
            if (pcm72Enabled) {
                ServerConnection connection = AppContext.getServerConnection();
                // Built with the shared app-server connection and this station's register number,
                // host and station names. The third argument is evaluated before connect() below,
                // so it reports whether the connection was already up.
                receiptSource = ExchangeFactory.createServerEngine(connection,
                        AppContext.getDatabase().getRegisterNumber(),
                        AppContext.getServerConnection().isConnected(),
                        AppContext.getDatabase().getHostName(),
                        AppContext.getDatabase().getStationName(),
                        null);
                connection.connect();
                if (!connection.isConnected()) {
                    receiptSource.stop();
                    throw new DataExchangeException("Brak połączenia z serwerem, odczyt paragonu niemożliwy");
                }
            } else {
                // The local engine has no connection check; connect() is called before the engine
                // is returned.
                receiptSource = ExchangeFactory.createLocalEngine(AppContext.getDatabase().getRegisterNumber(), props, AppContext.getLogger(), AppContext.getPrinterService());
                receiptSource.connect();
            }
        }
        return receiptSource;
    }

    /**
     * Runs the fetch on a worker thread while progress.await() holds the caller. The task calls
     * progress.onDone() in its finally block, on success and on failure. The result or the error is
     * read only after await() returns.
     */
    static public DocumentHeaderSource importReceipt(Integer storeNumber,
            Integer posNumber, Integer systemInvoiceNumber,
            Integer id,
            CalendarDate sellingDate,
            CompletionCallback progress) throws Exception {

        ReceiptImportTask importtask = new ReceiptImportTask(storeNumber, posNumber,
                systemInvoiceNumber, id, sellingDate,
                progress);
        Thread t = new Thread(importtask);
        t.start();
        progress.await();
        // The task already wrapped the failure, so the thrown exception carries the same message
        // and its cause is the exception from fetchReceipt.
        if (importtask.error != null) {
            throw importtask.error;
        }
        return importtask.receipt;
    }

    /**
     * Follows the same start, await and rethrow sequence as importReceipt, running
     * DocumentImportTask. On success the list comes from fetchDocuments and can be empty when
     * every returned document lacked a known customer.
     */
    static public List<DataRecord> importDocuments(Integer storeNumber,
            String documentNumber,
            CompletionCallback progress) throws Exception {

        DocumentImportTask task = new DocumentImportTask(storeNumber,documentNumber, progress);
        Thread t = new Thread(task);
        t.start();
        progress.await();
        if (task.error != null) {
            throw task.error;
        }
        return task.documents;
    }

    /**
     * Queries the engine for one receipt and rejects it when the reply flags an unrecognised
     * product or store. Otherwise it rewrites external ids in the receipt to local ids before
     * building the DocumentHeaderSource. Every failure leaves as an Exception, and the engine is
     * stopped in finally.
     */
    static DocumentHeaderSource fetchReceipt(Integer storeNumber,
            Integer posNumber,
            Integer systemInvoiceNumber,
            CalendarDate sellingDate,
            Integer id) throws Exception {
        ExchangeEngine receiptSource = null;
        try {
            StructValue criteria = new StructValue();
            // Only non-null arguments become criteria keys, so with all four null the criteria
            // hold no key identifying the receipt.
            if (posNumber != null) {
                criteria.setString("PosNumber", java.lang.Integer.toString(posNumber));
            }
            if (systemInvoiceNumber != null) {
                criteria.setString("SystemNumber", java.lang.Integer.toString(systemInvoiceNumber));
            }
            if (sellingDate != null) {
                criteria.setString("Date", sellingDate.toString());
            }
            if (id != null) {
                criteria.setInteger("dokId", id);
            }

            // Opened after the keys are set and before findReceipt, because openReceiptSource may
            // add keys to this same criteria object.
            receiptSource = openReceiptSource(storeNumber, criteria);

            DataRecord receiptRecord = receiptSource.findReceipt(criteria);
            // The message names the till and system number when both are given, else the PCM id,
            // else neither. For example, till 3 and system 120 with an id of 7 give "Brak paragonu
            // z kasy=3 o numerze systemowym=120".
            if (!receiptRecord.getBoolean("Result")) {
                if (posNumber != null && systemInvoiceNumber != null) {
                    throw new java.lang.Exception("Brak paragonu z kasy=" + posNumber + " o numerze systemowym=" + systemInvoiceNumber);
                } else if (id != null) {
                    throw new java.lang.Exception("Brak paragonu z bazy PCM id = [" + id.toString() + "]");
                } else {
                    throw new java.lang.Exception("Brak paragonu");
                }
            } else {
                StructValue receipt = RecordListFactory.fromRecord(receiptRecord.getStruct("Receipt"));
                // The containsField() check comes first because the flag may be missing. A missing
                // flag counts as false.
                if (receipt.containsField("JestTowarNierozpoznany") && receipt.getBoolean("JestTowarNierozpoznany")) {
                    if (posNumber != null && systemInvoiceNumber != null) {
                        throw new java.lang.Exception("Paragon z kasy=" + posNumber + " o numerze systemowym=" + systemInvoiceNumber
                                + "\n\r Zwrot niemożliwy ponieważ na paragonie jest nierozpoznany towar");
                    } else if (id != null) {
                        throw new java.lang.Exception("Paragon z bazy danych PCM ID=[" + id.toString()
                                + "].\n\r Zwrot niemożliwy ponieważ na paragonie jest nierozpoznany towar");
                    } else {
                        throw new java.lang.Exception("Zwrot niemożliwy ponieważ na paragonie jest nierozpoznany towar");
                    }
                }

                // Messages are chosen in the same order as above, and only the till and system
                // message names storeNumber.
                if (receipt.containsField("SklepNierozpoznany") && receipt.getBoolean("SklepNierozpoznany")) {
                    if (posNumber != null && systemInvoiceNumber != null) {
                        throw new java.lang.Exception("Paragon z kasy=" + posNumber + " o numerze systemowym=" + systemInvoiceNumber
                                + "\n\r Zwrot niemożliwy ponieważ nie znaleziono sklepu o numerze: " + java.lang.Integer.toString(storeNumber));
                    } else if (id != null) {
                        throw new java.lang.Exception("Paragon z bazy danych PCM ID=[" + id.toString()
                                + "].\n\r  Zwrot niemożliwy ponieważ nie znaleziono sklepu.");
                    } else {
                        throw new java.lang.Exception("Zwrot niemożliwy ponieważ nie znaleziono sklepu.");
                    }
                }

                StockManager stockManager = AppContext.getDatabase().getItemRepository();
                CustomerRegistry customerRegistry = AppContext.getDatabase().getSelectionContext();
                VatRateRegistry vatRateRegistry = AppContext.getDatabase().getVatRates();

                // CustomerId is set only when the receipt carries CustomerExtId, and it takes
                // whatever the registry lookup returns for that id.
                if (receipt.containsField("CustomerExtId")) {
                    String customerExtId = receipt.getString("CustomerExtId");
                    receipt.setIdentifier("CustomerId", customerRegistry.findByExternalId(customerExtId));
                }

                // Rozpoznaj towary i stawki VAT
                TypedList docItemsList = (TypedList) receipt.getTable("DocItems");

                // Each item is wrapped by RecordListFactory.fromRecord and given ProductId,
                // VatRateId and VatRateValue. It is then written back into the list at the same
                // index, so the list holds the filled struct.
                for (int i = 0; i < docItemsList.size(); i++) {
                    StructValue docItem = RecordListFactory.fromRecord((DataRecord) docItemsList.get(i));

                    String productExtId = docItem.getString("ProductExtId");
                    docItem.setIdentifier("ProductId", stockManager.findByCode(productExtId));

                    String vatRateExtId = docItem.getString("VatRateExtId");
                    DataRecord vatRate = vatRateRegistry.readByExternalId(vatRateExtId);
                    docItem.setIdentifier("VatRateId", vatRate.getIdentifier("VatRateId"));
                    // The rate value is scaled down by 100; for example, 23 becomes 0.23.
                    docItem.setDecimal("VatRateValue", vatRate.getDecimal("Value").movePointLeft(2));
                    docItemsList.set(i, docItem);
                }
                receipt.setTable("DocItems", docItemsList);

                // For each currency entry, the Currency struct gets its local CurrencyId from its
                // ExternalId. Each payment form gets a PaymentForm struct built from the local
                // definition found by PaymentFormExtId.
                TypedList currencyInfoList = (TypedList) receipt.getTable("CurrencyInfo");
                for (int i = 0; i < currencyInfoList.size(); i++) {
                    StructValue currencyInfo = RecordListFactory.fromRecord((DataRecord) currencyInfoList.get(i));
                    StructValue currency = RecordListFactory.fromRecord(currencyInfo.getStruct("Currency"));
                    String currencyExtId = currency.getString("ExternalId");
                    currency.setIdentifier("CurrencyId", AppContext.getDatabase().getCurrencies().findByExternalId(currencyExtId).getKey());
                    TypedList paymentForms = (TypedList) currencyInfo.getTable("PaymentForms");
                    for (int j = 0; j < paymentForms.size(); j++) {
                        StructValue paymentForm = RecordListFactory.fromRecord((DataRecord) paymentForms.get(j));
                        String paymentFormExtId = paymentForm.getString("PaymentFormExtId");
                        PaymentForm paymentFormDef = AppContext.getDatabase().getDocuments().findPaymentForm(paymentFormExtId);
                        StructValue paymentFormStruct = new StructValue();
                        paymentFormStruct.setInteger("PaymentFormId", paymentFormDef.getPaymentFormId());
                        paymentFormStruct.setString("Name", paymentFormDef.getName());
                        paymentFormStruct.setBoolean("IsChangeAllowed", paymentFormDef.isChangeAllowed());
                        // Type holds the number that PaymentFormParser.toKindNumber gives for the
                        // local form's kind.
                        paymentFormStruct.setInteger("Type", PaymentFormParser.toKindNumber(paymentFormDef.getKind()));
                        // The built struct is marked neither deleted nor read-only, and it keeps
                        // the external id it was found by.
                        paymentFormStruct.setBoolean("IsDeleted", false);
                        paymentFormStruct.setBoolean("IsReadOnly", false);
                        paymentFormStruct.setString("ExternalId", paymentFormExtId);
                        //dodaj PaymentForm odnalezioną po PaymentFormExtId
                        paymentForm.setStruct("PaymentForm", paymentFormStruct);
                        paymentForms.set(j, paymentForm);
                    }
                    currencyInfo.setTable("PaymentForms", paymentForms);
                    currencyInfo.setStruct("Currency", currency);
                }
                receipt.setTable("CurrencyInfo", currencyInfoList);
                return DocumentHeaderFactory.createFromReceipt(receipt);
            }
        } catch (java.lang.Throwable e) {
            throw new java.lang.Exception(e.getMessage(), e);
        } finally {
            // receiptSource is still null when openReceiptSource threw, and in that case there is
            // nothing to stop.
            if (receiptSource != null) {
                receiptSource.stop();
            }
        }
    }
    
    /**
     * Looks up documents by number and attaches a local DocId, CustomerId and local product and
     * VAT ids to each. It returns a raw List of StructValue entries holding only the documents
     * whose customer is known locally.
     */
    static List fetchDocuments(Integer storeNumber, String documentNumber) throws Exception {
        ExchangeEngine exchangeEngine = null;
        List documents = new ArrayList();
        try {
            StructValue criteria = new StructValue();
            criteria.setString("DocNumber", documentNumber);
            exchangeEngine = openReceiptSource(storeNumber, criteria);

            DataRecord result = exchangeEngine.findDocumentsByNumber(criteria);
            // A false Result fails the whole call, while a true Result with an empty Documents
            // table returns an empty list.
            if (!result.getBoolean("Result")) {
                throw new java.lang.Exception("Brak dokumentu: " + documentNumber);
            } else {

                Database localdb = AppContext.getDatabase().getDocuments();
                StockManager stockManager = AppContext.getDatabase().getItemRepository();
                CustomerRegistry customerRegistry = AppContext.getDatabase().getSelectionContext();
                VatRateRegistry vatRateRegistry = AppContext.getDatabase().getVatRates();

                DbList Documents = result.getTable("Documents");
                java.lang.Integer i = (java.lang.Integer) 0;
                while (i < Documents.size()) {
                    StructValue doc = RecordListFactory.fromRecord((DataRecord) Documents.get(i));
                    java.lang.String docExtId = doc.getString("ExternalId");
                    // DocId is set only for a document already stored locally under that
                    // ExternalId; a new document gets none.
                    ItemKey docId = localdb.findDocumentByExternalId(docExtId);
                    if (docId != null) {
                        doc.setIdentifier("DocId", docId);
                    }
                    // Items get the same ProductId, VatRateId and VatRateValue mapping as in
                    // fetchReceipt, written back by index.
                    TypedList docItemsList = (TypedList) doc.getTable("DocItems");
                    for (int j = 0; j < docItemsList.size(); j++) {
                        StructValue docItem = RecordListFactory.fromRecord((DataRecord) docItemsList.get(j));
                        String productExtId = docItem.getString("ProductExtId");
                        docItem.setIdentifier("ProductId", stockManager.findByCode(productExtId));
                        String vatRateExtId = docItem.getString("VatRateExtId");                        
                        DataRecord vatRate = vatRateRegistry.readByExternalId(vatRateExtId);
                        docItem.setIdentifier("VatRateId", vatRate.getIdentifier("VatRateId"));
                        docItem.setDecimal("VatRateValue", (vatRate.getDecimal("Value")).movePointLeft(2));
                        docItemsList.set(j, docItem);
                    }
                    java.lang.String CustomerExtId = doc.getString("CustomerExtId");
                    ItemKey customerId = customerRegistry.findByExternalId(CustomerExtId);
                    // A document whose customer is unknown locally is logged as a warning and left
                    // out, and the loop goes on with the next document.
                    if (customerId == null) {
                        AppContext.getLogger().log(Level.WARNING,
                                "Odczyt zdalnego dokumentu o numerze: " + documentNumber +
                                " brak kontrahenta o identyfikatorze zewnętrznym " + CustomerExtId + ". Dokument nie zostanie pokazany. "
                                );
                    } else {
                        doc.setIdentifier("CustomerId", customerId);
                        documents.add(doc);
                    }
                    i = i + 1;
                }
                return documents;
            }
        } catch (java.lang.Throwable e) {
            throw new java.lang.Exception(e.getMessage(), e);
        } finally {
            if (exchangeEngine != null) {
                exchangeEngine.stop();
            }
        }
    }
     
    /**
     * Follows the same start, await and rethrow sequence as importReceipt, running
     * BarcodeCheckTask. It returns an empty list when the data format is disabled or the
     * ProductExists table has no rows.
     */
    static public ArrayList<ProductBarcodeInfo> checkBarcodeExists(String barcode, Integer storeNumber, CompletionCallback progress) throws Exception {
        BarcodeCheckTask importtask = new BarcodeCheckTask(barcode, storeNumber, progress);
        Thread t = new Thread(importtask);
        t.start();
        progress.await();
        if (importtask.error != null) {
            throw importtask.error;
        }
        return importtask.products;
    }
    
    /**
     * Returns the engine's raw reply. DataExchangeException is rethrown as it is, and
     * BarcodeCheckTask also stores it unwrapped; any other throwable becomes an Exception with the
     * same message.
     */
    static DataRecord fetchProductByBarcode(String barcode, Integer storeNumber) throws Exception {
        ExchangeEngine exchangeEngine = null;
        try {
            StructValue criteria = new StructValue();
            criteria.setString("Barcode", barcode);
            exchangeEngine = openReceiptSource(storeNumber, criteria);
            return exchangeEngine.findProductsByBarcode(criteria);
        } catch (DataExchangeException ex) {
            throw ex;
        } catch (java.lang.Throwable e) {
            throw new java.lang.Exception(e.getMessage(), e);
        } finally {
            if(exchangeEngine != null) {
                exchangeEngine.stop();
            }
        }
    }    

    /**
     * Runs the save on a worker thread and blocks on progress.await() until the task signals
     * completion.
     */
    static public DataRecord saveDocumentRemote(DataRecord document, int storeNumber, CompletionCallback progress) throws Exception {
        
        DocumentSaveTask task = new DocumentSaveTask(document, storeNumber, progress);
        Thread t = new Thread(task);
        t.start();
        progress.await();
        if (task.error != null) {
            throw task.error;
        }
        return task.result;
    }    

}
