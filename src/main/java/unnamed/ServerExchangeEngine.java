package unnamed;

import java.util.logging.Level;

/**
 * The exchange engine that works through an exchange server (ExchangeFactory): the engine's
 * calls go to the PC-Market database that the server serves, as the local engine's do, and only
 * while the link to the server stands. The server itself is not part of this program; on this
 * machine its PC-Market database is the one of the program's [ExchangeEngine] section (Drivers,
 * ConnectString, UserName).
 */
public class ServerExchangeEngine extends PrinterConfig {

	private static final String SECTION = "ExchangeEngine";

	private final ServerConnection serverConnection;

	private final String exportMachineName;

	private final String exporterStationName;

	private boolean debug;

	/**
	 * upload and export are what the server is asked to send or take; the database work here is
	 * the same either way.
	 */
	public ServerExchangeEngine(ServerConnection serverConnection, int ident, ExchangeMode mode, DocumentPrinter device, ConfigStore2 environment, boolean upload,
			String exportMachineName, String exporterStationName, ExportSource export) {
		super(mode, environment.readParamAsStringWithDefault(SECTION, "Drivers", ""), environment.getString(SECTION, "UserName", ""), environment.getString(SECTION, "ConnectString", ""),
				environment.readParamAsStringWithDefault(SECTION, "SerialNo", ""), serverConnection.getLogger(), ident, false, true, new PrinterService(device), false, false, false, false,
				false, false, true, true, false, true, false, false, false, false, false);
		this.serverConnection = serverConnection;
		this.exportMachineName = exportMachineName;
		this.exporterStationName = exporterStationName;
	}

	/** Logs what the engine connects to and for whom. */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/** Logs each opening and closing of the link to the server. */
	public void setTrace(boolean trace) {
		serverConnection.setTrace(trace);
	}

	/**
	 * Opens the link to the server and then its PC-Market database; no link, no database.
	 */
	@Override
	public synchronized void connect() throws ServerException {
		if (!serverConnection.isConnected()) {
			serverConnection.connect();
		}
		if (!serverConnection.isConnected()) {
			throw new ServerException("Brak połączenia z serwerem wymiany danych");
		}
		if (debug && serverConnection.getLogger() != null) {
			serverConnection.getLogger().log(Level.INFO, "Serwer wymiany danych: " + serverConnection.getResource() + ", stanowisko " + exporterStationName + " (" + exportMachineName + ")");
		}
		super.connect();
	}

	@Override
	public synchronized boolean isConnected() {
		return serverConnection.isConnected() && super.isConnected();
	}

	@Override
	public synchronized void stop() {
		super.stop();
		serverConnection.close();
	}
}
