/*
 * Runs one document search over a date range and two string filters on a worker thread. The
 * service query is chosen by the DocumentKind given to the constructor. The cursor lands in result
 * and any failure in error, and the latch is signaled in every case. Only the receipt searches get
 * the ItemKey; the other kinds pass null as their last argument.
 */
package unnamed;

class ReceiptTask implements Runnable {
    final ClientBridge owner;
    ResultCursor result = null;
    ServiceException error = null;
    private CalendarDate firstRequest = null;
    private CalendarDate secondRequest = null;
    private String s1 = null;
    private String s2 = null;
    private CompletionLatch callback = null;
    /**
     * The constructor always overwrites this RECEIPT default. A null documentType makes the switch
     * throw a NullPointerException, which is caught and stored in error like any other runtime
     * failure.
     */
    private DocumentKind documentType = DocumentKind.RECEIPT;
    private ItemKey key = null;

    ReceiptTask(ClientBridge owner, DocumentKind documentType,
            CalendarDate from, CalendarDate to, String first, String second,
            CompletionLatch reportResult, ItemKey key) {
        this.owner = owner;
        this.firstRequest = from;
        this.secondRequest = to;
        this.s1 = first;
        this.s2 = second;
        this.callback = reportResult;
        this.documentType = documentType;
        this.key = key;
    }

    @Override
    public void run() {
        try {

            switch (this.documentType) {
            case RECEIPT_EXTERNAL_RELEASE: {
                result = owner.service.findExternalReleaseReceipts(this.firstRequest, this.secondRequest, this.s1, this.s2, null);
                break;
            }
            case RECEIPT: {
                // When owner.useDevice is set, owner.service.getDeviceKey() is called first and its value
                // passed on; otherwise null is passed.
                result = owner.service.findReceipts(this.firstRequest, this.secondRequest, this.s1, this.s2, owner.useDevice? owner.service.getDeviceKey() : null, key);
                break;
            }
            case INVOICE_FOR_CUSTUMER: {
                result = owner.service.findCustomerInvoices(this.firstRequest, this.secondRequest, this.s1, this.s2, null);
                break;
            }
            case RECEIPT_REFUND: {
                result = owner.service.findReceiptRefunds(this.firstRequest, this.secondRequest, this.s1, this.s2, null);
                break;
            }
            case RECEIPT_REFUND_INVOICE: {
                result = owner.service.findRefundInvoices(this.firstRequest, this.secondRequest, this.s1, this.s2, null);
                 break;
            }
            case PAY_IN: {
                result = owner.service.findPayIns(this.firstRequest, this.secondRequest, this.s1, this.s2, null);
                break;
            }
            // Any kind without its own case falls back to the plain receipt search. It passes no
            // device key, even when owner.useDevice is set, but still passes the ItemKey.
            default:
                result = owner.service.findReceipts(this.firstRequest, this.secondRequest, this.s1, this.s2, null, key);       
            }

        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } finally {
            callback.onDone();
        }
    }
}
