package pl.com.galnolix.pcpos7.application.main;

import unnamed.SettingsException;

/**
 * Starts PosAdmin with the extra true flag. Shutdown runs whether start succeeds or throws.
 */
final class PosAdminConfigStarter implements Runnable {

	final String[] args;

	/**
	 * Utworzenie Startera.
	 *
	 * @param p
	 *            tablica z argumentami wywołania z ustawioną nazwą pliku
	 *            konfiguracyjnego
	 */
	PosAdminConfigStarter(final String[] p) {
		args = p;
	}

	@Override
	public void run() {
		try {
			AppContext.start(args[0], true, StartupProfile.PosAdmin);
        } catch (SettingsException ex) {
			ex.printStackTrace();
		} finally {
			AppContext.shutdown();
		}
	}
}
