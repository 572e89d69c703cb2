/*
 * Hands out one shared Messages5 through getResourceBundle; the private constructor leaves no
 * other way in.
 */
package unnamed;

/**
 * Texts of the bundle named below.
 */
public class Messages5 extends BaseMessages {

    private static Messages5 instance = null;

    private Messages5() {
    }

    public static Messages5 getResourceBundle() {
        if (instance == null) {
            instance = new Messages5();
        }
        // Repeated on every request, not only the first.
        instance.createBundle();
        return instance;
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.messages5";
    }
}
