package pl.com.galnolix.pcpos7.application.main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.stream.Stream;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.paramconfig.ConfigParams;

import eu.galnolix.verupdate.HTTPDownloadFile;
import eu.galnolix.verupdate.IDownloadFileListener;

import unnamed.AppInfo;
import unnamed.AppLogger;
import unnamed.ImportManager;
import unnamed.MessageDialogs;
import unnamed.UiSettings;
import unnamed.ProductGroups;
import unnamed.AuthorizationStore;
import unnamed.Authorizer;
import unnamed.CalendarDate;
import unnamed.CalendarDates;
import unnamed.DiscountService;
import unnamed.ConfigStore2;
import unnamed.DocumentDatabase;
import unnamed.ConfigWindow;
import unnamed.EventManager;
import unnamed.ExtraComponent;
import unnamed.IconPosition;
import unnamed.IconSource;
import unnamed.LicenseStatus;
import unnamed.LoggerInitException;
import unnamed.Operator;
import unnamed.PrinterOutput;
import unnamed.PrinterSettings;
import unnamed.PropertyReader;
import unnamed.ReceiptService;
import unnamed.ScreenStack;
import unnamed.SettingsException;
import unnamed.ToolbarButton;

/**
 * Static context of the running program: its configuration, event log, database and application.
 * The entries start it from the configuration file named by their first argument.
 */
public class AppContext implements unnamed.ButtonFactory {

    private static final String VERSION = "7.0.0";

    /** Day on which this version was produced. */
    private static final CalendarDate PRODUCTION_DATE = CalendarDates.of(2026, 12, 16, 0, 0);

    /** Schema of the database, run by the database update (akt). */
    private static final String DATABASE_SCRIPT = "database.sql";

    /** The context that the screens take, which the sale window's panels know as unnamed.AppContext. */
    private static final AppContext instance = new unnamed.AppContext();
    private static final Licenses licenses = new Licenses();

    private static String language = "";
    private static String configProfile = "";
    private static StartupProfile startupProfile = null;
    private static ConfigStore2 configStore = null;
    private static AppLogger logger = null;
    private static final ImportManager importManager = new ImportManager();
    private static Connection connection = null;
    private static DocumentDatabase database = null;
    private static PosApplication application = null;
    private static SoftwareUpdater updater = null;

    /** The check of the operator's rights; while none is installed every function is available. */
    private static Authorizer accessControl = null;

    private static final LoginSession session = new LoginSession();
    private static final unnamed.OfficeSelection offices = new unnamed.OfficeSelection();
    private static final unnamed.RegisterList registers = new unnamed.RegisterList();
    private static final ReceiptService receiptService = new ReceiptService();
    private static final DiscountService discountService = new DiscountService();

    /** The plug-ins that a loader beside the program hands in; none is loaded here. */
    private static PluginRegistry plugins = new PluginRegistry();
    private static final unnamed.LoyaltyConnection loyaltyConnection = new unnamed.LoyaltyConnection();
    private static final unnamed.LoyaltyContext loyaltyContext = new unnamed.LoyaltyContext();
    /** The payment services by the names that payment forms give; a form that names none pays directly. */
    private static final unnamed.ServiceLocator<unnamed.PaymentService> paymentServices = new unnamed.ServiceLocator<unnamed.PaymentService>();

    static {
        paymentServices.register("", unnamed.PaymentService.DIRECT);
    }

    /** Inputs of the devices; the sale screens' part gives them their listeners. */
    private static final java.util.Deque<unnamed.PanelView> scannerPanels = new java.util.concurrent.ConcurrentLinkedDeque<>();
    private static final ScreenStack scannerInput = new ScreenStack() {
        public void pushPanel(unnamed.PanelView panel) { scannerPanels.push(panel); }
        public void removePanel(unnamed.PanelView panel) { scannerPanels.remove(panel); }
        public void clearPanels() { scannerPanels.clear(); }
    };
    private static final java.util.Deque<unnamed.ScreenPanel> cardReaderPanels = new java.util.concurrent.ConcurrentLinkedDeque<>();
    private static final EventManager cardReaderInput = new EventManager() {
        public void pushPanel(unnamed.ScreenPanel panel) { cardReaderPanels.push(panel); }
        public void removePanel(unnamed.ScreenPanel panel) { cardReaderPanels.remove(panel); }
        public void clearPanels() { cardReaderPanels.clear(); }
    };
    private static final unnamed.QuantityInput quantityInput = new unnamed.QuantityInput();

    protected AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Language of the texts; an empty code keeps the language of the system.
     */
    public static void setLanguage(String lang) {
        language = lang;
        if (lang.length() > 0) {
            Locale.setDefault(new Locale(lang));
        }
    }

    public static void setConfigProfile(String profile) {
        configProfile = profile;
    }

    public static String getVersion() {
        return VERSION;
    }

    /** The version of the running program, as the database panel shows it. */
    public static unnamed.AppInfo getDeviceInfo() {
        return new unnamed.AppInfo(getVersion());
    }

    /**
     * The version as numbers, for example {7, 0, 0}.
     */
    public static int[] getVersionAsIntTab() {
        String[] parts = VERSION.split("[.]");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i]);
        }
        return result;
    }

    public static CalendarDate getProductionDate() {
        return PRODUCTION_DATE;
    }

    public static AppLogger getLogger() {
        return logger;
    }

    /** The configuration of the started program; null before one is read. */
    public static ConfigStore2 getConfigStore() {
        return configStore;
    }

    /**
     * The configuration and event log of a program that opens them itself (the data-exchange
     * server), where the exchange engines of ExchangeFactory read their settings and log.
     */
    public static void setConfiguration(ConfigStore2 store, AppLogger log) {
        configStore = store;
        logger = log;
    }

    public static ConfigStore2 getRuntimeSettings() {
        return getConfigStore();
    }

    public static ConfigStore2 getEnvironment() {
        return getConfigStore();
    }

    public static ConfigStore2 getTableSettings() {
        return getConfigStore();
    }

    public static ConfigStore2 getUnits() {
        return getConfigStore();
    }

    public static ConfigStore2 getFiscalDevice() {
        return getConfigStore();
    }

    public static ConfigStore2 getConfiguration() {
        return getConfigStore();
    }

    /** The program's parameters, in its configuration. */
    public static ProgramParameters getParameters() {
        return new ProgramParameters(getConfiguration());
    }

    public static ConfigStore2 getCardPaymentConfig() {
        return getConfiguration();
    }

    /** The printer of the card payments' slips: the system's printer of documents. */
    public static unnamed.DocumentPrinter getCardPaymentPrinter() {
        return new unnamed.DocumentPrinter();
    }

    public static AppLogger getCardPaymentLog() {
        return getLogger();
    }

    /** The rules of the stock documents ([Dokumenty]), as the delivery editors read them. */
    public static unnamed.DocumentSettings getDeliverySettings() {
        return getConfigStore().getDocumentSettings();
    }

    public static unnamed.DocumentSettings getDocumentSettings() {
        return getDeliverySettings();
    }

    public static unnamed.DocumentSettings getCatalog() {
        return getDeliverySettings();
    }

    public static unnamed.DocumentSettings getTaxRates() {
        return getDeliverySettings();
    }

    /** The printer service of the exchange engines: the printer of the system's documents. */
    public static unnamed.PrinterService getPrinterService() {
        return new unnamed.PrinterService(getCardPaymentPrinter());
    }

    /**
     * The link to the store chain's exchange server of the configuration ([StoreChainServer]
     * ServerIP, ServerPortNumber, ServerResource, ServerTimeout), for the online exchange.
     */
    public static unnamed.ServerConnection getServerConnection() {
        ConfigStore2 config = getConfiguration();
        return unnamed.ServerConnectionFactory.create(config.readParamAsStringWithDefault("StoreChainServer", "ServerIP", "localhost"), config.readParamAsIntWithDefault("StoreChainServer", "ServerPortNumber", 0),
                getLogger(), resolveResource(config.readParamAsStringWithDefault("StoreChainServer", "ServerResource", "Pcm72")), config.readParamAsIntWithDefault("StoreChainServer", "ServerTimeout", 60),
                config.readParamAsBooleanWithDefault("StoreChainServer", "TransmissionCompressed", false), getPrinterService(), "Pos72Online",
                config.readParamAsBooleanWithDefault("StoreChainServer", "UseJsonFormat", false));
    }

    /** The link to an exchange server at the address, with the [StoreChainServer] resource and options (ReceiptImport). */
    public static unnamed.ServerConnection getServerConnection(String host, int port) {
        ConfigStore2 config = getConfiguration();
        return unnamed.ServerConnectionFactory.create(host, port, getLogger(), resolveResource(config.readParamAsStringWithDefault("StoreChainServer", "ServerResource", "Pcm72")),
                config.readParamAsIntWithDefault("StoreChainServer", "ServerTimeout", 60), config.readParamAsBooleanWithDefault("StoreChainServer", "TransmissionCompressed", false),
                getPrinterService(), "Pos72Online", config.readParamAsBooleanWithDefault("StoreChainServer", "UseJsonFormat", false));
    }

    /** The name of a server's resource as the settings give it, without the spaces around it. */
    public static String resolveResource(String resource) {
        return resource.trim();
    }

    /** How the sale prices its products: at retail prices, gross, of the first price level, to two decimals. */
    public static unnamed.PriceSettings getPriceSettings() {
        return new unnamed.PriceSettings(true, unnamed.PriceSettings.PriceKind.RetailPrice, true, 1, 2);
    }

    private static final unnamed.BusyIndicator progress = new unnamed.BusyIndicator();

    /** The busy state shown on the program's windows. */
    public static unnamed.BusyIndicator getProgress() {
        return progress;
    }

    private static final unnamed.CashierScale scale = new unnamed.CashierScale();

    /** The scale at the cash desk. */
    public static unnamed.CashierScale getScale() {
        return scale;
    }

    /** The modules that plug into the program, found by name. */
    public static PluginRegistry getModules() {
        return plugins != null ? plugins : new PluginRegistry();
    }

    public static boolean hasGastroModule() {
        return isGastroModeEnabled();
    }

    /** Sales on board (Application/AirlineMode): a receipt needs its flight's ticket. */
    public static boolean isAirlineMode() {
        return getConfigStore().readParamAsStringWithDefault("Application", "AirlineMode", "N").equals("Y");
    }

    /** Each line needs an external operator (Application/ExternalOperatorRequired). */
    public static boolean isExternalOperatorRequired() {
        return getConfigStore().readParamAsStringWithDefault("Application", "ExternalOperatorRequired", "N").equals("Y");
    }

    /** Asks the cashier a yes or no question. */
    public static unnamed.Answer ask(String title, String question) {
        return javax.swing.JOptionPane.showConfirmDialog(null, question, title, javax.swing.JOptionPane.YES_NO_OPTION)
                == javax.swing.JOptionPane.YES_OPTION ? unnamed.Answer.YES : unnamed.Answer.NO;
    }

    /** The device through which lines lock stock; none here. */
    public static unnamed.StockLocker getDeviceDriver() {
        return deviceDriver;
    }

    private static unnamed.StockLocker deviceDriver;

    /** This terminal. */
    public static unnamed.Workstation getWorkstation() {
        return new unnamed.Workstation(getConfigStore().readParamAsIntWithDefault("Application", "WorkstationId", 1));
    }

    public static unnamed.Workstation getCashDrawer() {
        return getWorkstation();
    }

    /** The importers of counts from handheld data collectors. */
    public static ImportManager getImportManager() {
        return importManager;
    }

    public static ImportManager getInventoryReaders() {
        return getImportManager();
    }

    public static ImportManager getInventoryManager() {
        return getImportManager();
    }

    public static ImportManager getInventoryConfig() {
        return getImportManager();
    }

    public static ImportManager getInventoryService() {
        return getImportManager();
    }

    /** The settings of the back office's screens: the lists' columns and the menu. */
    public static UiSettings getUiSettings() {
        return MessageDialogs.getInstance().getUiSettings();
    }

    /**
     * True while the settings of the screens are kept on this machine; false when the
     * configuration reads them from the database (LocalResources/ReadConfigFromDb).
     */
    public static boolean usesLocalSettings() {
        return configStore == null || !configStore.readParamAsBooleanWithDefault("LocalResources", "ReadConfigFromDb", false);
    }

    /** The scanner input that the panel on top listens to. */
    public static ScreenStack getScannerInput() {
        return scannerInput;
    }

    /** The scale that the stock documents take a quantity from. */
    public static unnamed.QuantityInput getQuantityInput() {
        return quantityInput;
    }

    public static unnamed.QuantityInput getInput() {
        return getQuantityInput();
    }

    private static final unnamed.CashierAssignment cashierSession = new unnamed.CashierAssignment();

    /** The additional cashier of the register's session, empty while none is assigned. */
    public static unnamed.CashierAssignment getCashierSession() {
        return cashierSession;
    }

    /** The card reader input that the panel on top listens to. */
    public static EventManager getCardReaderInput() {
        return cardReaderInput;
    }

    public static Licenses getLicenses() {
        return licenses;
    }

    public static Licenses licenses() {
        return getLicenses();
    }

    public static Licenses getLicense() {
        return getLicenses();
    }

    /**
     * Whether the operator may go on with the document of the kind: a receipt taken on an invoice
     * needs the right INVOICE_TO_RECEIPT, an invoice the right ISSUE_VAT_INVOICE, and an operator
     * without it is asked for another's code; other kinds need none.
     */
    public static boolean confirmDocument(unnamed.DocumentKind kind, Object number, unnamed.DocumentEvent host) {
        unnamed.DocumentKind documentKind = kind == null ? unnamed.DocumentKind.RECEIPT : kind;
        unnamed.ApplicationButton right;
        switch (documentKind) {
        case RECEIPT:
            right = Permission.INVOICE_TO_RECEIPT;
            break;
        case FakturaVat:
        case INVOICE_FOR_CUSTUMER:
            right = Permission.ISSUE_VAT_INVOICE;
            break;
        default:
            return true;
        }
        return unnamed.Settings.getInstance().checkPermission(right, documentKind + " " + number);
    }

    public static unnamed.FeatureFlags features() {
        return getLicenses();
    }

    /**
     * How many documents the program may store while it runs as a demo: without the licence's
     * VAT invoice module, 50; with it, no limit (0).
     */
    public static unnamed.StationSettings getStationSettings() {
        return new unnamed.StationSettings();
    }

    private static final unnamed.CardPaymentServices cardPayments = new unnamed.CardPaymentServices();

    /** The card payment services of the till's terminals. */
    public static unnamed.CardPaymentServices getServiceRegistry() {
        return cardPayments;
    }

    public static unnamed.CardPaymentServices getCardPaymentManager() {
        return getServiceRegistry();
    }

    /** The merchant's number at the card operator ([CardPayment] MerchantId). */
    public static String getMerchantId() {
        return getConfigStore().readParamAsStringWithDefault("CardPayment", "MerchantId", "");
    }

    /** The number of the logged-in operator, or an empty text before a login. */
    public static String getOperatorId() {
        return session.getOperator() == null ? "" : Integer.toString(session.getOperator().getId().getId());
    }

    private static final unnamed.CardReceiptCollector receiptPrinter = new unnamed.CardReceiptCollector();

    /** The printer of the card slips, which collects them until the cashier prints them. */
    public static unnamed.CardReceiptCollector getReceiptPrinter() {
        return receiptPrinter;
    }

    /** The program's workspace: its configuration and the events posted to it. */
    public static PosWorkspace getWorkspace() {
        return new PosWorkspace(getConfigStore());
    }

    private static final unnamed.TemplateManager templates = new unnamed.TemplateManager();

    /** The graphic print templates of the documents. */
    /** The fiscal printer's extension of the receipts: whether it is switched on. */
    public static unnamed.FiscalExtension getFormatter() {
        return new unnamed.FiscalExtension();
    }

    public static unnamed.TemplateManager getTemplateManager() {
        return templates;
    }

    private static final unnamed.LimitService limitService = new unnamed.LimitService();

    /** The register: its number and its cash drawer. */
    public static unnamed.CashDesk getCashRegister() {
        return PosApplication.getCashRegister();
    }

    /** The language of the program's texts (lang= of the start). */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /** The program's window that is shown, or null before one is. */
    public static java.awt.Window getMainWindow() {
        for (java.awt.Frame frame : java.awt.Frame.getFrames()) {
            if (frame.isVisible()) {
                return frame;
            }
        }
        return null;
    }

    /** The limit of saved documents that the licence sets. */
    public static unnamed.LimitService getLimitService() {
        return limitService;
    }

    public static unnamed.LimitService getScaleService() {
        return getLimitService();
    }

    public static int getDemoDocumentLimit() {
        return getLicenses().getStatus(LicensedModule.INVOICE_VAT) == LicenseStatus.AVAILABLE ? 0 : 50;
    }

    /**
     * Readies the context for a program that reads its own configuration and keeps its own log,
     * as the data-exchange server does. The context's parts make themselves on first use, so
     * nothing is opened here.
     */
    public static void initialize() {
    }

    public static Authorizer getAccessControl() {
        return accessControl;
    }

    public static Authorizer getViewSettings() {
        return getAccessControl();
    }

    public static Authorizer getPermissions() {
        return getAccessControl();
    }

    public static Authorizer getOperator() {
        return getAccessControl();
    }

    /** The access control that asks another operator's code for what the logged-in one may not use. */
    public static PrivilegeController getAuthorizationManager() {
        return (PrivilegeController) accessControl;
    }

    public static Authorizer getAuthorization() {
        return getAccessControl();
    }

    /** The session of the operator logged in to this terminal. */
    public static LoginSession getSession() {
        return session;
    }

    public static LoginSession getController() {
        return getSession();
    }

    public static LoginSession getCurrentContext() {
        return getSession();
    }

    public static LoginSession getMainModel() {
        return getSession();
    }

    /** The kitchen display, which shows the kitchen orders of the main kitchen server. */
    public static unnamed.KitchenPrinters getDisplayService() {
        return AppServices.getInstance().getKitchenPrinters();
    }

    /** Announces a new kitchen order. */
    public static unnamed.KitchenPrinters getOrderNotifier() {
        return AppServices.getInstance().getKitchenPrinters();
    }

    /** The messages that the kitchens send this register. */
    public static AppServices getMessageService() {
        return AppServices.getInstance();
    }

    /** This register, its number as the configuration gives it ([Application] PosId). */
    public static unnamed.PosDevice getPosContext() {
        return new unnamed.PosDevice(getTerminalId(), getTerminalId(), unnamed.PosType.Pos);
    }

    public static unnamed.PosDevice getTerminal() {
        return getPosContext();
    }

    public static unnamed.PosDevice getFiscalData() {
        return getPosContext();
    }

    /** The operators of the database, by their keys. */
    public unnamed.CashierShiftService getOperatorDirectory() {
        return new unnamed.CashierShiftService(getConnection());
    }

    /** The operator logged in to this terminal; null before a login. */
    public static unnamed.Operator getCurrentUser() {
        return getSession() == null ? null : getSession().getOperator();
    }


    public static LoginSession getSessionManager() {
        return getSession();
    }

    /**
     * Opens the session of the operator who logged in; his rights, as the privileges
     * configuration requires them, become the access control of the program.
     */
    static void openSession(Operator operator, AuthorizationStore operators) {
        session.setOperator(operator);
        accessControl = new PrivilegeController(operators, session);
    }

    /** The dictionaries and services of the running program. */
    public static AppServices getServices() {
        return AppServices.getInstance();
    }

    public static AppServices getCore() {
        return getServices();
    }

    /** The settings whose Database section names the program's database. */
    public static ConfigStore2 getDatabaseSettings() {
        return configStore;
    }

    public static StartupProfile getStartupProfile() {
        return startupProfile;
    }

    /** Gastro on this terminal, as the licence grants it. */
    public static boolean isGastro() {
        return isGastroModeEnabled() && startupProfile != StartupProfile.PcPos7GastronomNet;
    }

    /** Gastro on a GastronomNet terminal, as the licence grants it. */
    public static boolean isGastroSecondary() {
        return isGastroModeEnabled() && startupProfile == StartupProfile.PcPos7GastronomNet;
    }

    public static ReceiptService getReceiptService() {
        return receiptService;
    }

    public static DiscountService getDiscountService() {
        return discountService;
    }

    public static boolean hasPlugins() {
        return plugins != null;
    }

    public static PluginRegistry getPlugins() {
        return plugins;
    }

    /** The loyalty system comes with the licence's LOYALTY module. */
    public static boolean isLoyaltyAvailable() {
        return licenses.getStatus(LicensedModule.LOYALTY) == LicenseStatus.AVAILABLE;
    }

    public static boolean isLoyaltyPos() {
        return isLoyaltyAvailable();
    }

    /** The loyalty services by name, as the sale actions reach them. */
    public static unnamed.LoyaltyContext getLoyaltyServices() {
        return loyaltyContext;
    }

    public static boolean isPcLoyaltyEnabled() {
        return isLoyaltyAvailable();
    }

    public static unnamed.LoyaltyContext getLoyalty() {
        return getLoyaltyServices();
    }

    public static boolean isPcLoyaltyByPhoneEnabled() {
        return isLoyaltyAvailable();
    }

    private static final unnamed.ReceiptLock receiptLock = new unnamed.ReceiptLock();

    public static unnamed.ReceiptLock getReceiptLock() {
        return receiptLock;
    }

    /** Held while a scanned code is written into a document's table; the next scan waits for it. */
    private static final unnamed.ReceiptLock scanLock = new unnamed.ReceiptLock();

    public static unnamed.ReceiptLock getScanLock() {
        return scanLock;
    }

    private static final unnamed.TransportOrderPrinter transportOrderPrinter = new unnamed.TransportOrderPrinter();

    public static unnamed.TransportOrderPrinter getTransportOrderPrinter() {
        return transportOrderPrinter;
    }

    private static final unnamed.BackOffice backOffice = new unnamed.BackOffice();

    /** The head office's loyalty accounts, as the sale actions reach them. */
    public static unnamed.BackOffice getBackOffice() {
        return backOffice;
    }

    public static boolean isLoyaltyPointEnabled() {
        return isLoyaltyAvailable();
    }

    public static boolean isXmlLoyaltyEnabled() {
        return isLoyaltyAvailable();
    }

    /** The standalone mPOS till is another edition, not this program. */
    public static boolean isMPosStandalone() {
        return false;
    }

    /** Without the database (as in the local configuration) the program works offline. */
    public static boolean isOfflineMode() {
        return getConnection() == null;
    }

    /** No service runs beside this program: the data exchange is a program of its own. */
    public static unnamed.BackgroundService getBackgroundService() {
        return null;
    }

    public static unnamed.BackgroundService getImportService() {
        return getBackgroundService();
    }

    public static Directories getDirectories() {
        return new Directories(getConfigStore().readParamAsStringWithDefault("LocalResources", "WorkingDir", System.getProperty("user.dir")));
    }

    public static unnamed.ServiceLocator<unnamed.PaymentService> getPaymentServices() {
        return paymentServices;
    }

    public static unnamed.LoyaltyContext getLoyaltyContext() {
        return loyaltyContext;
    }

    public unnamed.LoyaltyContext getLoyaltySettings() {
        return getLoyaltyContext();
    }

    private static final unnamed.ScannerService scannerService = new unnamed.ScannerService();

    /** The barcode scanners' codes, for the screen that waits for one. */
    public static unnamed.ScannerService getScannerService() {
        return scannerService;
    }

    private static final unnamed.SyncService syncService = new unnamed.SyncService();

    /** The program's normal data synchronization. */
    public static unnamed.SyncService getSyncService() {
        return syncService;
    }

    /** The synchronization that the service runs. */
    public static unnamed.SyncService getSyncManager() {
        return syncService;
    }

    /** Starts the synchronization again; runNow asks for a run at once. */
    public static void setSyncState(unnamed.SyncService sync, boolean runNow) throws SettingsException {
        sync.start(runNow);
    }

    /** The key map that the program's keyboard works on. */
    public static unnamed.KeyActionManager getKeyboardService() {
        return AppServices.getKeyActionManager();
    }

    public static unnamed.KeyActionManager getKeyDispatcher() {
        return getKeyboardService();
    }

    public static unnamed.KeyActionManager buttonGroups() {
        return getKeyboardService();
    }

    public static unnamed.LoyaltyConnection getLoyaltyConnection() {
        return loyaltyConnection;
    }

    /**
     * The cashier events' sink: their export to the TCP/IP server of the local configuration
     * ([CashierEvents] TCPIP, TCPIPHost, TCPIPPort, LineSeparator); none while that export is off.
     */
    public static pl.com.galnolix.cashierevents.EventSink getCashierEvents() {
        ConfigStore2 config = getConfigStore();
        if (config == null || !config.readParamAsStringWithDefault("CashierEvents", "TCPIP", "N").equalsIgnoreCase("Y")) {
            return null;
        }
        return new pl.com.galnolix.cashierevents.EventExport(config.readParamAsStringWithDefault("CashierEvents", "TCPIPHost", "127.0.0.1"),
                Integer.parseInt(config.readParamAsStringWithDefault("CashierEvents", "TCPIPPort", "1002").trim()),
                config.readParamAsByteTabWithDefault("CashierEvents", "LineSeparator", new byte[] { 0x0a }));
    }

    public static pl.com.galnolix.cashierevents.EventSink getCashierEventBus() {
        return getCashierEvents();
    }

    public static boolean isGastroModeEnabled() {
        return licenses.getStatus(LicensedModule.GASTRO) == LicenseStatus.AVAILABLE;
    }

    public static boolean isGastroMode() {
        return isGastroModeEnabled();
    }

    public static boolean isGastronomy() {
        return isGastronomyMode();
    }

    public static boolean isGastronomyMode() {
        return isGastroModeEnabled();
    }

    /** The register keeps the minimarket's stock documents ([Application] MiniMarket): their lists open with their rights. */
    public static boolean isMiniMarket() {
        return getConfigStore().readParamAsBooleanWithDefault("Application", "MiniMarket", false);
    }

    /** An operator is logged in at the cash desk. */
    public static boolean isCashierLoggedIn() {
        return getSession().getOperator() != null;
    }

    public static StartupProfile getProfile() {
        return getStartupProfile();
    }

    /** The safe's functions ([Application] SafeEnabled). */
    public static boolean isSafeEnabled() {
        return getConfigStore().readParamAsBooleanWithDefault("Application", "SafeEnabled", false);
    }

    /** The sale window's settings, as the shift's actions name them. */
    public static unnamed.Settings getSettings() {
        return unnamed.Settings.getInstance();
    }

    public static DocumentDatabase getDocumentSession() {
        return getDatabase();
    }

    public static unnamed.Answer confirm(String title, String question) {
        return ask(title, question);
    }

    public static unnamed.Answer askYesNo(String title, String question) {
        return ask(title, question);
    }

    public static boolean isKitchenEnabled() {
        return isKitchenPrinterSupported();
    }

    /** Training mode ([Application] TrainingMode): the receipts are not printed fiscally. */
    public static boolean isTraining() {
        return getConfigStore().readParamAsBooleanWithDefault("Application", "TrainingMode", false);
    }

    public static boolean isKitchenPrinterSupported() {
        return isGastroModeEnabled();
    }

    /** A document may be saved while a cashier is logged in and the register is not locked. */
    public static boolean canSave() {
        return isCashierLoggedIn() && AppServices.getController().isReady();
    }

    /** The delivery service's notice to the operators taking phone orders ([Delivery] Notice). */
    public static String getDeliveryState() {
        return getConfigStore().readParamAsStringWithDefault("Delivery", "Notice", "");
    }

    public static boolean isRestaurantMode() {
        return isGastronomyMode();
    }

    /** The devices of the cash desk, such as the kitchen printers. */
    public static AppServices getDevices() {
        return AppServices.getInstance();
    }

    /**
     * The cashier, which prints receipts, checks its fiscal printer before its configuration is
     * saved; the back office and the parameter program do not print on it.
     */
    public static boolean isPrinterCheckRequired() {
        return startupProfile == StartupProfile.PcPos7 || startupProfile == StartupProfile.PcPos7GastronomNet;
    }

    public static PrinterSettings getWorkMode() {
        return getPrinterSettings();
    }

    public static PrinterSettings getOnlineSettings() {
        return getPrinterSettings();
    }

    public static PrinterSettings getStation() {
        return getPrinterSettings();
    }

    public static PrinterSettings getWzState() {
        return getPrinterSettings();
    }

    public static PrinterSettings getPrinter() {
        return getPrinterSettings();
    }

    public static PrinterSettings getOnlineInvoice() {
        return getPrinterSettings();
    }

    /** The sale window's settings, as its actions name them. */
    public static unnamed.Settings getConfig() {
        return unnamed.Settings.getInstance();
    }

    public static PrinterSettings getPrinterSettings() {
        return new PrinterSettings(configStore);
    }

    /** Where the receipt puts a product's code beside its name (PrimaryFiscalPrinterParams/AppendCodeMode). */
    public static CodeAppendMode getAppendCodeMode() {
        try {
            return CodeAppendMode.valueOf(configStore.readParamAsStringWithDefault("PrimaryFiscalPrinterParams", "AppendCodeMode", CodeAppendMode.NO.name()));
        } catch (IllegalArgumentException e) {
            return CodeAppendMode.NO;
        }
    }

    public static void setAppendCodeMode(CodeAppendMode mode) throws SettingsException {
        configStore.writeParamAsString("PrimaryFiscalPrinterParams", "AppendCodeMode", mode.name());
    }

    public static boolean isCashierShiftEnabled() {
        return licenses.getStatus(LicensedModule.CASHIER_SHIFTS) == LicenseStatus.AVAILABLE;
    }

    /** How the sale window takes the values of its lines: typed in the entry line or in a dialog. */
    public static unnamed.UiNonFoodSettings getInputSettings() {
        return unnamed.Settings.getDisplayConfig();
    }

    public static boolean isSelfServiceAllowed() {
        return licenses.getStatus(LicensedModule.SELF_SERVICE) == LicenseStatus.AVAILABLE;
    }

    /** The VAT invoice is switched on in the configuration ([Application] InvoiceVat); its saves keep the demo limit. */
    public static boolean isInvoiceVatEnabled() {
        return configStore != null && configStore.readParamAsBooleanWithDefault("Application", "InvoiceVat", false);
    }

    /**
     * Gastro shifts start without a receipt by default on the GastronomNet terminals.
     */
    public static boolean isNoReceiptShiftDefault() {
        return startupProfile == StartupProfile.PcPos7GastronomNet;
    }

    /**
     * A button of the program's windows showing the icon beside or above its text.
     */
    public ToolbarButton createButton(IconSource icon, IconPosition position) {
        // a null icon makes a button with text alone
        ToolbarButton button = new ToolbarButton("", icon == null ? null : icon.getIcon(32, false));
        if (position == IconPosition.ICON_ON_TOP) {
            button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        }
        return button;
    }

    /** A button whose icon has the given size. */
    public ToolbarButton createSizedButton(IconSource icon, IconPosition position, int size) {
        ToolbarButton button = createButton(icon, position);
        button.setIcon(icon.getIcon(size, false));
        return button;
    }

    private static final unnamed.DialogManager dialogManager = new unnamed.DialogManager();

    /** The dialogs that the program shows. */
    public static unnamed.DialogManager getDialogManager() {
        return dialogManager;
    }

    /**
     * A menu button pressed by the key, with the icon of the given size; showKey puts the key's
     * name in its tooltip.
     */
    public ExtraComponent createButton(KeyShortcut key, IconSource icon, boolean showKey, int iconSize, IconPosition position) {
        ExtraComponent button = new ExtraComponent(key, icon.getIcon(iconSize, false));
        if (showKey) {
            button.setToolTipText(key.getLabel());
        }
        if (position == IconPosition.ICON_ON_TOP) {
            button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        }
        return button;
    }

    /** Shows an error message in a dialog over the active window. */
    public static void showError(String title, String message) {
        javax.swing.JOptionPane.showMessageDialog(null, message, title, javax.swing.JOptionPane.ERROR_MESSAGE);
    }

    /** Shows a message in a dialog over the active window. */
    public void showInfo(String title, String message) {
        javax.swing.JOptionPane.showMessageDialog(null, message, title, javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showMessage(String title, String message) {
        javax.swing.JOptionPane.showMessageDialog(null, message, title, javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }

    /** Shows the dialog; a modal one returns once it is closed. */
    public void showDialog(javax.swing.JDialog dialog, boolean modal) {
        dialog.setModal(modal);
        dialog.setVisible(true);
    }

    /** Runs the action as its button would: at once, or after the events waiting in the queue. */
    public void fireAction(javax.swing.Action action, boolean now) {
        java.awt.event.ActionEvent event = new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, "");
        if (now)
            action.actionPerformed(event);
        else
            java.awt.EventQueue.invokeLater(() -> action.actionPerformed(event));
    }

    public static AppInfo getAppInfo() {
        return new AppInfo(VERSION);
    }

    /**
     * Readies the folder in which a program keeps the serialized copies of its data; it is made
     * when missing.
     */
    public static void initSerialization(String workingDir, AppLogger log) throws IOException {
        File dir = new File(workingDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException(workingDir);
        }
        log.log(Level.FINE, workingDir);
    }

    /**
     * The link settings and list builder kept in the ConfigList section of the configuration;
     * null before a configuration is read.
     */
    public static ConfigListBuilder getConfigList() {
        return configStore == null ? null : new ConfigListBuilder(configStore, "ConfigList");
    }

    public static ConfigListBuilder getConfigListBuilder() {
        return getConfigList();
    }

    /**
     * The stored text of a list setup, and the setup built from such text.
     */
    public String toConfigString(ConfigList list) {
        return new ConfigListBuilder(null, null).serialize(list);
    }

    public ConfigList createConfigList(boolean isDefault, String[] fields) {
        return new ConfigListBuilder(null, null).build(isDefault, fields);
    }

    /** The connection to the program's database, null before the start opens it. */
    public static Connection getConnection() {
        return connection;
    }

    /** The product groups of the program's database. */
    public ProductGroups getProductGroups() {
        return new ProductGroups(getConnection());
    }

    /** The warehouses of the shop. */
    public unnamed.Warehouses getWarehouses() {
        return new unnamed.Warehouses();
    }

    /** The documents of the program's database, null before the start opens it. */

    public static DocumentDatabase getDatabase() {
        if (database == null && connection != null) {
            database = new DocumentDatabase(connection);
        }
        return database;
    }

    public static DocumentDatabase services() {
        return getDatabase();
    }

    public static DocumentDatabase getDataSource() {
        return getDatabase();
    }

    /** The offices chosen for the back office's new documents. */
    public static unnamed.OfficeSelection getSelectionContext() {
        return offices;
    }

    /** The parameter program is running. */
    public static boolean isParamConfigMode() {
        return startupProfile == StartupProfile.PcPos7_Param_Config;
    }

    /** The settings of this terminal's stock documents. */
    public static unnamed.CashierSettings getCashier() {
        return new unnamed.CashierSettings(getConfigStore());
    }

    /** The state of the remote documents fetched part by part. */
    public static unnamed.RegisterList getRegisters() {
        return registers;
    }

    /** The code of the program's own currency (Application/BaseCurrency). */
    public static String getBaseCurrency() {
        return getConfigStore().readParamAsStringWithDefault("Application", "BaseCurrency", "PLN");
    }

    /** The price schedule of the program's database. */
    public static unnamed.PriceScheduleModel getPriceSchedule() {
        return new unnamed.PriceScheduleModel(getConfigStore(), getConnection(), getLogger());
    }

    /**
     * Whether the program works on its own database alone (Application/Standalone, Y by default):
     * the document lists then pass their documents through their filters.
     */
    public static boolean isStandalone() {
        return getConfigStore().readParamAsBooleanWithDefault("Application", "Standalone", true);
    }

    /** The number of this register (Application/PosId), by which its documents are told apart. */
    public static int getTerminalId() {
        return getConfigStore().readParamAsIntWithDefault("Application", "PosId", 1);
    }

    public static DocumentDatabase getDataProvider() {
        return getDatabase();
    }

    public static PosApplication getApplication() {
        return application;
    }

    /**
     * Reads the configuration, opens the event log and the database: the start of every program
     * before its main window.
     */
    public static void start(String fileName, StartupProfile profile) throws SettingsException {
        start(fileName, false, profile);
    }

    /**
     * With localConf only the configuration and the event log are opened, for the local
     * configuration, so that it runs also while the database cannot be reached.
     */
    public static void start(String fileName, boolean localConf, StartupProfile profile) throws SettingsException {
        startupProfile = profile;
        openConfiguration(fileName);
        application = new PosApplication(profile);
        if (localConf) {
            ConfigWindow.open(configStore, logger);
            return;
        }
        openDatabase();
        startSoftwareUpdate();
    }

    /**
     * Looks for a new version of the program at the address of the SoftwareUpdate section
     * (RemoteUrl; without it in the folder LocalDir) and downloads it into LocalDir; the operator
     * is told when one is ready.
     */
    private static void startSoftwareUpdate() {
        updater = new SoftwareUpdater(configStore.readParamAsIntWithDefault("SoftwareUpdate", "PosId", 0),
                new PrinterOutput(configStore, "SoftwareUpdate"), logger, new IDownloadFileListener() {
                    @Override
                    public void notifyDownloadStatus(int newStatus, String msg) {
                        if (newStatus == HTTPDownloadFile.STATUS_DOWNLOADED) {
                            java.awt.EventQueue.invokeLater(() -> getInstance().showInfo("",
                                    text("TSoftwareUpdate.Nowa_wersja_PcPos7") + " " + msg));
                        }
                    }

                    @Override
                    public void notifyDownloadProgress(int currentState, int maxState) {
                    }

                    @Override
                    public void notifyErrorException(Exception ex) {
                    }
                });
        updater.start();
    }

    public static void initApplication(String fileName, StartupProfile profile) throws SettingsException {
        start(fileName, profile);
    }

    /**
     * Opens the main window of the started program.
     */
    public void finishStartup() {
        application.run();
    }

    /**
     * Without the main window only the local configuration starts.
     */
    public static void startApplication(String fileName, boolean mainWindow, StartupProfile profile) throws SettingsException {
        start(fileName, !mainWindow, profile);
        if (mainWindow) {
            application.run();
        }
    }

    /**
     * Creates or updates the database that the configuration names.
     */
    public static void startDatabase(String fileName) throws SettingsException {
        openConfiguration(fileName);
        openDatabase();
        updateDatabase();
    }

    public static void shutdownApplication(String fileName) throws SettingsException {
        startDatabase(fileName);
    }

    /**
     * Closes the database and the event log, and ends the operator's session.
     */
    public static void shutdown() {
        if (updater != null) {
            updater.stop();
            updater = null;
        }
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            connection = null;
            database = null;
        }
        if (logger != null) {
            logger.log(Level.INFO, text("AppContext.Zakonczenie_pracy_programu"));
            for (java.util.logging.Handler handler : logger.getHandlers()) {
                handler.close();
            }
        }
        application = null;
        // the operator's session and his rights end with the program
        session.disconnect();
        accessControl = null;
    }

    public static void exitApplication() {
        shutdown();
        System.exit(0);
    }

    private static String text(String key) {
        return MessageBundle.getInstance().getString(key);
    }

    private static void openConfiguration(String fileName) throws SettingsException {
        configStore = new ConfigParams(fileName, false);

        // The level defaults to INFO; a name that does not parse keeps INFO.
        Level level = Level.INFO;
        try {
            level = Level.parse(configStore.readParamAsStringWithDefault("LocalResources", "EventLoggingLevel", "INFO"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Without a file named, the log goes to log/pcpos7 under the current directory.
        String logFileName = configStore.readParamAsStringWithDefault("LocalResources", "EventLogFile", "");
        if (logFileName.length() == 0) {
            File logDir = new File(System.getProperty("user.dir"), "log");
            logDir.mkdirs();
            logFileName = new File(logDir, "pcpos7").getPath();
        }
        try {
            logger = PropertyReader.createLogger("pl.com.galnolix.pcpos.log", logFileName, 1024 * 1024, 32, level);
        } catch (LoggerInitException e) {
            throw new SettingsException(text("AppContext.Blad_inicjalizacji_logu_zdarzen"), e);
        }
        logger.log(Level.INFO, text("AppContext.Rozpoczecie_pracy_programu") + " " + (startupProfile == null ? "" : startupProfile.name()));
        logger.log(Level.INFO, text("AppContext.Wersja") + " " + VERSION);
        logger.log(Level.INFO, text("AppContext.Wersja_jvm") + " " + System.getProperty("java.version"));
        logger.log(Level.INFO, text("AppContext.Jezyk") + " " + language);
        logger.log(Level.INFO, text("AppContext.Profil_konfiguracji") + " " + configProfile);
    }

    /**
     * Connects to the database of the Database section: driver class, connect string and user.
     */
    private static void openDatabase() throws SettingsException {
        String driver = configStore.readParamAsStringWithDefault("Database", "Drivers", "org.postgresql.Driver");
        String connectString = configStore.readParamAsStringWithDefault("Database", "ConnectString", "");
        String userName = configStore.readParamAsStringWithDefault("Database", "UserName", "");
        try {
            Class.forName(driver);
            Properties properties = new Properties();
            if (userName.length() > 0) {
                properties.setProperty("user", userName);
            }
            connection = DriverManager.getConnection(connectString, properties);
        } catch (ClassNotFoundException | SQLException e) {
            logger.log(Level.SEVERE, text("AppContext.Blad_polaczenia_z_baza_danych"), e);
            throw new SettingsException(text("AppContext.Blad_polaczenia_z_baza_danych"), e);
        }
        logger.log(Level.INFO, text("AppContext.Polaczono_z_baza_danych"));
    }

    /**
     * Runs the schema script, whose statements may all run again on an existing database.
     */
    private static void updateDatabase() throws SettingsException {
        try (InputStream in = AppContext.class.getResourceAsStream(DATABASE_SCRIPT);
             Statement statement = connection.createStatement()) {
            String script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
            for (String sql : script.split(";")) {
                if (sql.trim().length() > 0) {
                    statement.execute(sql);
                }
            }
        } catch (IOException | SQLException e) {
            logger.log(Level.SEVERE, text("AppContext.Blad_aktualizacji_bazy_danych"), e);
            throw new SettingsException(text("AppContext.Blad_aktualizacji_bazy_danych"), e);
        }
        logger.log(Level.INFO, text("AppContext.Baza_danych_zaktualizowana_do_wersji") + " " + VERSION);
    }

    /**
     * Writes the text of every key of every message bundle to the file, bundle by bundle:
     * a line [bundle] and then key=text lines.
     */
    public static void dumpI18n(String fileName) {
        try (PrintWriter out = new PrintWriter(fileName, StandardCharsets.UTF_8)) {
            for (String name : findBundles()) {
                ResourceBundle bundle = ResourceBundle.getBundle(name);
                out.println("[" + name + "]");
                for (String key : new TreeSet<>(bundle.keySet())) {
                    out.println(key + "=" + bundle.getString(key).replace("\n", "\\n"));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the keys of a file written by dumpI18n with the bundles and prints those that the
     * bundles lack and those that the file lacks.
     */
    public static void verifyI18n(String fileName) {
        try {
            TreeSet<String> fileKeys = new TreeSet<>();
            String section = "";
            for (String line : Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8)) {
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = line.substring(1, line.length() - 1);
                } else if (line.indexOf('=') > 0) {
                    fileKeys.add(section + " " + line.substring(0, line.indexOf('=')));
                }
            }
            TreeSet<String> bundleKeys = new TreeSet<>();
            for (String name : findBundles()) {
                for (String key : ResourceBundle.getBundle(name).keySet()) {
                    bundleKeys.add(name + " " + key);
                }
            }
            for (String key : fileKeys) {
                if (!bundleKeys.contains(key)) {
                    System.out.println(text("AppContext.Brak_klucza_w_pakietach_komunikatow") + " " + key);
                }
            }
            for (String key : bundleKeys) {
                if (!fileKeys.contains(key)) {
                    System.out.println(text("AppContext.Brak_klucza_w_pliku") + " " + key);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Names of the message bundles that ship with the program: every .properties file beside its
     * classes, in a folder or a jar, but the language variants (name_xx.properties).
     */
    private static TreeSet<String> findBundles() throws IOException {
        TreeSet<String> names = new TreeSet<>();
        Path root;
        try {
            root = Paths.get(AppContext.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root, (ClassLoader) null);
             Stream<Path> files = Files.walk(jar == null ? root : jar.getPath("/"))) {
            Path base = jar == null ? root : jar.getPath("/");
            files.map(p -> base.relativize(p).toString().replace('\\', '/'))
                 .filter(p -> p.endsWith(".properties") && p.substring(p.lastIndexOf('/') + 1).indexOf('_') < 0)
                 .forEach(p -> names.add(p.substring(0, p.length() - ".properties".length()).replace('/', '.')));
        }
        return names;
    }
}
