package unnamed;

import java.util.HashMap;
import java.util.logging.Level;

/**
 * Keeps track of the pending documents and contracts of the chosen types. Its poller reads what
 * changed into the buffer and then refreshes, which reports the states of the types.
 */
class PendingDocumentManager {

    /** The types kept; true marks a watched type, whose documents are reported only once. */
    final HashMap<Integer, Boolean> documentTypes;
    final PendingDocumentReader documentReader;
    final AppLogger logger;
    final PendingDocumentBuffer buffer = new PendingDocumentBuffer(this);

    PendingDocumentManager(PendingDocumentReader documentReader, HashMap<Integer, Boolean> documentTypes,
            AppLogger logger) {
        this.documentReader = documentReader;
        this.documentTypes = documentTypes;
        this.logger = logger;
    }

    boolean isWatchedType(int type) {
        return Boolean.TRUE.equals(documentTypes.get(type));
    }

    /** Reports which types have pending documents, by the buffer's rules. */
    void refresh() {
        HashMap<Integer, Boolean> states = buffer.getTypeStates();
        if (!states.isEmpty())
            logger.log(Level.INFO, "pending types: " + states);
    }
}
