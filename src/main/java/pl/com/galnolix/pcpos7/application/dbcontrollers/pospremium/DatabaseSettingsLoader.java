package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings of a database kept beside its data: name.properties (name.premium.properties for a
 * POS Premium database) in the program's data folder; none when there is no such file.
 */
final class DatabaseSettingsLoader {

	private DatabaseSettingsLoader() {
	}

	static Properties load(final String databaseName, final boolean premium) {
		final Properties settings = new Properties();
		final File file = new File(pl.com.galnolix.pcpos7.application.main.AppContext.getDirectories().getDataPath(),
				databaseName + (premium ? ".premium" : "") + ".properties");
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				settings.load(in);
			} catch (final IOException e) {
				pl.com.galnolix.pcpos7.application.main.AppContext.getLogger().log(java.util.logging.Level.WARNING, e.getMessage(), e);
			}
		}
		return settings;
	}
}
