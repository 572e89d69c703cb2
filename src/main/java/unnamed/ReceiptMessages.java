/*
 * Keeps one shared instance of the receipt texts, created on first use; every getBundle call runs
 * createBundle again before returning it.
 */
package unnamed;

/**
 * Texts of the bundle named below.
 */
public class ReceiptMessages extends BaseMessages {

    private static ReceiptMessages instance = null;

    private ReceiptMessages() {
    }

    public static ReceiptMessages getBundle() {
        if (instance == null) {
            instance = new ReceiptMessages();
        }
        instance.createBundle();
        return instance;
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.receiptmessages";
    }
}
