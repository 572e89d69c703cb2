/*
 * Maps ParamStorage onto a RegistryStore, addressing every value by the application key string
 * plus group and parameter. Typed values are stored as text in the same encodings as ConfigParams:
 * Y/N, decimal, space-separated hex bytes, comma lists and rrggbb. Each ...WithDefault reader
 * returns the default when reading or converting fails and writes it back, and here writes are not
 * gated, so every such fallback tries to persist. Registry errors are rewrapped as
 * SettingsException; user parameters and the event log name throw, getWorkingDir returns null, and
 * save, setAutoSave and backup do nothing.
 */
package pl.com.galnolix.paramconfig;

import java.awt.Color;

import pl.com.galnolix.pcpos7.application.main.ParamStorage;

import unnamed.RegistryReadException;
import unnamed.CashierException;
import unnamed.RegistryStore;
import unnamed.SettingsException;
import unnamed.ItemKey;

/**
 * Przechowywanie parametrów konfiguracji w rejestrze.
 */
public class RegistryParams implements ParamStorage {

	private final RegistryStore registry;
	private final String startupKey;

	public RegistryParams(RegistryStore registry, ItemKey app) {
		this.registry = registry;
		// The key is computed once from app.toString(), so later changes to app do not move where
		// values are stored.
		this.startupKey = app.toString();
	}

	@Override
	public void writeParamAsString(String group, String param, String value) throws SettingsException {
		try {
			// Store failures arrive as CashierException and are rewrapped with the same message
			// and cause.
			registry.writeValue(startupKey, group, param, value);
		} catch (CashierException e) {
			throw new SettingsException(e.getMessage(), e);
		}
	}

	@Override
	public String readParamAsString(String group, String param) throws SettingsException {
		try {
			return registry.readValue(startupKey, group, param);
		} catch (RegistryReadException e) {
			throw new SettingsException(e.getMessage(), e);
		}
	}

	@Override
	public String readParamAsStringWithDefault(String group, String param, String defval) {
		String result;
		try {
			// Reads the registry directly rather than through readParamAsString; a failed
			// write-back here is printed, whereas the other default readers drop it silently.
			result = registry.readValue(startupKey, group, param);
		} catch (RegistryReadException e) {
			result = defval;
			try {
				registry.writeValue(startupKey, group, param, defval);
			} catch (CashierException e1) {
				e1.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public void writeParamAsStrings(String group, String param, String[] value) throws SettingsException {
		String sval = "";
		// Joins with bare commas, e.g. {a, b} is stored as a,b; readParamAsStrings splits and
		// trims, so a comma inside an element is not preserved.
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				sval += ",";
			sval += value[i];
		}
		writeParamAsString(group, param, sval);
	}

	@Override
	public String[] readParamAsStrings(String group, String param) throws SettingsException {
		String[] result = new String[0];
		String sval = readParamAsString(group, param);
		// A blank value gives an empty array; String.split drops trailing empty parts, so a,,
		// reads back as one element.
		if (sval.trim().length() != 0) {
			result = sval.split(",");
			for (int i = 0; i < result.length; i++)
				result[i] = result[i].trim();
		}
		return result;
	}

	@Override
	public String[] readParamAsStringsWithDefault(String group, String param, String[] defval) {
		String[] result;
		try {
			result = readParamAsStrings(group, param);
		} catch (SettingsException e) {
			result = defval;
			try {
				writeParamAsStrings(group, param, defval);
			} catch (SettingsException e1) {
			}
		}
		return result;
	}

	@Override
	public void writeParamAsBoolean(String group, String param, boolean value) throws SettingsException {
		String sval = "";
		if (value) {
			sval = "Y";
		} else {
			sval = "N";
		}
		writeParamAsString(group, param, sval);
	}

	@Override
	public boolean readParamAsBoolean(String group, String param) throws SettingsException {
		String sval = readParamAsString(group, param);
		// True only for Y, y or 1; N, empty text or anything else gives false.
		return (sval.compareToIgnoreCase("Y") == 0) || (sval.compareToIgnoreCase("1") == 0);
	}

	@Override
	public boolean readParamAsBooleanWithDefault(String group, String param, boolean defval) {
		boolean result;
		try {
			result = readParamAsBoolean(group, param);
		} catch (SettingsException e) {
			result = defval;
			try {
				writeParamAsBoolean(group, param, defval);
			} catch (SettingsException e1) {
			}
		}
		return result;
	}

	@Override
	public void writeParamAsInt(String group, String param, int value) throws SettingsException {
		writeParamAsString(group, param, new Integer(value).toString());
	}

	@Override
	public int readParamAsInt(String group, String param) throws SettingsException {
		String val = readParamAsString(group, param);
		int result = 0;
		try {
			// Accepts only plain decimal; a value like 0x10 or one with spaces throws a
			// SettingsException naming group, parameter and text, which readParamAsIntWithDefault
			// turns into the default.
			result = new Integer(val).intValue();
		} catch (NumberFormatException e) {
			throw new SettingsException("Błąd konwersji wartości parametru " + group + " / " + param
					+ " na int: " + val, e);
		}

		return result;
	}

	@Override
	public int readParamAsIntWithDefault(String group, String param, int defval) {
		int result;
		try {
			result = readParamAsInt(group, param);
		} catch (SettingsException e) {
			result = defval;
			try {
				writeParamAsInt(group, param, defval);
			} catch (SettingsException e1) {
			}
		}
		return result;
	}

	@Override
	public void writeParamAsByteTab(String group, String param, byte[] value) throws SettingsException {
		String sval = "";
		for (int i = 0; i < value.length; i++) {
			// Negative bytes are shifted into 0..255, so {10, -1} is written as 0A FF once the
			// trailing space is trimmed.
			int tmp = new Byte(value[i]).intValue();
			if (tmp < 0) {
				tmp += 256;
			}
			sval += String.format("%02X", tmp);
			sval += ' ';
		}
		writeParamAsString(group, param, sval.trim());
	}

	public byte[] readBytes(String group, String param) throws SettingsException {
		String sval = readParamAsString(group, param);
		// An empty value gives zero bytes; each token is parsed as hex and cast, keeping the low
		// eight bits, so 1FF reads as -1.
		String[] sparts = splitValues(sval, " ");
		byte[] result = new byte[sparts.length];
		for (int i = 0; i < result.length; i++) {
			try {
				int val = Integer.parseInt(sparts[i].trim(), 16);
				result[i] = (byte) val;
			} catch (NumberFormatException e) {
				throw new SettingsException("Błąd konwersji wartości parametru " + group + " / " + param
						+ " na byte: " + sparts[i], e);
			}
		}
		return result;
	}

	@Override
	public byte[] readParamAsByteTabWithDefault(String group, String param, byte[] defval) {
		byte[] result;
		try {
			result = readBytes(group, param);
		} catch (SettingsException e) {
			// Malformed hex is also overwritten with defval here, because readBytes reports it as
			// SettingsException.
			result = defval;
			try {
				writeParamAsByteTab(group, param, defval);
			} catch (SettingsException e1) {
			}
		}
		return result;
	}

	@Override
	public Color readParamAsColorWithDefault(String group, String param, Color defval) {
		Color result;
		
		try {
			result = parseColor(readParamAsString(group, param));
			// A value that is not six hex digits becomes a SettingsException, so it falls into
			// the same default-and-write-back branch as a missing value.
			if (result == null) {
				throw new SettingsException("");
			}
		} catch (SettingsException e) {
			result = defval;
			try {
				writeParamAsColor(group, param, defval);
			} catch (SettingsException e1) {
			}
		}
		
		return result;
	}

	@Override
	public void writeParamAsColor(String group, String param, Color value) throws SettingsException {
		writeParamAsString(group, param, formatColor(value));
	}

	@Override
	public String readUserParamAsString(String group, String param, String defValue) throws SettingsException {
		throw new SettingsException("Metoda readUserParamAsString() nie jest zaimplementowana");
	}

	@Override
	public void removeParam(String group, String key) throws SettingsException {
		try {
			registry.removeValue(startupKey, group, key);
		} catch (CashierException e) {
			throw new SettingsException(e.getMessage(), e);
		}
	}

	@Override
	public void removeParamGroupByMask(String group, String filter) throws SettingsException {
		try {
			registry.removeByMask(startupKey, group, filter);
		} catch (CashierException e) {
			throw new SettingsException(e.getMessage(), e);
		}
	}

	@Override
	public String getEventLogFileName() throws SettingsException {
		throw new SettingsException("Metoda getEventLogFileName() jest niezaimplementowana");
	}

	@Override
	public void setAutoSave(boolean sync) {/* nothing */}

	@Override
	public void save() {/* nothing */}

	@Override
	public void backup(String path) {/* nothing */}

	@Override
	public String getWorkingDir() {
		// Returns null, so callers that need a working directory must handle null with this
		// storage.
		return null;
	}
	
	/**
	 * Expects exactly six hex digits as rrggbb; any other value gives null.
	 */
	private Color parseColor(String scolor) {
		if (scolor.length() != 6) {
			return null;
		}
		
		try {
			int red = Integer.parseInt(scolor.substring(0, 2), 16);
			int green = Integer.parseInt(scolor.substring(2, 4), 16);
			int blue = Integer.parseInt(scolor.substring(4, 6), 16);
			
			return new Color(red, green, blue);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private String formatColor(Color color) {
		// Lowercase hex without alpha, e.g. Color(255, 128, 0) is stored as ff8000.
		return String.format("%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}
	
	private String[] splitValues(String text, String regex) {
		String[] result = text.split(regex);
		// Splitting an empty string yields one empty element, which would otherwise be parsed as a
		// byte and fail.
		if (result.length == 1 && result[0].length() == 0) {
			result = new String[] { };
		}
		return result;
	}
}
