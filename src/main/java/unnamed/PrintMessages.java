/*
 * Keeps one lazily created PrintMessages, has it create its bundle on every getBundle call before
 * returning it, and names that bundle through getBundleNameJar.
 */
package unnamed;

/**
 * Texts of the bundle named below.
 */
public class PrintMessages extends BaseMessages {

    private static PrintMessages instance = null;

    private PrintMessages() {
    }

    public static PrintMessages getBundle() {
        if (instance == null) {
            instance = new PrintMessages();
        }
        instance.createBundle();
        return instance;
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.printmessages";
    }
}
