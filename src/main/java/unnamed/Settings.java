package unnamed;

import java.awt.Font;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MessageBundle;

/**
 * Static facade of the running program for the screens: dialogs, display configuration,
 * controller, session, cash desk and permission checks.
 */
public class Settings {

    private static final Settings instance = new Settings();

    private static UiNonFoodSettings displayConfig = null;

    private static DocumentEvent desktop = null;

    /** The configuration that displayConfig reads. */
    private static ConfigStore2 displayStore = null;

    public static Settings getInstance() {
        return instance;
    }

    /** The program's parameters: this facade. */
    public static Settings getParameters() {
        return instance;
    }

    /** The largest quantity that may be entered in one row. */
    public int getMaxQuantity() {
        return getDisplayConfig().getReceiptMaxQuantityInputValue();
    }

    /** The settings and dialogs of the stock-document editors. */
    public static DialogFactory getDialogFactory() {
        return DialogFactory.getInstance();
    }

    /** The back office's main window, for which the menu's actions run; null before it opens. */
    public static DocumentEvent c() {
        return desktop;
    }

    static void setDesktop(DocumentEvent window) {
        desktop = window;
    }

    /**
     * The display and behaviour settings of the sale screens, read from the program's
     * configuration.
     */
    public static synchronized UiNonFoodSettings getDisplayConfig() {
        ConfigStore2 store = configuration();
        if (displayConfig == null || store != displayStore) {
            // the images of the shortcut keys ("[dbase]" icons) are those of the database
            ImageSource<String, java.awt.image.BufferedImage> images = AppContext.getConnection() == null
                    ? new MemoryStore<>() : new DatabaseImageStore(AppContext.getConnection());
            displayConfig = new UiNonFoodSettings(store, AppContext.getLogger(), System.getProperty("user.dir"), null,
                    CacheFactory.forImage(images, null, AppContext.getLogger()));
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
     * True when the operator may use the function; otherwise he is told that he has no right to
     * it. Only a right that his role grants passes: one that would need another's authorisation
     * is refused here.
     */
    public boolean checkPermission(ApplicationButton right, String function) {
        Authorizer access = AppContext.getAccessControl();
        if (access == null || access.getAvailability(right) == AuthorizationState.AVAILABLE) {
            return true;
        }
        getContext().showError(MessageBundle.getInstance().getString("TPrivilegeController.Brak_uprawnien"), function);
        return false;
    }

    /** Writes the error to the program's event log. */
    public void logError(String title, String message, Throwable cause) {
        if (AppContext.getLogger() != null) {
            AppContext.getLogger().log(Level.SEVERE, title + " " + message, cause);
        }
    }

    /** Shows the error in a message box and writes it to the event log. */
    public void reportError(String title, String message, Throwable cause) {
        getContext().showError(title, message, cause);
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
    public boolean isShowKeyLabels() {
        return getDisplayConfig().isKeyInfoOnButton();
    }

    /**
     * True when every receipt is opened by a cashier who logs in to it with his code
     * (UiNonFood/SeparateReceipt).
     */
    public boolean isSeparateReceipt() {
        return configuration().getBoolean("UiNonFood", "SeparateReceipt", false);
    }

    /** How the cashier's gastro shift runs; NO without gastro. */
    public GastroShiftMode getShiftMode() {
        return getDisplayConfig().getCashierGastroShift();
    }

    /** How the gastro receipts are kept (UiNonFood/CashierGastroReceipt); NO without gastro. */
    public GastroShiftMode getReceiptMode() {
        if (!AppContext.isGastroModeEnabled()) {
            return GastroShiftMode.NO;
        }
        return GastroShiftMode.valueOf(configuration().getString("UiNonFood", "CashierGastroReceipt", GastroShiftMode.NO.name()));
    }

    /** Builds the dialog of a terminal's registration. */
    public static DialogBuilder getDialogBuilder() {
        return new DialogBuilder();
    }

    /** True when an outside operator's rights may stand for the logged-in cashier's. */
    public boolean isOperatorOverrideEnabled() {
        return getDisplayConfig().getExtOperatorAllowPermission();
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

    /** The plain text of the pickers: the label font; the bold, small and large ones beside it. */
    public static Font getBaseFont() {
        return getLabelFont();
    }

    public Font getBoldFont() {
        return getBaseFont().deriveFont(Font.BOLD);
    }

    public static Font getSmallFont() {
        return getDisplayConfig().getTableFont();
    }

    public static Font getLargeFont() {
        return getDisplayConfig().getTotalFont();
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
