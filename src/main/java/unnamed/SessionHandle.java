package unnamed;

/**
 * A session that a synchronisation opens for the documents it is handed (SyncListener.newSession):
 * the document it works on and its label.
 */
public interface SessionHandle {

    DataRecord getDocument();

    String getLabel();
}
