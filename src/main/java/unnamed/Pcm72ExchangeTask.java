/*
 * Runs the periodic Pcm72 exchange step against a shared Pcm72Exchange, reading and clearing its
 * firstRunDelayed, startPending and initRequired flags. The first tick is skipped when delayed. A
 * pending start triggers one connect attempt, after which each tick either runs the pending
 * counters when the engine is connected, or asks it to reconnect. Failures are logged and shown
 * once through the exchange's status listener, and only a TaskException from the counters is
 * rethrown.
 */
package unnamed;

import java.util.logging.Level;

class Pcm72ExchangeTask extends PeriodicTask {

	final Pcm72Exchange exchange;

	Pcm72ExchangeTask(Pcm72Exchange exchange, int delay, boolean daemon) {
		// The delay is given in seconds and multiplied by 1000; for example, 30 becomes 30000.
		super(delay * 1000);
		this.exchange = exchange;
		this.daemon = daemon;
	}

	@Override
	protected void execute() throws TaskException {
		// The delayed first tick only clears the flag, so work begins on the next tick.
		if (exchange.firstRunDelayed) {
			exchange.firstRunDelayed = false;
			return;
		}
		if (exchange.startPending && !exchange.isStopping()) {
			exchange.startPending = false;
			exchange.log(DialogField.INFO, "Start wymiany danych, format: Pcm72");
			exchange.log(DialogField.INFO, "Parametr: PCM72_refresh_sek = " + exchange.refreshSeconds);
			try {
				// Connect errors are ignored; the isConnected check below decides what gets
				// reported.
				exchange.engine.connect();
			} catch (Throwable e) {
			}
			if (!exchange.engine.isConnected() && !exchange.isStopping()) {
				exchange.log(DialogField.INFO, "Start wymiany danych, format: Pcm72 , BŁĄD wymiana wstrzymana do czasu nawiązania z bazą PC Marketa !");
			}
		}
		if (exchange.engine.isConnected() && !exchange.isStopping()) {
			exchange.log(DialogField.INFO, "Wymiana "
					+ " danych, format: Pcm72" + 
					" aktywna.");
			// initRequired stays true when init throws, so init is tried again on the next
			// connected tick.
			if (exchange.initRequired) {
				try {
					exchange.init();
					exchange.initRequired = false;
				} catch (Throwable e1) {
					exchange.logger.log(Level.SEVERE, e1.getMessage(), e1);
					showStatus(e1.getMessage());
				}
			}
			try {
				exchange.doPendingCounters(true, exchange.pendingCounters);
			} catch (TaskException e) {
				exchange.logger.log(Level.SEVERE, e.getMessage(), e);
				showStatus(e.getMessage());
				// TaskException goes back to PeriodicTask after logging; any other throwable is
				// logged and swallowed.
				throw e;
			} catch (Throwable e1) {
				exchange.logger.log(Level.SEVERE, e1.getMessage(), e1);
				showStatus(e1.getMessage());
			}
		} else {
			exchange.log(DialogField.INFO, "Wymiana "
					+ " danych, format: Pcm72" +
					" nieaktywna , trwa próba ponownego połączenia do bazy...");
			showStatus("Błąd w module wymiany danych: Nie można połączyć się z bazą PC-Marketa");
			if (!exchange.isStopping()) {
				// Reconnect is skipped once the exchange is stopping.
				exchange.engine.reconnect();
			}
		}
	}

	private void showStatus(String errorMessage) {
		if (exchange.statusListener != null) {
			String tytul = Pcm72Messages.getInstance().getString("TDataExchangeFormatPcm72.Laczenie_z_baza_PC_Marketa");
			exchange.statusListener.showInfo(tytul);
			try {
				// Waits one second between the info message and the error message, blocking the
				// task's thread meanwhile.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			tytul = Pcm72Messages.getInstance().getString("TDataExchangeFormatPcm72.Blad_w_module_wymiany_danych");
			exchange.statusListener.showError(tytul + errorMessage);
			// Clearing the listener means each listener shows at most one error; later failures
			// are only logged until a new listener is set.
			exchange.statusListener = null;
		}
	}

}
