package pl.com.galnolix.pos72db;

/**
 * Reads a document's status code as the lists of its type know it: the statuses that
 * {@link StatusTexts} names for the type (a reclamation, type 1006, has 0 to 6). A code that the
 * type does not name is read as the type's first status, 0.
 */
public final class StatusTranslator {

    private StatusTranslator() {
    }

    public static int translate(int documentType, int status) {
        return StatusTexts.get(documentType, status).startsWith("!") ? 0 : status;
    }
}
