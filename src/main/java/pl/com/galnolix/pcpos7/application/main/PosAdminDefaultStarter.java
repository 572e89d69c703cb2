package pl.com.galnolix.pcpos7.application.main;

import unnamed.SettingsException;

/**
 * On success the application keeps running. Shutdown happens here only when startup fails.
 */
final class PosAdminDefaultStarter implements Runnable {

    final String[] args;

    /**
     * Utworzenie Startera.
     *
     * @param p
     *            tablica z argumentami wywołania z ustawioną nazwą pliku
     *            konfiguracyjnego
     */
    PosAdminDefaultStarter(final String[] p) {
        args = p;
    }

    @Override
    public void run() {
		try {
			AppContext.start(args[0], StartupProfile.PosAdmin);
        } catch (SettingsException ex) {
			ex.printStackTrace();
			AppContext.shutdown();
			return;
        }
        AppContext.getApplication().run();
    }

}
