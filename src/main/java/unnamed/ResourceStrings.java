/*
 * Hands out one shared, lazily created instance of this message bundle, which takes its resource
 * name from getBundleNameJar.
 */
package unnamed;

/**
 * Texts of the bundle named below.
 */
public class ResourceStrings extends BaseMessages {

    private static ResourceStrings instance = null;

    private ResourceStrings() {
    }

    public static ResourceStrings getBundle() {
        if (instance == null) {
            instance = new ResourceStrings();
        }
        // Runs on every call, not only when the instance is first made.
        instance.createBundle();
        return instance;
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.resourcestrings";
    }
}
