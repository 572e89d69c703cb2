package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import unnamed.AppLogger;
import unnamed.ItemKey;
import unnamed.KeyFactory;
import unnamed.Row;
import unnamed.ServiceException;

/**
 * The controller of the POS Premium database: its connections and configuration values.
 */
public class PremiumController {

	/** The POS Premium database that the controller works on. */
	final PremiumRecord database;
	/** The connect string of the database. */
	final String connectionSettings;
	/** The POS groups by their lowercased name, as ConfigUpdateTask loaded them. */
	final Map<String, ItemKey> posGroups = new ConcurrentHashMap<String, ItemKey>();
	/** The configuration values by getConfigKey or configKey, as ConfigUpdateTask loaded them. */
	final Map<String, String> configValues = new ConcurrentHashMap<String, String>();
	private volatile boolean stopped = false;
	/** The database's name, engine and update script. */
	final DatabaseInfo dbInfo;
	/** The database's own settings, read by its setup. */
	java.util.Properties dbSettings = new java.util.Properties();
	/** The engine's names of the data types that the update script names otherwise. */
	final Map<String, String> dataTypes = new ConcurrentHashMap<String, String>();
	/** Counts the records of the exchanges' tables. */
	final PremiumRecordCounter recordCounter = new PremiumRecordCounter(this);

	public PremiumController(final String url, final String user, final String password) {
		this.connectionSettings = url;
		this.database = new PremiumRecord(new ConfiguredConnectionFactory(this, url, user, password));
		this.dbInfo = new DatabaseInfo(resolveDatabaseName(url), url, AppContext.getConfigStore() == null ? "" : AppContext.getConfigStore().readParamAsStringWithDefault("PosPremium", "UpdateScript", ""));
		if (dbInfo.getServerType() != unnamed.DatabaseVendor.MS_SQL_SERVER) {
			dataTypes.put("datetime", "timestamp");
			dataTypes.put("nvarchar", "varchar");
			dataTypes.put("bit", "boolean");
		}
	}

	/** The name of the database that the connect string names (its path or databaseName). */
	String resolveDatabaseName(final String url) {
		final Matcher named = Pattern.compile("(?i)databaseName=([^;]+)").matcher(url);
		if (named.find()) {
			return named.group(1);
		}
		final String path = url.replaceFirst("^jdbc:[^:]+://[^/]*/?", "");
		return path.replaceFirst("[?;].*$", "");
	}

	/** The table that holds the records of the exchange kind: the kind's name. */
	static String toKey(final pl.com.galnolix.pos72db.ExchangeKind exchange) {
		return exchange.name();
	}

	/** The key of a configuration value, whatever its case. */
	String configKey(final String paramGroup, final String paramName) {
		return (paramGroup + "." + paramName).toLowerCase();
	}

	/** The key of a POS group's configuration value. */
	String getConfigKey(final ItemKey posGroup, final String paramGroup, final String paramName) {
		return KeyFactory.getInstance().toText(posGroup) + "." + configKey(paramGroup, paramName);
	}

	boolean isStopped() {
		return stopped;
	}

	/** Stops the controller's background tasks. */
	void stop() {
		stopped = true;
	}

	AppLogger getLogger() {
		return AppContext.getLogger();
	}

	/** Opens a row of its own on the POS Premium database; the caller closes it. */
	public Row openRow() throws ServiceException {
		return database.openRow();
	}

	Row getConnection() throws ServiceException {
		return openRow();
	}

	/** The schema that the database's setup brings it to. */
	PremiumSchema getSchema() throws ServiceException {
		return new PremiumSchema();
	}
}
