package unnamed;

import java.awt.Font;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Static facade of the running program for the screens: dialogs, display configuration,
 * controller, session, cash desk and permission checks.
 */
public class Settings {

    private static final Settings instance = new Settings();

    private static UiNonFoodSettings displayConfig = null;

    /** The configuration that displayConfig reads. */
    private static ConfigStore2 displayStore = null;

    public static Settings getInstance() {
        return instance;
    }

    /**
     * The display and behaviour settings of the sale screens, read from the program's
     * configuration.
     */
    public static synchronized UiNonFoodSettings getDisplayConfig() {
        ConfigStore2 store = configuration();
        if (displayConfig == null || store != displayStore) {
            displayConfig = new UiNonFoodSettings(store, AppContext.getLogger(), System.getProperty("user.dir"), null, null);
            displayStore = store;
        }
        return displayConfig;
    }

    public static UiNonFoodSettings d() {
        return getDisplayConfig();
    }

    /**
     * Shows the errors of the screens in a message box; one with a cause is also logged.
     */
    public static ErrorReporter getContext() {
        return new ErrorReporter() {
            @Override
            public void showError(String title, String message) {
                JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
            }

            @Override
            public void showError(String title, String message, Throwable cause) {
                if (AppContext.getLogger() != null) {
                    AppContext.getLogger().log(Level.SEVERE, message, cause);
                }
                showError(title, message);
            }
        };
    }

    /**
     * True when the program's own loyalty system, which keeps the customers' points, is among the
     * loyalty services of the configuration.
     */
    public boolean isLoyaltyPointsEnabled() {
        String[] services = configuration().getStringArray("Application", "LoyaltyService",
                new String[] {"DefaultLoyalty"});
        for (String service : services) {
            if (service.equalsIgnoreCase("DefaultLoyalty")) {
                return true;
            }
        }
        return false;
    }

    /** True when the shortcut sale keys show the name of their key before their own. */
    public boolean isShowIcons() {
        return getDisplayConfig().isKeyInfoOnButton();
    }

    /** Seconds within which an authorisation code must be typed; 0 sets no limit. */
    public int getAuthTimeout() {
        return getDisplayConfig().getLengthOfTimeForAuthentication();
    }

    public static Font getLabelFont() {
        return getDisplayConfig().getLabelFont();
    }

    public static Font getButtonFont() {
        return getDisplayConfig().getPrimaryButtonFont();
    }

    /** The font of the shortcut sale keys. */
    public static Font getTheme() {
        return getButtonFont();
    }

    public static Font h() {
        return getLabelFont();
    }

    public static Font i() {
        return getButtonFont();
    }

    /** The font with its size scaled by percent: 150 makes it half as large again. */
    public static Font a(Font font, int percent) {
        return font.deriveFont(font.getSize2D() * percent / 100);
    }

    /** The program's configuration; before a start, the configuration of defaults. */
    static ConfigStore2 configuration() {
        ConfigStore2 store = AppContext.getConfigStore();
        return store == null ? ParamsRegistry.getDefault() : store;
    }
}
