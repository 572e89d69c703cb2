package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.EventQueue;
import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import unnamed.AppLogger;
import unnamed.CashierException;
import unnamed.CompletionLatch;
import unnamed.DataExchangeException;
import unnamed.DialogEvent;
import unnamed.DialogField;
import unnamed.ExchangeFactory;
import unnamed.ExchangeModule;
import unnamed.ExchangeProgressListener;
import unnamed.ExchangeStatus;
import unnamed.ExchangeStatusListener;
import unnamed.ImportTable;
import unnamed.JdbcDatabase;
import unnamed.JobFactory;
import unnamed.LogSink;
import unnamed.ModuleInfo;
import unnamed.Pcm72Exchange;
import unnamed.PrinterOutput;
import unnamed.RegisterList;
import unnamed.ServiceTask;
import unnamed.SettingsException;
import unnamed.TaskStartException;
import unnamed.UnsupportedModeException;

/**
 * Runs the data exchange in the format stored in ExchangeEngine/DataFormat. The file formats
 * (PC-POS 3, EuroPos SM) run as a job on the exchange folder; PC-Market 7 Online and Premium with a
 * register of its own as a Pcm72Exchange on the PC-Market database.
 */
class ExchangeEngine implements DataExchangeService {

    private final SettingsStore config;

    private final AppLogger logger;

    private ServiceTask task;

    /**
     * The parent window serves the exchange formats.
     */
    ExchangeEngine(SettingsStore config, AppLogger logger, Window window) {
        this.config = config;
        this.logger = logger;
    }

    DatabaseType getDatabaseType() {
        return DatabaseType.fromFormat(config.getString("ExchangeEngine", "DataFormat", "None"));
    }

    /**
     * Starts the exchange of the stored format, reporting to the given listeners.
     */
    void start(ExchangeProgressListener progress, ExchangeStatusListener status)
            throws SettingsException, CashierException, UnsupportedModeException {
        DatabaseType type = getDatabaseType();
        if (type == DatabaseType.NONE) {
            throw new SettingsException(ServerMessages.getInstance().getString("TWindowDataExchange.Nie_wybrano_formatu_wymiany_danych"));
        }
        if (type == DatabaseType.PCM72_PREMIUM) {
            throw new UnsupportedModeException(
                    ServerMessages.getInstance().getString("DataExchangeEngine.Dokumenty_sumowane_do_jednej_kasy_Premium_nie_sa_juz_wspierane"));
        }
        ServiceTask job;
        if (type == DatabaseType.PCM72_ONLINE || type == DatabaseType.PCM72_PREMIUM_MULTIPOS) {
            job = createPcm72Job(progress);
        } else if (type == DatabaseType.POS3 || type == DatabaseType.EUROPOSSM) {
            // The printer whose files hold the lists, as the settings page stores it for each format.
            int printer = config.getInteger("ExchangeEngine",
                    type == DatabaseType.POS3 ? "Pos3SelectPrinterImportData" : "EuroPosSmSelectPrinterImportData", 1);
            job = JobFactory.createJob(printer, config.section("Database"), type.getFormat(),
                    config.getString("ExchangeEngine", "ExchangeDirectory", ""));
        } else {
            throw new UnsupportedModeException(
                    ServerMessages.getInstance().getString("DataExchangeEngine.Format_wymiany_danych_nie_jest_dostepny_w_tej_wersji_programu") + " " + type.getFormat());
        }
        progress.resetCounters();
        try {
            job.start(new Sink(status), new RegisterList(), new Latch(progress));
        } catch (TaskStartException e) {
            throw new CashierException(e.getMessage(), e);
        }
        task = job;
        status.onModuleStarted();
        status.onStateChanged(ExchangeStatus.WORKING, type.getFormat());
        progress.onStarted();
    }

    /**
     * The PC-Market exchange of the register PCM72_PosAdminNumber. Its engine is ExchangeFactory's,
     * as [ExchangeEngine] Pcm72ViaRemoteServer chooses it: Y the engine that works through the
     * shop network's data server of [StoreChainServer], otherwise the local engine on the
     * PC-Market database of the ExchangeEngine section.
     */
    private ServiceTask createPcm72Job(ExchangeProgressListener progress) throws SettingsException {
        PrinterOutput pcm = config.section("ExchangeEngine");
        int ident = config.getInteger("ExchangeEngine", "PCM72_PosAdminNumber", 1);
        unnamed.ExchangeEngine engine;
        if (pcm.getString("Pcm72ViaRemoteServer", "N").equalsIgnoreCase("Y")) {
            // the server engine reads the link's and the database's settings as the program's
            AppContext.setConfiguration(config.getStore(), logger);
            engine = ExchangeFactory.createServerEngine(AppContext.getServerConnection(), ident, false, "", "", null);
        } else {
            engine = ExchangeFactory.createLocalEngine(ident, pcm, logger, null);
        }
        Pcm72Exchange exchange = new Pcm72Exchange(pcm, config.section("Database"), logger, ident, new ExchangeModule[0], engine, false, false, null, false, false,
                false, false, false, "", new int[0], false, false);
        exchange.setProgressListener(progress);
        return exchange;
    }

    /**
     * Stops the exchange that runs, if any.
     */
    void stop() {
        if (task != null) {
            task.stop();
            task = null;
        }
    }

    /**
     * The cash registers of the POS database.
     */
    @Override
    public ModuleInfo[] getModules() throws CashierException {
        List<Integer> ids;
        try {
            ids = readRegisters(config.section("Database"));
        } catch (DataExchangeException e) {
            throw new CashierException(e.getMessage(), e);
        }
        ModuleInfo[] modules = new ModuleInfo[ids.size()];
        for (int i = 0; i < modules.length; i++) {
            int id = ids.get(i);
            modules[i] = () -> id;
        }
        return modules;
    }

    /**
     * The cash registers of the PC-Market database.
     */
    @Override
    public List<Integer> getSupportedIds(boolean premium) throws DataExchangeException {
        return readRegisters(config.section("ExchangeEngine"));
    }

    private static List<Integer> readRegisters(PrinterOutput database) throws DataExchangeException {
        List<Integer> ids = new ArrayList<Integer>();
        try {
            try (Connection connection = JdbcDatabase.connect(database.getRequiredString("Drivers"), database.getRequiredString("ConnectString"),
                    database.getString("UserName", ""));
                 Statement statement = connection.createStatement();
                 ResultSet result = statement.executeQuery("SELECT PosId FROM Pos ORDER BY PosId")) {
                while (result.next()) {
                    ids.add(result.getInt(1));
                }
            }
        } catch (ClassNotFoundException | SQLException | SettingsException e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
        return ids;
    }

    /**
     * Messages of the running job go to the event log; errors also to the window's state.
     */
    private class Sink implements LogSink {

        private final ExchangeStatusListener status;

        Sink(ExchangeStatusListener status) {
            this.status = status;
        }

        @Override
        public void showMessage(String message) {
            log(DialogField.INFO, message);
        }

        @Override
        public void showStatus(String message) {
            status.onStateChanged(ExchangeStatus.WORKING, message);
        }

        @Override
        public void log(DialogField type, String message) {
            logger.log(type == DialogField.ERROR ? Level.SEVERE : type == DialogField.WARNING ? Level.WARNING : Level.INFO, message);
            if (type == DialogField.ERROR) {
                status.onStateChanged(ExchangeStatus.IMPORT_WORNING, message);
            }
        }
    }

    /**
     * The count of the running job goes to the product counter of the window, on its event thread.
     */
    private class Latch implements CompletionLatch {

        private final ExchangeProgressListener progress;

        Latch(ExchangeProgressListener progress) {
            this.progress = progress;
        }

        @Override
        public void onDone() {
            progress.onStopped();
        }

        @Override
        public void setMessage(String message) {
            logger.log(Level.INFO, message);
        }

        @Override
        public void onStage(String stage) {
            logger.log(Level.INFO, stage);
        }

        @Override
        public void onError(String message) {
            logger.log(Level.SEVERE, message);
        }

        @Override
        public void onProgress(DialogEvent event, int value) {
            if (event == DialogEvent.COUNT) {
                EventQueue.invokeLater(() -> progress.setProductCounter(ImportTable.PRODUCT, value));
            }
        }

        @Override
        public void onLog(DialogField type, String message) {
            logger.log(Level.INFO, message);
        }
    }
}
