/*
 * Turns name=value program arguments into a Properties table and fills defaults and derived
 * entries during construction, among them a generated dbpass and a dblogin copied from dbname.
 * validate then rejects a missing or unsupported required entry, and getParam reads one entry or
 * throws a localized error.
 */
package pl.com.galnolix.paramconfig;

import java.util.Properties;

import unnamed.PasswordException;
import unnamed.PasswordGenerator;
import unnamed.CharsetCode;

/**
 * Przechowuje parametry wywołania programu.
 */
class AppParams {

	/**
	 * Keys are stored lowercased and values trimmed; a repeated key keeps the last value given.
	 */
	private final Properties params = new Properties();

	AppParams(String[] paramsArr) {

		for (String paramS : paramsArr) {
			String[] as = CharsetCode.split(paramS, "=");
			// Arguments whose split does not give exactly two parts are skipped without any error.
			if (as.length == 2) {
				String key = as[0].trim().toLowerCase();
				String val = as[1].trim();
				// Only the exact uppercase value DEMO is replaced; the key is already lowercased,
				// so DbSerNo=DEMO matches too, but dbserno=demo is kept as given.
				if (key.equals("dbserno") && val.equals("DEMO")) {
					// W przypadku demo numer seryjny jest pusty
					val = "";
				}
				params.setProperty(key, val);
			}
		}

		if (params.getProperty("dbserno") == null) {
			params.setProperty("dbserno", "");
		}

		// Usuwa końcowy cudzysłów z katalogu roboczego
		String workingDir = params.getProperty("workingdir");
		if (workingDir == null) {
			params.setProperty("workingdir", ".");
		} else if (workingDir.endsWith("\"")) {
			// Only one trailing quote is cut, e.g. workingdir=C:\Konfig\" becomes C:\Konfig\.
			params.setProperty("workingdir", workingDir.substring(0, workingDir.length() - 1));
		}

		try {
			// The password is derived from the serial number, so dbserno must be settled before
			// this step; on PasswordException a fixed fallback value is stored instead.
			String pass = PasswordGenerator.generate(params.getProperty("dbserno"));
			params.setProperty("dbpass", pass);
		} catch (PasswordException e) {
			params.setProperty("dbpass", "TPWVFSAD");
		}

		String dbLogin = params.getProperty("dblogin");
		String dbName = params.getProperty("dbname");
		// An explicit dblogin wins; otherwise dblogin falls back to dbname when that is given.
		if (dbLogin == null && dbName != null) {
			params.setProperty("dblogin", dbName);
		}
	}

	/**
	 * Checks run in a fixed order and the first failure is thrown: dbdriver present and one of
	 * five exact, case-sensitive names, dbhost only for MSDE, then dbname and workingdir.
	 */
	void validate() throws Exception {
		String dbdriver = params.getProperty("dbdriver");
		if (dbdriver == null) {
			throw new Exception(buildMissingParamMessage("dbdriver"));
		}
		if (!dbdriver.equals("MSDE") &&
				!dbdriver.equals("ODBC") &&
				!dbdriver.equals("MARIADB") &&
				!dbdriver.equals("POSTGRESQL") &&
				!dbdriver.equals("ASA10")) {
			throw new Exception(String.format("Parametr %s może przyjąć tylko wartości: \"MSDE\", \"MARIADB\", \"POSTGRESQL\", \"ASA10\", \"ODBC\"", "dbdriver"));
		}
		if (dbdriver.equals("MSDE") && params.getProperty("dbhost") == null) {
			throw new Exception(buildMissingParamMessage("dbhost"));
		}
		if (params.getProperty("dbname") == null) {
			throw new Exception(buildMissingParamMessage("dbname"));
		}
		if (params.getProperty("workingdir") == null) {
			throw new Exception(buildMissingParamMessage("workingdir"));
		}
	}

	/**
	 * The pattern has seventeen %s placeholders, filled by the missing name followed by three
	 * lists of parameter names, so any added help line needs matching arguments.
	 */
	private String buildMissingParamMessage(String paramName) {
		return String.format(
				"Brak parametru o nazwie \"%s\".\n\n" +
				Messages.getBundle().getString("TCfAppParams.Obowiazkowe_parametry_to") +
				"%s - typ sterownika bazy (MSDE/MARIADB/POSTGRESQL/ASA10/ODBC)\n" +
				"%s - adres silnika bazy\n" +
				"%s - nazwa bazy\n" +
				"%s - numer seryjny bazy (lub \"DEMO\")\n" +
				"%s - katalog bieżący (z backslashem lub bez)\n" +
				"%s - zostanie otwarta pozycja menu... (GLOBPARS)\n\n" +
				Messages.getBundle().getString("TCfAppParams.Przyklady") +
				"\"%s=MSDE %s=192.168.0.1:1433 %s=pcmarket7 %s=M330010001 %s=C:\\Konfig\"\n" +
				"\n" +
				"\"%s=MARIADB %s=192.168.0.1:3306 %s=pcmarket7 %s=M330010001 %s=C:\\Konfig\"",
				paramName,
				"dbdriver", "dbhost", "dbname", "dbserno", "workingdir", "openmenu",
				"dbdriver", "dbhost", "dbname", "dbserno", "workingdir",
				"dbdriver", "dbhost", "dbname", "dbserno", "workingdir");
	}

	/**
	 * Returns any stored value, including an empty string, and throws only when the key is absent;
	 * keys are stored lowercase, so look-ups must use lowercase names.
	 */
	String getParam(String key) throws Exception {
		String v = params.getProperty(key);
		if (v != null) {
			return v;
		}
		String msg = Messages.getBundle().getString("TCfAppParams.Brak_parametru_wywolania_programu_o_nazwie") + key;
		throw new Exception(msg);
	}
}
