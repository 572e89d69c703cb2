package unnamed;

import java.util.ArrayList;

/**
 * Host of the back-office calls that the task runnables make off the caller's thread: each task
 * calls one member of service or gateway and counts its latch down when the call ends.
 */
public class ClientBridge {

    /** The back-office service, under the short names the tasks call. */
    Service service;

    /** The document calls of the back office, under their readable names. */
    Gateway gateway;

    /** The cache of default rules that the loaded rule rows refresh. */
    DefaultRuleCache ruleCache;

    /** When set, receipts are asked for with the key of this device (service.getDeviceKey()). */
    boolean useDevice;

    /** The back-office service as the tasks call it. */
    public interface Service {

        int i() throws ServiceException, ServiceCallException;

        boolean Y() throws ServiceException;

        boolean Q(ItemKey key) throws ServiceException;

        void cancel(ItemKey key) throws ServiceException, ServiceCallException;

        void enqueue(ItemKey key) throws ServiceException;

        void post(ItemKey key) throws ServiceException;

        DataRecord fetchRecord(ItemKey key) throws ServiceException;

        DataRecord f(ItemKey key, boolean withTraceAsDetails) throws ServiceException;

        void a(ItemKey ruleKey, int times) throws ServiceException;

        DataRecord a(ItemKey key, CalendarDate date, boolean fullDetails) throws ServiceException;

        DataRecord a(DocumentKind kind) throws ServiceException;

        void a(DocumentKind kind, boolean write, String[] parameters) throws ServiceException;

        String a(DocumentKind kind, CalendarDate date, int first, int second)
                throws ServiceException, ServiceCallException;

        ArrayList<ResultItem> a(CalendarDate date) throws ServiceException;

        void a(FieldDescriptor from, FieldDescriptor to, ArrayList<Item> items)
                throws ServiceException, ServiceCallException;

        DataRecord w(DataRecord document) throws ServiceException;

        /** Sends a record and gives the service's answer, an outcome with its payment summaries. */
        pl.com.galnolix.pcpos7.application.main.Response sendRecord(DataRecord document) throws ServiceException;

        DataRecord d(DataRecord document) throws ServiceException, ServiceCallException;

        void v(DataRecord document) throws ServiceException, ServiceCallException;

        /** Key of this device, for the receipts asked for with useDevice. */
        ItemKey getDeviceKey() throws ServiceException;

        ResultCursor a(CalendarDate from, CalendarDate to) throws ServiceException;

        ResultCursor findRefunds(CalendarDate from, CalendarDate to, ItemKey device) throws ServiceException;

        ResultCursor findReceipts(CalendarDate from, CalendarDate to, String first, String second, ItemKey device,
                ItemKey key) throws ServiceException;

        ResultCursor findCustomerInvoices(CalendarDate from, CalendarDate to, String first, String second, ItemKey device)
                throws ServiceException;

        ResultCursor findReceiptRefunds(CalendarDate from, CalendarDate to, String first, String second, ItemKey device)
                throws ServiceException;

        ResultCursor findRefundInvoices(CalendarDate from, CalendarDate to, String first, String second, ItemKey device)
                throws ServiceException;

        ResultCursor findExternalReleaseReceipts(CalendarDate from, CalendarDate to, String first, String second, ItemKey device)
                throws ServiceException;

        ResultCursor findPayIns(CalendarDate from, CalendarDate to, String first, String second, ItemKey device)
                throws ServiceException;
    }

    /** The document calls of the back office. */
    public interface Gateway {

        DataRecord assignDocNumber(DataRecord request) throws ServiceException;

        DataRecord assignDocNumberAlt(DataRecord request) throws ServiceException;

        ArrayList<Item> listDocuments(DocumentListQuery query, DocumentKind kind) throws ServiceException;

        DataRecord fetchDocument(DataRecord request) throws ServiceException, RemoteException;

        DataRecord lookupDocument(DataRecord request) throws ServiceException, RemoteException;

        DataRecord releaseExternal(DataRecord request, DataRecord parameters)
                throws ServiceException, RemoteException;

        DataRecord releaseReceiptExternal(DataRecord request) throws ServiceException, RemoteException;

        DataRecord releaseDomestic(DataRecord request) throws ServiceException, RemoteException;

        DataRecord releaseGift(DataRecord request) throws ServiceException, RemoteException;

        DataRecord receiveUsedPackaging(DataRecord request) throws ServiceException, RemoteException;

        DataRecord debitNote(DataRecord request) throws ServiceException, RemoteException;

        void submit(DataRecord data) throws ServiceException;

        void applyAction(ItemKey key, String value) throws ServiceException;
    }
}
