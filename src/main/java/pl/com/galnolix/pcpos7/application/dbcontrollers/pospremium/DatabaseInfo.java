package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.DatabaseVendor;

/**
 * What the controller knows of its database from the connect string: its name and engine, and
 * the script that its setup runs last ([PosPremium] UpdateScript, a file; none by default).
 */
class DatabaseInfo {
	private final String name;
	private final DatabaseVendor serverType;
	private final String script;

	DatabaseInfo(final String name, final String url, final String script) {
		this.name = name;
		this.serverType = url.toLowerCase().startsWith("jdbc:sqlserver") ? DatabaseVendor.MS_SQL_SERVER : DatabaseVendor.POSTGRESQL;
		this.script = script;
	}

	String getName() {
		return name;
	}

	DatabaseVendor getDatabaseType() {
		return getServerType();
	}

	DatabaseVendor getServerType() {
		return serverType;
	}

	String getScript() {
		return script;
	}
}
