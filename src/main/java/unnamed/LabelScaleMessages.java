/*
 * Keeps one shared instance of the label-scale message bundle; getBundle and getInstance return
 * the same object.
 */
package unnamed;

/**
 * Texts of the bundle named below.
 */
public class LabelScaleMessages extends BaseMessages {

    private static LabelScaleMessages instance = null;

    private LabelScaleMessages() {
    }

    public static LabelScaleMessages getInstance() {
        if (instance == null) {
            instance = new LabelScaleMessages();
        }
        // This runs on every call, not only when the instance is first made.
        instance.createBundle();
        return instance;
    }

    public static LabelScaleMessages getBundle() {
        return getInstance();
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.labelscalemessages";
    }
}
