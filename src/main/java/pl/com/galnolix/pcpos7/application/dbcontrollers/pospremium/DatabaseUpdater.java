package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import unnamed.ConnectionException;
import unnamed.Row;
import unnamed.SchemaScriptException;
import unnamed.ScriptWriter;
import unnamed.ServiceException;

/**
 * Sets a database's schema up, step by step, each step on a row of its own that it closes: the
 * statements of the schema's step run in their order. On SQL Server each statement runs as it
 * stands; the schema is written for PostgreSQL, which the other engines get.
 */
final class DatabaseUpdater {

	private DatabaseUpdater() {
	}

	static void createSchema(final Row row, final String databaseName, final PremiumSchema schema, final boolean sqlServer, final boolean close) throws ServiceException {
		runStep(row, databaseName, schema, "schema", close);
	}

	static void updateTables(final Row row, final String databaseName, final PremiumSchema schema, final boolean sqlServer, final boolean close) throws ServiceException {
		runStep(row, databaseName, schema, "tables", close);
	}

	static void updateViews(final Row row, final String databaseName, final PremiumSchema schema, final boolean sqlServer, final boolean close) throws ServiceException {
		runStep(row, databaseName, schema, "views", close);
	}

	static void updateProcedures(final Row row, final String databaseName, final PremiumSchema schema, final boolean sqlServer, final boolean close) throws ServiceException {
		runStep(row, databaseName, schema, "procedures", close);
	}

	static void updateTriggers(final Row row, final String databaseName, final PremiumSchema schema, final boolean sqlServer, final boolean close) throws ServiceException {
		runStep(row, databaseName, schema, "triggers", close);
	}

	private static void runStep(final Row row, final String databaseName, final PremiumSchema schema, final String step, final boolean close) throws ServiceException {
		try {
			for (final String statement : schema.getStatements(step)) {
				try (PreparedStatement st = row.prepareStatement(statement)) {
					st.execute();
				}
			}
		} catch (final SQLException | ConnectionException e) {
			throw new ServiceException("[" + databaseName + "] " + step + ": " + e.getMessage(), e);
		} finally {
			if (close) {
				row.close();
			}
		}
	}

	/** Writes the tables of the database with their columns as the script of its schema. */
	static void writeScript(final ScriptWriter writer, final Row row) throws ServiceException {
		try (PreparedStatement st = row.prepareStatement("SELECT 1")) {
			final DatabaseMetaData meta = st.getConnection().getMetaData();
			try (ResultSet tables = meta.getTables(null, null, "%", new String[] { "TABLE" })) {
				while (tables.next()) {
					final StringBuilder table = new StringBuilder("CREATE TABLE ").append(tables.getString("TABLE_NAME")).append(" (");
					try (ResultSet columns = meta.getColumns(null, tables.getString("TABLE_SCHEM"), tables.getString("TABLE_NAME"), "%")) {
						String separator = "";
						while (columns.next()) {
							table.append(separator).append(columns.getString("COLUMN_NAME")).append(' ').append(columns.getString("TYPE_NAME"));
							separator = ", ";
						}
					}
					writer.write(table.append(")").toString());
				}
			}
		} catch (final SQLException | ConnectionException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			row.close();
		}
	}

	/**
	 * Runs the statements of the script file, separated by ';', with the engine's names of the
	 * data types put for those the script names; no script, nothing to run.
	 */
	static void runScript(final Row row, final String script, final boolean sqlServer, final boolean close, final Map<String, String> dataTypes) throws SchemaScriptException {
		try {
			if (script == null || script.isEmpty()) {
				return;
			}
			String text = new String(Files.readAllBytes(Paths.get(script)), StandardCharsets.UTF_8);
			for (final Map.Entry<String, String> type : dataTypes.entrySet()) {
				text = text.replaceAll("(?i)\\b" + type.getKey() + "\\b", type.getValue());
			}
			for (final String statement : text.split(";")) {
				if (!statement.trim().isEmpty()) {
					try (PreparedStatement st = row.prepareStatement(statement.trim())) {
						st.execute();
					}
				}
			}
		} catch (final IOException | SQLException | ConnectionException e) {
			throw new SchemaScriptException(script + ": " + e.getMessage(), e);
		} finally {
			if (close) {
				row.close();
			}
		}
	}
}
