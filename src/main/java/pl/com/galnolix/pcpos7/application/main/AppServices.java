package pl.com.galnolix.pcpos7.application.main;

import pl.com.galnolix.businfo.BusinessInfoService;
import unnamed.DatabaseDictionaries;
import unnamed.GastroTabs;
import unnamed.KeyActionManager;
import unnamed.PosDocumentServiceCore;
import unnamed.PosServiceCore;
import unnamed.ResultCursor;

/**
 * Static access to the services of the running program: controller, views, logger; and the
 * dictionaries of the database that the program keeps in memory.
 */
public class AppServices extends DatabaseDictionaries {

    private static final AppServices instance = new AppServices();

    private final DictionaryBuffer currencies = new DictionaryBuffer("SELECT CurrencyId, Code, Name, Rate FROM Currency ORDER BY Code");

    private final GastroTabs gastroTabs = new GastroTabs();

    private final unnamed.ProfitCardService profitCard = new unnamed.ProfitCardService();

    private static final KeyActionManager keyActionManager = new KeyActionManager();

    public static AppServices getInstance() {
        return instance;
    }

    /**
     * Backs the program's database up into the directory, as the file named by the database, the
     * suffix and the time; archive packs the file into an archive of its own and deletes it.
     */
    public void backupDatabase(unnamed.DatabaseBackup backup, String directory, String suffix, boolean archive) throws unnamed.ServiceException {
        java.sql.Connection connection = AppContext.getConnection();
        if (connection == null) {
            throw new unnamed.ServiceException("Brak połączenia z bazą danych");
        }
        try {
            java.io.File file = new java.io.File(directory, connection.getCatalog() + suffix + "_"
                    + unnamed.CalendarDates.now().format("yyyyMMdd_HHmmss") + ".sql");
            backup.write(connection, file);
            if (archive) {
                unnamed.FileArchiver.archive(file.getPath());
                file.delete();
            }
        } catch (java.sql.SQLException | java.io.IOException e) {
            throw new unnamed.ServiceException(e.getMessage(), e);
        }
    }

    /**
     * Deletes the documents dated before the day, with their rows, payments, links and lots,
     * in one transaction; a document that a later one refers to stays.
     */
    public void cleanDatabase(unnamed.ProgressCounter progress, unnamed.CalendarDate before) throws unnamed.CashierException {
        java.sql.Connection connection = AppContext.getConnection();
        if (connection == null) {
            throw new unnamed.CashierException("Brak połączenia z bazą danych");
        }
        String old = "SELECT DocId FROM Document WHERE DocDate < ? AND DocId NOT IN (SELECT LinkedId FROM DocumentLink)";
        try {
            boolean autoCommit = connection.getAutoCommit();
            connection.setAutoCommit(false);
            try (java.sql.PreparedStatement lots = connection.prepareStatement("DELETE FROM DocumentRowLot WHERE DocId IN (" + old + ")");
                 java.sql.PreparedStatement documents = connection.prepareStatement("DELETE FROM Document WHERE DocId IN (" + old + ")")) {
                java.sql.Timestamp day = new java.sql.Timestamp(before.toDate().getTime());
                lots.setTimestamp(1, day);
                lots.executeUpdate();
                documents.setTimestamp(1, day);
                int deleted = documents.executeUpdate();
                connection.commit();
                progress.setMessage("Usunięte dokumenty: " + deleted);
            } catch (java.sql.SQLException e) {
                connection.rollback();
                throw e;
            } finally {
                connection.setAutoCommit(autoCommit);
            }
        } catch (java.sql.SQLException e) {
            throw new unnamed.CashierException(e.getMessage(), e);
        }
    }

    /** The registered cashiers and their shifts. */
    public unnamed.CashierService getCashiers() {
        return new unnamed.CashierService(AppContext.getConnection());
    }

    /** The ProfitCard loyalty service, as the customer tab's buttons ask whether it works. */
    public unnamed.ProfitCardService getProfitCard() {
        return profitCard;
    }

    /** A latch that a job on another thread counts down and the caller waits on. */
    public static unnamed.CompletionCallback createLatch() {
        return unnamed.AppContext.createCallback();
    }

    /** The sale window's settings and the views that its buttons open. */
    public static unnamed.Settings getSettings() {
        return unnamed.Settings.getInstance();
    }

    public static unnamed.Settings getViews() {
        return unnamed.Settings.getInstance();
    }

    public static unnamed.AppLogger getLogger() {
        return AppContext.getLogger();
    }

    private final unnamed.KitchenPrinters kitchenPrinters = new unnamed.KitchenPrinters();

    private final unnamed.MessageBus bus = new unnamed.MessageBus();

    /** Hands the kitchens' messages on to the frozen receipts. */
    public unnamed.MessageBus getBus() {
        return bus;
    }

    /** The printers of the kitchen orders. */
    public unnamed.KitchenPrinters getKitchenPrinters() {
        return kitchenPrinters;
    }

    private final SaveNotice saveNotice = new SaveNotice();

    /** The notice shown before a stock document is saved. */
    public SaveNotice getSaveNotice() {
        return saveNotice;
    }

    /** The payment service of that name. */
    public Object getService(String name) throws unnamed.ServiceException {
        return AppContext.getPaymentServices().getService(name);
    }

    /** The products that the sale reads, with the products linked by their group. */
    public unnamed.StockManager getItemCatalog() {
        return unnamed.AppContext2.stockManager();
    }

    public DictionaryBuffer getCurrencies() {
        return currencies;
    }

    @Override
    protected ResultCursor readVatRates(PosDocumentServiceCore vatRates) {
        return new PosDocumentServiceWrapper(vatRates).readAll();
    }

    @Override
    protected ResultCursor readUnits(PosServiceCore units) {
        return new PosServiceWrapper(units).readAll();
    }

    public GastroTabs getGastroTabs() {
        return gastroTabs;
    }

    private static MainView controller;

    /** The controller of the main window's desktop, set when the desktop is built after the login. */
    public static MainView getController() {
        return controller;
    }

    public static void setController(MainView mainController) {
        controller = mainController;
    }

    private static final unnamed.ScannerService cardReaderService = new unnamed.ScannerService();

    /** The barcode scanners' codes, for the panel that waits for one. */
    public static unnamed.ScannerService getScannerService() {
        return AppContext.getScannerService();
    }

    /** The card readers' codes, for the panel that waits for one. */
    public static unnamed.ScannerService getCardReaderService() {
        return cardReaderService;
    }

    /** The shortcut keys of the panel shown last. */
    public static KeyActionManager getKeyActionManager() {
        return keyActionManager;
    }

    /**
     * The client of the company and VAT payer register at the address of [BusinessInfo] ServiceUrl
     * (a service on this machine unless the settings say otherwise).
     */
    public static BusinessInfoService getBusinessInfoService() {
        String address = "http://localhost:8090";
        if (AppContext.getConfigStore() != null)
            address = AppContext.getConfigStore().readParamAsStringWithDefault("BusinessInfo", "ServiceUrl", address);
        return new BusinessInfoService(address);
    }
}
