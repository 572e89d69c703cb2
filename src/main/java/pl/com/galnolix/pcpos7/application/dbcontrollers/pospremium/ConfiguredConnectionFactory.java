/*
 * Opens JDBC connections using a URL, user and password fixed at construction, together with the
 * application settings from AppContext.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.sql.Connection;
import java.sql.SQLException;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import unnamed.ConnectionException;
import unnamed.JdbcConnections;

class ConfiguredConnectionFactory implements ConnectionSupplier {
	/**
	 * The connection parameters are final, so every connection from this factory goes to the same
	 * target.
	 */
	final String url;
	final String user;
	final String password;
	final PremiumController owner;

	ConfiguredConnectionFactory(final PremiumController owner, final String url, final String user,
			final String password) {
		this.owner = owner;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	@Override
	public Connection getConnection() throws SQLException, ConnectionException {
		// Settings are read on each call, so later changes to the AppContext settings apply to new
		// connections.
		return JdbcConnections.open(url, user, password, AppContext.getSettings());
	}
}
