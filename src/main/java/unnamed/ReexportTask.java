/*
 * Worker that ExecuteExportListener runs on its own thread. It stops normal data sync, runs the
 * panel's export, and restores sync in a finally block so sync comes back even when the export
 * throws. On success the progress shows 1, 95 and then 100 percent. A SettingsException is shown
 * as an error, and the progress counter is closed in every case.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Zadanie ponownego eksportu danych
 */
class ReexportTask implements Runnable {
	ProgressCounter progress;
	final ReexportDocumentsPanel panel;

	ReexportTask(ReexportDocumentsPanel panel, ProgressCounter progress) {
		this.panel = panel;
		this.progress = progress;
	}

	@Override
	public void run() {
		try {
			// Wyłączenie normalnej synchronizacji danych
			progress.setStatus(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Wylaczanie_normalnej_synchronizacji_danych"));
			progress.update(DialogEvent.PERCENT, 1);
			// Sync is stopped before the export so that normal synchronisation does not run while
			// documents are re-exported.
			AppContext.getSyncService().stop();

			try {
				// Rozpoczęcie exportu dokumentów
				panel.runExport(progress);
			} finally {
				// Włączamy z powrotem wymianę danych i zlecamy uruchomienie
				progress.setStatus(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Przywracanie_normalnej_synchronizacji_danych"));
				progress.update(DialogEvent.PERCENT, 95);
				// This passes true to setSyncState, while SetImportTimeTask passes false.
				AppContext.setSyncState(AppContext.getSyncManager().getSyncHandle(), true);
			}

			// Koniec operacji
			progress.setStatus(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Operacja_zakonczona"));
			progress.update(DialogEvent.PERCENT, 100);
		} catch (SettingsException ex) {
			panel.panelContext.showException(NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Blad"),
											 NonFoodMessages.getInstance().getString("TVEServiceDataExchange.Odczyt_konfiguracji"), ex);
		} finally {
			// The counter is closed in every case, the same counter ExecuteExportListener waits
			// on.
			progress.close();
		}
	}
}
