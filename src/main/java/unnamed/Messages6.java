/*
 * Hands out one shared Messages6 through getBundle, made on first request.
 */
package unnamed;

/**
 * Texts of the bundle named below.
 */
public class Messages6 extends BaseMessages {

    private static Messages6 instance = null;

    private Messages6() {
    }

    public static Messages6 getBundle() {
        if (instance == null) {
            instance = new Messages6();
        }
        // Called again on each request, not only at creation.
        instance.createBundle();
        return instance;
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.messages6";
    }
}
