package unnamed;

import java.awt.EventQueue;
import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Exchange of the PC-Market 7 formats: every PCM72_refresh_sek seconds a Pcm72ExchangeTask takes
 * the changes of products and customers that the PC-Market database holds for the register (its
 * engine) and writes them into the POS database (customers of the kinds Pcm72UpdateCustomerType
 * names), then sends the register's new receipts to the PC-Market database as
 * PremiumDocumentExportMode says (0 none, 1 those issued to a customer, 2 all).
 */
public class Pcm72Exchange implements ServiceTask {

	/**
	 * Shows the state of the exchange to a person.
	 */
	interface StatusListener {

		void showInfo(String message);

		void showError(String message);
	}

	final AppLogger logger;

	final ExchangeEngine engine;

	final int refreshSeconds;

	/**
	 * The products, customers and so on written since the start, by list.
	 */
	final Map<ImportTable, Integer> pendingCounters = new EnumMap<ImportTable, Integer>(ImportTable.class);

	volatile boolean startPending;

	volatile boolean initRequired;

	/**
	 * Whether the first exchange waits one period after the start (setStartImmediately false).
	 */
	volatile boolean firstRunDelayed;

	private boolean startImmediately = true;

	StatusListener statusListener;

	private final PrinterOutput posSettings;

	private final int documentExportMode;

	/**
	 * The customer kinds to import, a flag 1 or 0 each (regular customers, recipients,
	 * manufacturers, suppliers, shops, shop head offices).
	 */
	private final String[] customerKinds;

	private ExchangeProgressListener progress;

	private volatile boolean stopping;

	private LogSink log;

	private ImportTarget target;

	private Pcm72ExchangeTask task;

	/**
	 * @param printerSettings parameters of the PC-Market database and of the exchange (section
	 *            ExchangeEngine)
	 * @param wsPrinterSettings parameters of the POS database: Drivers, ConnectString, UserName
	 */
	public Pcm72Exchange(PrinterOutput printerSettings, PrinterOutput wsPrinterSettings, AppLogger logger, int ident, ExchangeModule[] exchangeModules, ExchangeEngine engine,
			boolean upload, boolean startable, Integer downloadTimelimit, boolean loadAllDocuments, boolean loadToJson, boolean ftpPrefferedMode, boolean autoReconnectMode,
			boolean updateAppMode, String exchangeMachineName, int[] appIdList, boolean cleanLoad, boolean safeMode) {
		this.posSettings = wsPrinterSettings;
		this.logger = logger;
		this.engine = engine;
		this.refreshSeconds = printerSettings.getInt("PCM72_refresh_sek", 30);
		this.documentExportMode = printerSettings.getInt("PremiumDocumentExportMode", 2);
		this.customerKinds = printerSettings.getStringArray("Pcm72UpdateCustomerType", new String[] { "1", "0", "0", "0", "0", "0" });
	}

	/**
	 * The window's counters, which follow the exchange.
	 */
	public void setProgressListener(ExchangeProgressListener progress) {
		this.progress = progress;
	}

	/**
	 * Whether the exchange runs at once when started (true, the default) or one period later.
	 */
	public void setStartImmediately(boolean startImmediately) {
		this.startImmediately = startImmediately;
	}

	@Override
	public synchronized void start(LogSink log, RegisterList registers, CompletionLatch latch) throws TaskStartException {
		this.log = log;
		if (task == null) {
			stopping = false;
			startPending = true;
			initRequired = true;
			firstRunDelayed = !startImmediately;
			pendingCounters.clear();
			statusListener = new StatusListener() {

				@Override
				public void showInfo(String message) {
					log.showStatus(message);
				}

				@Override
				public void showError(String message) {
					log.log(DialogField.ERROR, message);
				}
			};
			// Not a daemon: in service mode the exchange is what keeps the program running.
			task = new Pcm72ExchangeTask(this, refreshSeconds, false);
			task.start();
		}
	}

	@Override
	public void stop() {
		Pcm72ExchangeTask running;
		synchronized (this) {
			stopping = true;
			running = task;
			task = null;
		}
		if (running != null) {
			running.stop();
			if (target != null) {
				target.close();
				target = null;
			}
			log("Stop wymiany danych, format: Pcm72");
		}
	}

	boolean isStopping() {
		return stopping;
	}

	void log(String message) {
		log(DialogField.INFO, message);
	}

	void log(DialogField type, String message) {
		if (log != null) {
			log.log(type, message);
		} else {
			logger.log(type == DialogField.ERROR ? Level.SEVERE : Level.INFO, message);
		}
	}

	/**
	 * Whether customers of the kind are imported: its slot of Pcm72UpdateCustomerType is 1.
	 */
	private boolean isImported(int kind) {
		return kind < customerKinds.length && "1".equals(customerKinds[kind]);
	}

	/**
	 * Opens the POS database that the changes are written into.
	 */
	void init() throws TaskException {
		try {
			target = new ImportTarget(posSettings.getRequiredString("Drivers"), posSettings.getRequiredString("ConnectString"), posSettings.getRequiredString("UserName"));
		} catch (DataExchangeException | SettingsException e) {
			throw new TaskException("Nie można połączyć się z bazą POS: " + e.getMessage(), e);
		}
	}

	/**
	 * Writes the pending changes of the PC-Market database into the POS database, adds them to the
	 * counters and confirms them to the engine; then sends the receipts.
	 */
	void doPendingCounters(boolean highPriority, Map<ImportTable, Integer> counters) throws TaskException {
		if (target == null) {
			// init failed: the changes wait for the run after the next init
			return;
		}
		ResultCursor changes;
		try {
			changes = engine.getPendingCounters();
		} catch (DataExchangeException e) {
			throw new TaskException(e.getMessage(), e);
		}
		try {
			while (changes.moveNext()) {
				DataRecord change = changes.getCurrent();
				boolean customer = change.containsField("CustomerExtId");
				if (customer && !isImported(change.getInteger("Kind"))) {
					continue;
				}
				target.apply(new ImportRecord(customer ? ImportItemType.CUSTOMER : ImportItemType.PRODUCT, change,
						Boolean.TRUE.equals(change.getBoolean("IsDeleted")) ? ImportAction.DELETE_ONE_ITEM : ImportAction.UPDATE));
				ImportTable table = customer ? ImportTable.CUSTOMER : ImportTable.PRODUCT;
				int count = counters.merge(table, 1, Integer::sum);
				if (progress != null) {
					EventQueue.invokeLater(() -> progress.setProductCounter(table, count));
				}
			}
			engine.flush();
			if (documentExportMode != 0) {
				for (StructValue receipt : target.readUnsentReceipts(documentExportMode == 1)) {
					engine.saveDocument(receipt);
					target.markSent(receipt.getInteger("ReceiptId"));
					if (progress != null) {
						EventQueue.invokeLater(() -> progress.incrementReceiptCounter(ExportDocumentType.Receipt));
					}
				}
			}
		} catch (DataException2 e) {
			throw new TaskException(e.getMessage(), e);
		} finally {
			changes.close();
		}
	}
}
