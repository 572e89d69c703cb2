/*
 * Hands out one shared Messages3, made on first request; getBundle forwards to get.
 */
package unnamed;

/**
 * Texts of the bundle named below.
 */
public class Messages3 extends BaseMessages {

    private static Messages3 instance = null;

    private Messages3() {
    }

    public static Messages3 get() {
        if (instance == null) {
            instance = new Messages3();
        }
        // createBundle runs on every get call, even when the instance already exists.
        instance.createBundle();
        return instance;
    }

    public static Messages3 getBundle() {
        return get();
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.messages3";
    }
}
