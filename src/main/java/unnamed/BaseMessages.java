package unnamed;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized texts of one bundle, named by the subclass. A key that the bundle lacks reads as
 * "!key!".
 */
public abstract class BaseMessages {

    private ResourceBundle bundle = null;

    /**
     * Name of the bundle, as ResourceBundle.getBundle takes it.
     */
    public abstract String getBundleNameJar();

    /**
     * Loads the bundle for the default locale.
     */
    public void createBundle() {
        createBundle(Locale.getDefault());
    }

    protected void createBundle(Locale locale) {
        try {
            bundle = ResourceBundle.getBundle(getBundleNameJar(), locale);
        } catch (MissingResourceException e) {
            bundle = null;
        }
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException | NullPointerException e) {
            return '!' + key + '!';
        }
    }
}
