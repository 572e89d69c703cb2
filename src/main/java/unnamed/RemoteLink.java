package unnamed;

/**
 * A document of the PC-Market database linked to a POS document: its id there (dokid), the
 * register and time of the POS document and the id of the remote record.
 */
public class RemoteLink {

    private final int docId;

    private final int posId;

    private final CalendarDate dateTime;

    private final ItemKey remoteId;

    public RemoteLink(int docId, int posId, CalendarDate dateTime, ItemKey remoteId) {
        this.docId = docId;
        this.posId = posId;
        this.dateTime = dateTime;
        this.remoteId = remoteId;
    }

    public int getDocId() {
        return docId;
    }

    public int getPosId() {
        return posId;
    }

    public CalendarDate getDateTime() {
        return dateTime;
    }

    public ItemKey getRemoteId() {
        return remoteId;
    }
}
