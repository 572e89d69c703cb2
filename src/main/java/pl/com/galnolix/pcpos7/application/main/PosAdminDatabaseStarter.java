package pl.com.galnolix.pcpos7.application.main;

import unnamed.SettingsException;

/**
 * Starts only the database from the config file. The context is always shut down afterwards, even
 * on failure.
 */
final class PosAdminDatabaseStarter implements Runnable {

	final String[] args;

	/**
	 * Utworzenie Startera.
	 *
	 * @param p
	 *            tablica z argumentami wywołania z ustawioną nazwą pliku
	 *            konfiguracyjnego
	 */
	PosAdminDatabaseStarter(final String[] p) {
		args = p;
	}

	@Override
	public void run() {
		try {
			AppContext.startDatabase(args[0]);
        } catch (SettingsException ex) {
			ex.printStackTrace();
		} finally {
			AppContext.shutdown();
		}
	}
}
