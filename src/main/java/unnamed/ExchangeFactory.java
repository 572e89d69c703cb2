/*
 * Builds exchange tasks and engines from settings. Service tasks wrap a given engine in
 * Pcm72Exchange. Engines are either local PrinterConfig instances read from printer settings, or
 * ServerExchangeEngine instances over a ServerConnection. createRemoteExchange chooses between the
 * two engine kinds and wraps the result in ServiceExportTask. Store-chain engines read the
 * StoreChainServer and Authorization sections, and the remote counter and remote stock helpers
 * read and write the ExchangeEngine section.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

public class ExchangeFactory {

	public static ServiceTask createServiceTask(PrinterOutput printerSettings, PrinterOutput wsPrinterSettings, AppLogger logger, int ident, ExchangeModule[] exchangeModules,
			ExchangeEngine engine, boolean upload, Integer downloadTimelimit, boolean loadAllDocuments, boolean loadToJson, boolean ftpPrefferedMode,
			boolean autoReconnectMode, boolean updateAppMode, String exchangeMachineName, int[] apppIdList, boolean cleanLoad, boolean safeMode) throws SettingsException {
		// Passes false in the slot where createStartableServiceTask passes true; downloadTimelimit
		// takes the slot that receives aminutes there.
		return new Pcm72Exchange(printerSettings, wsPrinterSettings, logger, ident, exchangeModules, engine, upload, false, downloadTimelimit, loadAllDocuments, loadToJson,
				ftpPrefferedMode, autoReconnectMode, updateAppMode, exchangeMachineName, apppIdList, cleanLoad, safeMode);
	}

	/**
	 * Same task type as createServiceTask, but startable, with the load-all-documents, JSON load,
	 * update, clean-load and safe-mode flags fixed to false. Start-immediately is applied after
	 * construction.
	 */
	public static ServiceTask createStartableServiceTask(PrinterOutput printerSettings, PrinterOutput wsPrinterSettings, AppLogger logger, int ident, ExchangeModule[] exchangeModules,
			ExchangeEngine engine, Integer aminutes, boolean upload, boolean immediateStart, boolean ftpPrefferdMode, boolean autoReconnectMode, String exchangeMachineName, int[] appIdList)
			throws SettingsException {
		Pcm72Exchange result = new Pcm72Exchange(printerSettings, wsPrinterSettings, logger, ident, exchangeModules, engine, upload, true, aminutes, false, false, ftpPrefferdMode,
				autoReconnectMode, false, exchangeMachineName, appIdList, false, false);
		result.setStartImmediately(immediateStart);
		return result;
	}

	public static ServiceTask createRemoteExchange(ExportContext exportContext, boolean upload, String exportMachineName, String exporterStationName) throws SettingsException {
		// Only Y, in either case, selects the server from this setting; it is read even when
		// upload will override it below.
		boolean viaRemoteServer = exportContext.getSettings().getRequiredString("Pcm72ViaRemoteServer").equalsIgnoreCase("Y");
		ExchangeEngine engine = null;
		// Uploads always go through the remote server, whatever Pcm72ViaRemoteServer says.
		if (upload) {
			viaRemoteServer = true;
		}
		if (viaRemoteServer) {
			// The ident comes from the application configuration, not from the export context, and
			// no export source is passed.
			engine = ExchangeFactory.createServerEngine(AppContext.getServerConnection(), AppContext.getConfiguration().getIdent(), upload, exportMachineName, exporterStationName, null);
		} else {
			// The local engine takes its connection settings and logger from the export context.
			engine = ExchangeFactory.createLocalEngine(AppContext.getConfiguration().getIdent(), exportContext.getSettings(), exportContext.getLogger(), AppContext.getPrinterService());
		}
		return new ServiceExportTask(exportContext, engine);
	}

	public static ExchangeEngine createLocalEngine(int ident, PrinterOutput printerSettings, AppLogger logger, PrinterService printerService) throws SettingsException {
		boolean remoteStockMode = printerSettings.getBoolean("Pcm72RemoteStock", false);
		// An absent setting defaults to N, which parses to BRAK.
		ReceiptMode remoteCounterMode = parseRemoteCounter(printerSettings.getString("Pcm72RemoteCounter", "N"));
		boolean noZeroLots = printerSettings.getBoolean("IsLotAutoClearFifo", true);
		boolean findMaxInSeries = printerSettings.getBoolean("SzukajNajnowszejPartiiWgKoduTowaru", false);
		// Remote stock, or any counter mode other than BRAK, turns on remote exchange. For
		// example, Pcm72RemoteCounter = Y_NO_RECEIPT parses to BEZ_PARAGONOW, so remoteExchange is
		// true even with remote stock off.
		boolean remoteExchange = remoteStockMode || remoteCounterMode != ReceiptMode.BRAK;
		// The mode is always Online here. Drivers, UserName, ConnectString and SerialNo are read
		// with getRequiredString, while every other flag falls back to the default written beside
		// its key.
		PrinterConfig result = new PrinterConfig(ExchangeMode.Online, printerSettings.getRequiredString("Drivers"), printerSettings.getRequiredString("UserName"), printerSettings.getRequiredString("ConnectString"), printerSettings.getRequiredString("SerialNo"), logger,
				ident, printerSettings.getBoolean("PCM72_IndependentPricesForShops", false), printerSettings.getBoolean("PCM72_GetFromDbNextInDay", true), printerService,
				printerSettings.getBoolean("PCM72_ZapisDoParagon", false), printerSettings.getBoolean("Pcm72PrintStockQuantity", false), false, false, false, remoteExchange,
				printerSettings.getBoolean("PCM72_ZostawDokWedrujacy", true), noZeroLots, printerSettings.getBoolean("PCM72_IndependentPricesForCountries", false), true,
				printerSettings.getBoolean("PCM72_ObslugaFlagiWZapisie", false), printerSettings.getBoolean("PCM72_TylkoStaliKlienciDlaFranszyzowych", false),
				printerSettings.getBoolean("PCM72_NowySposobZapisuParagonuDoPcm", false), false, findMaxInSeries);

		return result;
	}

	public static ExchangeEngine createLocalEngineMode(int ident, PrinterOutput printerSettings, AppLogger logger, ExchangeMode exchangeMode, PrinterService printerService, boolean onlyStockChanges,
			boolean forAddonProcess) throws SettingsException {
		boolean remoteStockMode = printerSettings.getBoolean("Pcm72RemoteStock", false);
		ReceiptMode remoteCounterMode = parseRemoteCounter(printerSettings.getString("Pcm72RemoteCounter", "N"));
		boolean noZeroLots = printerSettings.getBoolean("IsLotAutoClearFifo", true);
		boolean findMaxInSeries = printerSettings.getBoolean("SzukajNajnowszejPartiiWgKoduTowaru", false);
		boolean remoteExchange = remoteStockMode || remoteCounterMode != ReceiptMode.BRAK;
		// Unlike createLocalEngine, the caller supplies the mode. The two flags read there from
		// PCM72_ZapisDoParagon and Pcm72PrintStockQuantity are fixed to false here.
		// onlyStockChanges fills the slot that is a literal false there, and forAddonProcess
		// replaces the false before findMaxInSeries.
		PrinterConfig result = new PrinterConfig(exchangeMode, printerSettings.getRequiredString("Drivers"), printerSettings.getRequiredString("UserName"), printerSettings.getRequiredString("ConnectString"), printerSettings.getRequiredString("SerialNo"),
				logger, ident, printerSettings.getBoolean("PCM72_IndependentPricesForShops", false), printerSettings.getBoolean("PCM72_GetFromDbNextInDay", true), printerService, false, false, onlyStockChanges, false,
				false, remoteExchange, printerSettings.getBoolean("PCM72_ZostawDokWedrujacy", true), noZeroLots, printerSettings.getBoolean("PCM72_IndependentPricesForCountries", false), true,
				printerSettings.getBoolean("PCM72_ObslugaFlagiWZapisie", false), printerSettings.getBoolean("PCM72_TylkoStaliKlienciDlaFranszyzowych", false),
				printerSettings.getBoolean("PCM72_NowySposobZapisuParagonuDoPcm", false), forAddonProcess, findMaxInSeries);
		return result;
	}

	public static ExchangeEngine createStoreChainEngine(int ident, ExchangeMode exchangeMode, ConfigStore2 exchangeSettings, AppLogger logger, boolean upload, boolean logEnabled)
			throws SettingsException {
		String sectionName = "StoreChainServer";
		// ServerResource defaults to Pcm72 when absent and is then resolved through AppContext.
		String serverResource = AppContext.resolveResource(exchangeSettings.getString(sectionName, "ServerResource", "Pcm72"));

		// Compression only reaches the connection built without certificates; the certificate
		// branch ignores it.
		boolean compression = exchangeSettings.getBoolean(sectionName, "TransmissionCompressed", false);
		boolean useJsonFormat = exchangeSettings.getBoolean(sectionName, "UseJsonFormat", false);
		String clientCert = "";
		String clientCertPass = "";
		String trustedCertStore = "";
		String trustedCertStorePass = "";

		// Both passwords are stored encrypted and decrypted with CryptoKeys.KEY. Any throwable
		// raised while reading or decrypting is rethrown as SettingsException, with the cause
		// kept.
		try {
			clientCert = exchangeSettings.getString("Authorization", "ClientCertificate", "");
			clientCertPass = CryptoUtils.decrypt(exchangeSettings.getString("Authorization", "ClientCertificatePassword", ""), CryptoKeys.KEY);
			trustedCertStore = exchangeSettings.getString("Authorization", "TrustedRepository", "");
			trustedCertStorePass = CryptoUtils.decrypt(exchangeSettings.getString("Authorization", "TrustedRepositoryPassword", ""), CryptoKeys.KEY);
		} catch (Throwable e1) {
			throw new SettingsException("Blad podczas odczytu kluczy SSL: " + e1.getMessage(), e1);
		}

		ServerExchangeEngine result = null;
		// The certificate connection is used only when all four values are non-empty. If, for
		// example, a certificate path is set but its password is not, the plain connection with
		// the compression flag is built instead.
		if (clientCert.length() > 0 && clientCertPass.length() > 0 && trustedCertStore.length() > 0 && trustedCertStorePass.length() > 0) {
			ServerConnection serverConnection = ServerConnectionFactory.create(exchangeSettings.getRequiredString(sectionName, "ServerIP"), exchangeSettings.getRequiredInt(sectionName, "ServerPortNumber"), logger,
					serverResource, clientCert, clientCertPass, trustedCertStore, trustedCertStorePass, exchangeSettings.getInt(sectionName, "ServerTimeout", 60), AppContext.getPrinterService(), useJsonFormat,
					"Pos72Premium");
			// Store-chain engines get upload false, empty machine and station names and no export
			// source; the caller's mode is used only here.
			result = new ServerExchangeEngine(serverConnection, ident, exchangeMode, AppContext.getPrinterService().getDevice(), AppContext.getEnvironment(), false, "", "", null);
		} else {
			ServerConnection serverConnection = ServerConnectionFactory.create(exchangeSettings.getRequiredString(sectionName, "ServerIP"), exchangeSettings.getRequiredInt(sectionName, "ServerPortNumber"), logger,
					serverResource, exchangeSettings.getInt(sectionName, "ServerTimeout", 60), compression, AppContext.getPrinterService(), "Pos72Premium", useJsonFormat);
			result = new ServerExchangeEngine(serverConnection, ident, exchangeMode, AppContext.getPrinterService().getDevice(), AppContext.getEnvironment(), false, "", "", null);
		}
		// Debug follows upload and trace follows logEnabled, both set after construction; the
		// online variant sets neither.
		result.setDebug(upload);
		result.setTrace(logEnabled);
		return result;
	}

	public static ExchangeEngine createOnlineStoreChainEngine(int ident, ConfigStore2 exchangeSettings, AppLogger logger, boolean upload, String exportMachineName,
			String exporterStationName) throws SettingsException {
		String sectionName = "StoreChainServer"; 
		// Unlike createStoreChainEngine, ServerResource is required here and has no Pcm72 default.
		String serverResource = AppContext.resolveResource(exchangeSettings.getRequiredString(sectionName, "ServerResource"));

		boolean compression = exchangeSettings.getBoolean(sectionName, "TransmissionCompressed", false);
		boolean useJsonFormat = exchangeSettings.getBoolean(sectionName, "UseJsonFormat", false);
		String clientCert = "";
		String clientCertPass = "";
		String trustedCertStore = "";
		String trustedCertStorePass = "";

		try {
			clientCert = exchangeSettings.getString("Authorization", "ClientCertificate", "");
			clientCertPass = CryptoUtils.decrypt(exchangeSettings.getString("Authorization", "ClientCertificatePassword", ""), CryptoKeys.KEY);
			trustedCertStore = exchangeSettings.getString("Authorization", "TrustedRepository", "");
			trustedCertStorePass = CryptoUtils.decrypt(exchangeSettings.getString("Authorization", "TrustedRepositoryPassword", ""), CryptoKeys.KEY);
		} catch (Throwable e1) {
			throw new SettingsException("Blad podczas odczytu kluczy SSL: " + e1.getMessage(), e1);
		}

		ServerExchangeEngine result = null;
		// Same four-value certificate check as createStoreChainEngine, but the connection is named
		// Pos72Online instead of Pos72Premium.
		if (clientCert.length() > 0 && clientCertPass.length() > 0 && trustedCertStore.length() > 0 && trustedCertStorePass.length() > 0) {
			ServerConnection serverConnection = ServerConnectionFactory.create(exchangeSettings.getRequiredString(sectionName, "ServerIP"), exchangeSettings.getRequiredInt(sectionName, "ServerPortNumber"), logger,
					serverResource, clientCert, clientCertPass, trustedCertStore, trustedCertStorePass, exchangeSettings.getInt(sectionName, "ServerTimeout", 60), AppContext.getPrinterService(), useJsonFormat,
					"Pos72Online");
			// The mode is always Online, and the caller's upload flag, machine name and station
			// name reach the engine.
			result = new ServerExchangeEngine(serverConnection, ident, ExchangeMode.Online, AppContext.getPrinterService().getDevice(), AppContext.getEnvironment(), upload, exportMachineName, exporterStationName, null);

		} else {
			ServerConnection serverConnection = ServerConnectionFactory.create(exchangeSettings.getRequiredString(sectionName, "ServerIP"), exchangeSettings.getRequiredInt(sectionName, "ServerPortNumber"), logger,
					serverResource, exchangeSettings.getInt(sectionName, "ServerTimeout", 60), compression, AppContext.getPrinterService(), "Pos72Online", useJsonFormat);
			result = new ServerExchangeEngine(serverConnection, ident, ExchangeMode.Online, AppContext.getPrinterService().getDevice(), AppContext.getEnvironment(), upload, exportMachineName, exporterStationName, null);

		}

		return result;
	}

	public static ExchangeEngine createServerEngine(ServerConnection serverConnection, int ident, boolean upload, String exportMachineName, String exporterStationName, ExportSource export) {
		// Needs AppContext's printer service to supply the device; the only builder here that
		// passes an export source through.
		return new ServerExchangeEngine(serverConnection, ident, ExchangeMode.Online, AppContext.getPrinterService().getDevice(), AppContext.getEnvironment(), upload, exportMachineName, exporterStationName, export);
	}

	public static ReceiptMode getRemoteCounter(ConfigStore2 exchangeSettings) {
		// Reads the ExchangeEngine section, where a missing key defaults to N and so to BRAK.
		return parseRemoteCounter(exchangeSettings.getString("ExchangeEngine", "Pcm72RemoteCounter", "N"));
	}

	public static ReceiptMode parseRemoteCounter(String remoteReceiptMode) {
		// Matching ignores case, and any other text, such as Yes, falls back to BRAK.
		ReceiptMode receiptMode = ReceiptMode.BRAK;
		if (remoteReceiptMode.equalsIgnoreCase("n")) {
			receiptMode = ReceiptMode.BRAK;
		} else if (remoteReceiptMode.equalsIgnoreCase("y")) {
			receiptMode = ReceiptMode.PELNA;
		} else if (remoteReceiptMode.equalsIgnoreCase("y_no_receipt")) {
			receiptMode = ReceiptMode.BEZ_PARAGONOW;
		}
		return receiptMode;
	}

	public static void setRemoteCounter(ConfigStore2 exchangeSettings, ReceiptMode receiptMode) throws SettingsException {
		// Writes upper-case values, which parseRemoteCounter reads back to the same mode because
		// it ignores case; the default branch also writes Y.
		String remoteReceiptMode = "Y";
		switch (receiptMode) {
			case BEZ_PARAGONOW :
				remoteReceiptMode = "Y_NO_RECEIPT";
				break;
			case BRAK :
				remoteReceiptMode = "N";
				break;
			case PELNA :
				remoteReceiptMode = "Y";
				break;
			default :
				remoteReceiptMode = "Y";
		}
		exchangeSettings.setString("ExchangeEngine", "Pcm72RemoteCounter", remoteReceiptMode);
	}

	public static boolean isRemoteStock(ConfigStore2 exchangeSettings) {
		// Same section as the remote counter; an absent key counts as false.
		return exchangeSettings.getBoolean("ExchangeEngine", "Pcm72RemoteStock", false);
	}

	public static void setRemoteStock(ConfigStore2 exchangeSettings, boolean remoteStock) throws SettingsException {
		exchangeSettings.setBoolean("ExchangeEngine", "Pcm72RemoteStock", remoteStock);
	}
}
