/*
 * Splits the pospremium.sql resource into statements, grouped by the setup step whose heading
 * precedes them. Each statement may span several lines and ends at a line ending in ";", which is
 * removed.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ServiceException;

/**
 * The POS Premium database's schema (pospremium.sql): its statements by the setup's step, each
 * step under its heading (-- @tables, -- @views, ...).
 */
class PremiumSchema {
	private final Map<String, List<String>> steps = new HashMap<String, List<String>>();

	PremiumSchema() throws ServiceException {
		try (InputStream in = PremiumSchema.class.getResourceAsStream("pospremium.sql")) {
			if (in == null) {
				throw new ServiceException("Brak schematu bazy PosPremium");
			}
			// Statements that come before any heading are stored under the empty step.
			String step = "";
			StringBuilder statement = new StringBuilder();
			for (final String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
				// A heading such as "-- @tables" makes "tables" the step for the statements that
				// follow.
				if (line.startsWith("-- @")) {
					step = line.substring(4).trim();
				} else if (!line.startsWith("--") && !line.trim().isEmpty()) {
					statement.append(line).append('\n');
					if (line.trim().endsWith(";")) {
						final String text = statement.toString().trim();
						// For example, "CREATE TABLE A (" followed by "x int);" is stored as
						// "CREATE TABLE A (\nx int)".
						getStatements(step).add(text.substring(0, text.length() - 1));
						statement = new StringBuilder();
					}
				}
			}
		} catch (final IOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/** The statements of the step: schema, tables, views, procedures or triggers. */
	List<String> getStatements(final String step) {
		// An unknown step gets a new empty list, which is stored in the map, so callers never get
		// null.
		List<String> statements = steps.get(step);
		if (statements == null) {
			statements = new ArrayList<String>();
			steps.put(step, statements);
		}
		return statements;
	}
}
