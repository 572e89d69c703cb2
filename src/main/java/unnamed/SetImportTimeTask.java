/*
 * Worker started by ApplyImportTimeListener. It stops normal data sync, writes the chosen date
 * into the panel's register as the last import time with millisecond precision, and then restarts
 * sync. A failed register write is printed and shown, but the restart still happens. A
 * SettingsException from the sync calls skips the remaining steps of the try block and is shown
 * instead. The progress counter is closed in every case, with no percent updates along the way.
 */
package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class SetImportTimeTask implements Runnable {
	private ProgressCounter progress;
	private CalendarDate date;
	final ImportTimePanel panel;
	
	SetImportTimeTask(ImportTimePanel panel, ProgressCounter progress, CalendarDate date) {
		this.panel = panel;
		this.progress = progress;
		this.date = date;
	}

	@Override
	public void run() {
		try {
			AppContext.getLogger().log(Level.INFO, "Operacja ustaw czas ostatniego importu: wyłączenie synchronizacji danych");
			progress.setStatus(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Wylaczanie_normalnej_synchronizacji_danych"));
			AppContext.getSyncService().stop();
			
			// Manualna zmiana czasu ostatniego importu
			try {
				// The date is written with milliseconds, the pattern ApplyImportTimeListener uses
				// when reading the first-exchange time.
				String sDate = date.format("yyyy-MM-dd HH:mm:ss.SSS");
				AppContext.getLogger().log(Level.INFO, "Operacja ustaw czas ostatniego importu: zmiana czasu importu na" + sDate);
				// The new value replaces the one shown when ImportTimePanel.build read the
				// register.
				panel.configuration.put(RegisterKey.LAST_IMPORT_TIME, sDate);
			} catch (DataExchangeException e1) {
				// A write failure is printed and shown to the user. Sync is still restored below.
				e1.printStackTrace();
				panel.panelContext.showException(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Blad"),
												 NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Odczyt_konfiguracji"), e1);
			}
			
			// This runs whether or not the write succeeded; unlike ReexportTask, the restart below
			// passes false to setSyncState.
			AppContext.getLogger().log(Level.INFO, "Operacja ustaw czas ostatniego importu: restart synchronizacji danych");
			// Włączamy z powrotem wymianę danych i zlecamy uruchomienie
			AppContext.setSyncState(AppContext.getSyncManager().getSyncHandle(), false);

		} catch (SettingsException ex) {
			ex.printStackTrace();
			panel.panelContext.showException(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Blad"),
											 NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Odczyt_konfiguracji"), ex);
		} finally {
			// The counter is closed here, which is what ApplyImportTimeListener waits on before
			// closing the panel.
			progress.close();
		}
	}
}
