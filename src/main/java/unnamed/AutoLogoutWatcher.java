/*
 * Polls the AutoLogout monitor every three seconds and calls its listener once idle time exceeds
 * timeoutMillis; a timeout of zero or less disables the check, interruption ends the thread, and
 * other errors are logged without stopping the loop.
 */
package unnamed;

import java.util.logging.Level;

/**
 * 
 * watek obserwujacy czy w ciagu okreslonego czasu nie przechwycono jakiejs akcji komputerowej: ruchu myszy czy wcisniecia klawisza
 * 
 */

class AutoLogoutWatcher implements Runnable {

	final AutoLogout monitor;

	AutoLogoutWatcher(AutoLogout monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		do {
			try {
				long aktualnyCzas = System.currentTimeMillis();
				long czasOstatniejAktywnosci = monitor.getLastActivity();
				if (monitor.timeoutMillis > 0) {
					long ttl = aktualnyCzas - czasOstatniejAktywnosci;

					if (ttl > monitor.timeoutMillis) {
						if (monitor.listener != null) {
							monitor.listener.onTimeout();
						}
						// Resetting the activity time keeps the next poll from firing again: with
						// timeoutMillis 60000, an idle time of 61000 fires once, then another full
						// minute must pass.
						monitor.touch();
					}
				}

				Thread.sleep(3 * 1000);
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
				return;
			} catch (Throwable th) {
				if (monitor.logger != null)
					monitor.logger.log(Level.SEVERE, "Blad w watku automatycznego wylogowania: " + th.getMessage(), th);
			}

		} while (monitor.isStopped() == false);
	}
}
