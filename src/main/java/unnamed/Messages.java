package unnamed;

/**
 * Texts of the bundle named below.
 */
public class Messages extends BaseMessages {

    private static Messages instance = null;

    private Messages() {
    }

    public static Messages getBundle() {
        if (instance == null) {
            instance = new Messages();
        }
        instance.createBundle();
        return instance;
    }

    public static Messages get() {
        return getBundle();
    }

    public static Messages instance() {
        return getBundle();
    }

    public static Messages getInstance() {
        return getBundle();
    }

    /**
     * Texts for the given locale, such as the customer's language at a self-checkout.
     */
    public static Messages of(java.util.Locale locale) {
        Messages messages = new Messages();
        messages.createBundle(locale);
        return messages;
    }

    @Override
    public String getBundleNameJar() {
        return "unnamed.messages";
    }
}
