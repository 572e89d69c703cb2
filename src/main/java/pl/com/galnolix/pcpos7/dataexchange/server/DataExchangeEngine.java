package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.Window;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CashierException;
import unnamed.DataExchangeException;
import unnamed.ExchangeProgressListener;
import unnamed.ExchangeStatusListener;
import unnamed.ModuleInfo;
import unnamed.SettingsException;
import unnamed.UnsupportedModeException;

/**
 * Runs the data exchange in the format stored in ExchangeEngine/DataFormat. The exchange formats
 * themselves are not part of this build: starting any of them reports that.
 */
class DataExchangeEngine implements DataExchangeService {

    private final SettingsStore config;

    /**
     * The logger and the parent window serve the exchange formats.
     */
    DataExchangeEngine(SettingsStore config, AppLogger logger, Window window) {
        this.config = config;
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
        throw new UnsupportedModeException(
                ServerMessages.getInstance().getString("DataExchangeEngine.Format_wymiany_danych_nie_jest_dostepny_w_tej_wersji_programu") + " " + type.getFormat());
    }

    /**
     * Stops the exchange. No format runs in this build, so there is nothing to end.
     */
    void stop() {
    }

    @Override
    public ModuleInfo[] getModules() throws CashierException {
        throw new CashierException(
                ServerMessages.getInstance().getString("DataExchangeEngine.Format_wymiany_danych_nie_jest_dostepny_w_tej_wersji_programu") + " " + getDatabaseType().getFormat());
    }

    @Override
    public List<Integer> getSupportedIds(boolean premium) throws DataExchangeException {
        throw new DataExchangeException(
                ServerMessages.getInstance().getString("DataExchangeEngine.Format_wymiany_danych_nie_jest_dostepny_w_tej_wersji_programu") + " " + getDatabaseType().getFormat());
    }
}
