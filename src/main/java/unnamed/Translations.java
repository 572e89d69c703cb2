/*
 * Hands out one shared Translations, made on its first use; get, getInstance, bundle and instance
 * all return what getBundle does, and getBundleNameJar names the bundle that it reads.
 */
package unnamed;

/**
 * Texts of the bundle named below.
 */
public class Translations extends BaseMessages {

    private static Translations instance = null;

    private Translations() {
    }

    public static Translations getBundle() {
        if (instance == null) {
            instance = new Translations();
        }
        // Runs on every call, not only when the instance is first made.
        instance.createBundle();
        return instance;
    }

    public static Translations get() {
        return getBundle();
    }

    public static Translations getInstance() {
        return getBundle();
    }

    public static Translations bundle() {
        return getBundle();
    }

    public static Translations instance() {
        return getBundle();
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.translations";
    }
}
