package pl.com.galnolix.pos72db;

/**
 * Same as StatusTexts, under the name that the internal order uses.
 */
public final class StatusLabels {

    private StatusLabels() {
    }

    /** The name of the given status code of documents of the given type. */
    public static String getLabel(int documentType, int code) {
        return StatusTexts.get(documentType, code);
    }
}
