/*
 * Source of JDBC connections; callers get a connection without knowing how it is opened.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.sql.Connection;
import java.sql.SQLException;

import unnamed.ConnectionException;

interface ConnectionSupplier {
	Connection getConnection() throws SQLException, ConnectionException;
}
