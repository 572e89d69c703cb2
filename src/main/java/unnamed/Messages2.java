/*
 * Hands out one shared Messages2, made on first request; getInstance merely forwards to getBundle.
 */
package unnamed;

/**
 * Texts of the bundle named below.
 */
public class Messages2 extends BaseMessages {

    private static Messages2 instance = null;

    private Messages2() {
    }

    public static Messages2 getBundle() {
        if (instance == null) {
            instance = new Messages2();
        }
        // Runs on every call, not only when the instance is first made.
        instance.createBundle();
        return instance;
    }

    public static Messages2 getInstance() {
        return getBundle();
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.messages2";
    }
}
