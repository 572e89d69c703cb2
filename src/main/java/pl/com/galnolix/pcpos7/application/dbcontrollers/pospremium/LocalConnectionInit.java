package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Connects to the local database of the connection settings: driver, connect string, user and
 * password are their first four entries.
 */
class LocalConnectionInit implements ConnectionSupplier {
	private final String[] init;
	private final int offset;

	LocalConnectionInit(String[] init) {
		this(init, 0);
	}

	LocalConnectionInit(String[] init, int offset) {
		this.init = init;
		this.offset = offset;
	}

	@Override
	public Connection getConnection() throws SQLException {
		return DriverManager.getConnection(init[offset + 1], init[offset + 2], init[offset + 3]);
	}
}
