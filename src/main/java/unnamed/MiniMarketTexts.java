/*
 * Hands out one shared MiniMarketTexts through getBundle; the private constructor leaves no other
 * way to make one.
 */
package unnamed;

/**
 * Texts of the bundle named below.
 */
public class MiniMarketTexts extends BaseMessages {

    private static MiniMarketTexts instance = null;

    private MiniMarketTexts() {
    }

    public static MiniMarketTexts getBundle() {
        if (instance == null) {
            instance = new MiniMarketTexts();
        }
        // Runs on each call, not only the first.
        instance.createBundle();
        return instance;
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.minimarkettexts";
    }
}
