package unnamed;

/**
 * A document of the PC-Market database that a service export matches to the POS documents: a
 * row of its table Receipt, linked by the POS system number it was sent under (ReceiptId).
 */
class FiscalDocument extends RemoteLink {

    private final int systemNumber;

    FiscalDocument(int docId, int posId, CalendarDate dateTime, int systemNumber) {
        super(docId, posId, dateTime, new ItemKey(docId));
        this.systemNumber = systemNumber;
    }

    int getSystemNumber() {
        return systemNumber;
    }

    /** The POS system number that the documents of one POS document share. */
    String key() {
        return String.valueOf(systemNumber);
    }
}
