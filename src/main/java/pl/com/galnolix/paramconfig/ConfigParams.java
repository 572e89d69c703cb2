/*
 * Stores typed settings as text in a ConfigStore2 opened from the given path, converting on the
 * way in and out: Y/N booleans, decimal ints, space-separated hex bytes, comma lists and rrggbb
 * colours. Each ...WithDefault reader falls back to the supplied default when the read or
 * conversion fails and tries to write that default back, ignoring write errors. Writes, removals,
 * save and setAutoSave reach the store only while the readOnly field is true, and the constructor
 * stores the negation of its readOnly argument in that field.
 */
package pl.com.galnolix.paramconfig;

import java.awt.Color;

import pl.com.galnolix.pcpos7.application.main.ParamStorage;

import unnamed.ParamsRegistry;
import unnamed.SettingsException;
import unnamed.ConfigStore2;

/**
 * Przechowywanie parametrów konfiguracji w konfiguracji ogólnej.
 */
public class ConfigParams implements ParamStorage {

	private final ConfigStore2 configStore;
	private boolean readOnly;

	public ConfigParams(String path, boolean readOnly) {
		this.readOnly = !readOnly;
		this.configStore = ParamsRegistry.create(path, "LocalResources", "UserConfigPath");
	}

	@Override
	public String getWorkingDir() {
		// Falls back to the JVM's current directory and appends the platform separator when
		// missing, e.g. /opt/app becomes /opt/app/.
		String result = configStore.readParamAsStringWithDefault("LocalResources", "WorkingDir", System.getProperty("user.dir"));
		String separator = System.getProperty("file.separator");
		if (!result.endsWith(separator)) {
			result += separator;
		}
		return result;
	}

	@Override
	public String getEventLogFileName() throws SettingsException {
		// Prefers LocalResources; if only the Application group has the entry, its value is copied
		// into LocalResources and returned, and if that read or copy fails a SettingsException
		// with a localized message is thrown. The copy goes straight to the store, not through the
		// readOnly gate.
		try {
			return configStore.readParamAsString("LocalResources", "EventLogFile");
		} catch (SettingsException e1) {
			try {
				String result = configStore.readParamAsString("Application", "EventLogFile");
				configStore.writeParamAsString("LocalResources", "EventLogFile", result);
				return result;
			} catch (SettingsException e) {
				throw new SettingsException(Messages.getBundle().getString("TApplication.Blad_odczytu_parametru_LocalResources_EventLogFile"), e1);
			}
		}
	}

	@Override
	public String readParamAsString(String group, String param) throws SettingsException {
		try {
			return configStore.readParamAsString(group, param);
		} catch (SettingsException e) {
			// Store errors are rewrapped in a new SettingsException that keeps the message and the
			// cause.
			throw new SettingsException(e.getMessage(), e);
		}
	}

	@Override
	public void writeParamAsString(String group, String param, String value) throws SettingsException {
		if (readOnly) {
			configStore.writeParamAsString(group, param, value);
		}
	}

	@Override
	public String readUserParamAsString(String group, String param, String defValue) throws SettingsException {
		try {
			return configStore.readUserParamAsString("user", param, defValue);
		} catch (SettingsException e) {
			throw new SettingsException(e.getMessage(), e);
		}
	}

	@Override
	public void removeParam(String group, String key) throws SettingsException {
		try {
			if (readOnly) {
				configStore.removeParam(group, key);
			}
		} catch (SettingsException e) {
			throw new SettingsException(e.getMessage(), e);
		}
	}

	@Override
	public void removeParamGroupByMask(String group, String filter) throws SettingsException {
		try {
			if (readOnly) {
				configStore.removeParamGroupByMask(group, filter);
			}
		} catch (SettingsException e) {
			throw new SettingsException(e.getMessage(), e);
		}
	}

	@Override
	public boolean readParamAsBoolean(String group, String param) throws SettingsException {
		String sval = readParamAsString(group, param);
		// Only Y, y or 1 count as true; N, an empty string or any other text gives false, while a
		// missing entry throws.
		return (sval.compareToIgnoreCase("Y") == 0) || (sval.compareToIgnoreCase("1") == 0);
	}

	@Override
	public void writeParamAsBoolean(String group, String param, boolean value) throws SettingsException {
		if (readOnly) {
			String sval = "";
			if (value) {
				sval = "Y";
			} else {
				sval = "N";
			}
			writeParamAsString(group, param, sval);
		}
	}

	@Override
	public int readParamAsInt(String group, String param) throws SettingsException {
		String val = readParamAsString(group, param);
		int result = 0;
		try {
			// Parses plain decimal only; surrounding spaces or hex such as 0x10 make this throw,
			// reported with the group, parameter and raw value.
			result = new Integer(val).intValue();
		} catch (NumberFormatException e) {
			throw new SettingsException("Błąd konwersji wartości parametru " + group + " / " + param
					+ " na int: " + val, e);
		}

		return result;
	}

	@Override
	public void writeParamAsInt(String group, String param, int value) throws SettingsException {
		if (readOnly) {
			writeParamAsString(group, param, new Integer(value).toString());
		}
	}

	public byte[] readBytes(String group, String param) throws SettingsException {
		String sval = readParamAsString(group, param);
		// An empty stored value gives a zero-length array; two spaces in a row give an empty
		// token, which fails to parse and throws.
		String[] sparts = splitValues(sval, " ");
		byte[] result = new byte[sparts.length];
		for (int i = 0; i < result.length; i++) {
			try {
				int val = Integer.parseInt(sparts[i].trim(), 16);
				// The cast keeps the low eight bits, so FF becomes -1 and 1FF also becomes -1.
				result[i] = (byte) val;
			} catch (NumberFormatException e) {
				throw new SettingsException("Błąd konwersji wartości parametru " + group + " / " + param
						+ " na byte: " + sparts[i], e);
			}
		}
		return result;
	}

	@Override
	public void writeParamAsByteTab(String group, String param, byte[] value) throws SettingsException {
		if (readOnly) {
			String sval = "";
			for (int i = 0; i < value.length; i++) {
				// Maps signed bytes to 0..255 so each prints as two hex digits; for {10, -1} this
				// writes 0A FF once the trailing space is trimmed.
				int tmp = new Byte(value[i]).intValue();
				if (tmp < 0) {
					tmp += 256;
				}
				sval += String.format("%02X", tmp);
				sval += ' ';
			}
			writeParamAsString(group, param, sval.trim());
		}
	}

	@Override
	public boolean readParamAsBooleanWithDefault(String group, String param, boolean defval) {
		boolean result;
		try {
			result = readParamAsBoolean(group, param);
		} catch (SettingsException e) {
			// On failure the default is returned and, when the gate allows, written back so a
			// later strict read finds it; errors from that write are swallowed.
			result = defval;
			try {
				if (readOnly) {
					writeParamAsBoolean(group, param, defval);
				}
			} catch (SettingsException e1) {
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
			result = defval;
			try {
				if (readOnly) {
					writeParamAsByteTab(group, param, defval);
				}
			} catch (SettingsException e1) {
			}
		}
		return result;
	}

	@Override
	public int readParamAsIntWithDefault(String group, String param, int defval) {
		int result;
		try {
			// A non-numeric stored value also raises SettingsException, so it is replaced by
			// defval just like a missing one.
			result = readParamAsInt(group, param);
		} catch (SettingsException e) {
			result = defval;
			try {
				if (readOnly) {
					writeParamAsInt(group, param, defval);
				}
			} catch (SettingsException e1) {
			}
		}
		return result;
	}

	@Override
	public String readParamAsStringWithDefault(String group, String param, String defval) {
		String result;
		try {
			result = readParamAsString(group, param);
		} catch (SettingsException e) {
			result = defval;
			try {
				if (readOnly) {
					writeParamAsString(group, param, defval);
				}
			} catch (SettingsException e1) {
			}
		}
		return result;
	}

	@Override
	public void writeParamAsStrings(String group, String param, String[] value) throws SettingsException {
		if (readOnly) {
			// Joins with bare commas, e.g. {a, b} becomes a,b; an element that itself contains a
			// comma reads back as two elements.
			String sval = "";
			for (int i = 0; i < value.length; i++) {
				if (i > 0)
					sval += ",";
				sval += value[i];
			}
			writeParamAsString(group, param, sval);
		}
	}

	@Override
	public String[] readParamAsStrings(String group, String param) throws SettingsException {
		String[] result = new String[0];
		String sval = readParamAsString(group, param);
		// A blank value yields an empty array; otherwise each part is trimmed, and String.split
		// drops trailing empty parts, so a,b, reads back as two elements.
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
				if (readOnly) {
					writeParamAsStrings(group, param, defval);
				}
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
			if (result == null) {
				throw new SettingsException("");
			}
		} catch (SettingsException e) {
			result = defval;
			try {
				if (readOnly) {
					writeParamAsColor(group, param, defval);
				}
			} catch (SettingsException e1) {
			}
		}
		
		return result;
	}

	@Override
	public void writeParamAsColor(String group, String param, Color value) throws SettingsException {
		if (readOnly) {
			writeParamAsString(group, param, formatColor(value));
		}
	}

	@Override
	public void setAutoSave(boolean sync) {
		if (readOnly) {
			configStore.setAutoSave(sync);
		}
	}

	@Override
	public void backup(String path) throws SettingsException {
		throw new SettingsException("Backup parametrów nie jest obsługiwany");
	}

	@Override
	public void save() throws SettingsException {
		if (readOnly) {
			configStore.save();
		}
	}
	
	private Color parseColor(String scolor) {
		// For example ff8000 gives (255, 128, 0); a non-hex character makes parseInt throw
		// NumberFormatException, caught here as its superclass IllegalArgumentException, and
		// yields null.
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
		// Writes lowercase hex and drops alpha, e.g. Color(255, 128, 0) becomes ff8000, which
		// parseColor reads back.
		return String.format("%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}
	
	private String[] splitValues(String text, String regex) {
		String[] result = text.split(regex);
		// String.split on an empty string returns one empty element; this turns that case into an
		// empty array.
		if (result.length == 1 && result[0].length() == 0) {
			result = new String[] { };
		}
		return result;
	}
}
