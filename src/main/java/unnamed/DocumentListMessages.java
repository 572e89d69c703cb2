/*
 * Gives the document lists' texts through one shared instance, which getInstance creates on first
 * use and which names its bundle through getBundleNameJar.
 */
package unnamed;

/**
 * Texts of the bundle named below.
 */
public class DocumentListMessages extends BaseMessages {

    private static DocumentListMessages instance = null;

    private DocumentListMessages() {
    }

    public static DocumentListMessages getInstance() {
        if (instance == null) {
            instance = new DocumentListMessages();
        }
        // Runs on every call, not only when the instance is first created.
        instance.createBundle();
        return instance;
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.documentlistmessages";
    }
}
