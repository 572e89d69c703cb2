/*
 * Hands out one shared DocumentMessages, created on first request, whose resource name for the jar
 * comes from getBundleNameJar.
 */
package unnamed;

/**
 * Texts of the bundle named below.
 */
public class DocumentMessages extends BaseMessages {

    private static DocumentMessages instance = null;

    private DocumentMessages() {
    }

    public static DocumentMessages getBundle() {
        if (instance == null) {
            instance = new DocumentMessages();
        }
        // createBundle runs on every call, not only when the instance is first made.
        instance.createBundle();
        return instance;
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.documentmessages";
    }
}
