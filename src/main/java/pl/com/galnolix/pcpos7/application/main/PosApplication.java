package pl.com.galnolix.pcpos7.application.main;

import pl.com.galnolix.paramconfig.TCfMain;

import unnamed.Edition;
import unnamed.MainAppFrame;
import unnamed.MiniMarketActions;
import unnamed.ShopService;
import unnamed.SystemProperties;

/**
 * The started program; run() opens its main window, where the operator logs in.
 */
public class PosApplication {

    private final StartupProfile profile;

    PosApplication(StartupProfile profile) {
        this.profile = profile;
    }

    private static final unnamed.ActionStack actions = new unnamed.ActionStack();

    /** The key maps of the panels open; the top one's keys work. */
    public static unnamed.ActionStack getActionManager() {
        return actions;
    }

    /** The session of the operator logged in to this terminal. */
    public static LoginSession getSession() {
        return AppContext.getSession();
    }

    /** The rights of the logged-in operator. */
    public static unnamed.Authorizer getAuthorization() {
        return AppContext.getAuthorization();
    }

    private final unnamed.ShiftSummary shiftSummary = new unnamed.ShiftSummary();

    /** The money of the register's last cashier's shift, by currency and payment form. */
    public unnamed.ShiftSummary getShiftSummary() {
        return shiftSummary;
    }

    /**
     * The edition that the licence grants: the standard one, as the licence here grants nothing
     * beyond it (POS Premium's database synchronisation, PREMIUM_DBSYNCH, is an edition of its own).
     */
    public Edition getEdition() {
        return Edition.STANDARD;
    }

    /** The system properties of the program's database. */
    public SystemProperties getSystemProperties() {
        return new SystemProperties(AppContext.getConnection());
    }

    /** The program's stores: the parameters of the database and its contractors. */
    public static PosApplication getModules() {
        return new PosApplication(AppContext.getStartupProfile());
    }

    public SystemProperties getParameterStore() {
        return getSystemProperties();
    }

    public unnamed.ContractorStore getOfficeStore() {
        return new unnamed.ContractorStore();
    }

    /** The sale window's settings. */
    public static unnamed.Settings getSettings() {
        return unnamed.Settings.getInstance();
    }

    public ShopService getShopService() {
        return new ShopService(getSystemProperties());
    }

    public static unnamed.AppLogger getLogger() {
        return AppContext.getLogger();
    }

    /** The keyboard's key maps. */
    public static unnamed.KeyActionManager getKeyboard() {
        return AppContext.getKeyboardService();
    }

    public static unnamed.CardPaymentServices getCardPaymentServices() {
        return AppContext.getServiceRegistry();
    }

    /** The printout templates. */
    public static unnamed.TemplateManager getTemplates() {
        return AppContext.getTemplateManager();
    }

    /** The shop, the contractors and the parameters of the program's database. */
    public static unnamed.DataStore getDataStore() {
        return new unnamed.DataStore();
    }

    public static unnamed.DataStore getDataSource() {
        return getDataStore();
    }

    public static unnamed.ImportManager getInventoryManager() {
        return AppContext.getImportManager();
    }

    /** The register: its number and its cash drawer. */
    public static unnamed.CashDesk getCashRegister() {
        return unnamed.Settings.getController();
    }

    /**
     * Contractors are found by their cars' licence plates (table ContractorPlate) while
     * [UiNonFood] CustomerSearchByLicensePlate is on.
     */
    public static boolean isLicensePlateSupported() {
        return unnamed.Settings.getDisplayConfig().getCustomerSearchByLicensePlate();
    }

    /** The fiscal printer's extension of the receipts: whether it is switched on. */
    public static unnamed.FiscalExtension getReceiptOptions() {
        return AppContext.getFormatter();
    }

    public static unnamed.StationHardware getHardware() {
        return new unnamed.StationHardware();
    }

    public static unnamed.CommentSettings getCommentSettings() {
        return new unnamed.CommentSettings();
    }

    /** The card terminals' communication settings: the program's configuration. */
    public static unnamed.ConfigStore2 getCommunication() {
        return AppContext.getCardPaymentConfig();
    }

    /** The printer of the card payments' slips. */
    public static unnamed.DocumentPrinter getPrinterService() {
        return AppContext.getCardPaymentPrinter();
    }

    /** Where the card terminal's messages go: no customer display is connected, so to the program's log. */
    public static unnamed.AppLogger getDisplayService() {
        return AppContext.getCardPaymentLog();
    }

    /** The program's configuration file. */
    public static unnamed.ConfigStore2 getIniConfig() {
        return AppContext.getConfiguration();
    }

    /** The started program. */
    public static PosApplication getInstance() {
        return AppContext.getApplication();
    }

    private unnamed.FrozenReceiptBuffer frozenReceipts;

    /**
     * The frozen receipts. They are kept only in the gastronomy mode, which the licence refuses
     * here, so the buffer holds none.
     */
    public synchronized unnamed.FrozenReceiptBuffer getFrozenReceiptBuffer() {
        if (frozenReceipts == null) {
            frozenReceipts = new unnamed.NullFrozenReceiptService();
        }
        return frozenReceipts;
    }

    /**
     * Opens the main window, titled with the program and its version.
     */
    public void run() {
        // The back office's window is its menu, which shows once the operator has logged in.
        MainAppFrame frame = profile == StartupProfile.PosAdmin
                ? MiniMarketActions.createMainFrame(AppContext.getConfigStore(), AppContext.getLogger(), null, null, null, false)
                : new MainAppFrame(profile.name().replace('_', ' ') + " " + AppContext.getVersion());
        frame.setVisible(true);
        // The login and the desktop's build wait for their jobs, so they run beside the event thread.
        new Thread(() -> {
            frame.startSession(new OperatorLogin());
            // The parameter program opens its own window once the operator has logged in; a login
            // ended by closing the main window opens none.
            if (profile == StartupProfile.PcPos7_Param_Config && frame.isDisplayable()) {
                java.awt.EventQueue.invokeLater(() -> new TCfMain(frame, (ParamStorage) AppContext.getConfigStore()).setVisible(true));
            }
        }, "session").start();
    }
}
