/*
 * Implements ConfigStore2 without any storage: strict reads print their call and throw a
 * SettingsException with an empty message, pushing callers onto their fallback paths, while
 * default-taking reads print and return a fixed or given value. Single-string writes, removals and
 * mask removals only print; list, boolean, int, byte and colour writes, save, setAutoSave and
 * backup do nothing.
 */
package pl.com.galnolix.paramconfig;

import java.awt.Color;

import unnamed.SettingsException;
import unnamed.ConfigStore2;

/**
 * Atrapa magazynu parametrów, wypisująca część wywołań na konsolę.
 */
class LoggingParams implements ConfigStore2 {
	
	@Override
	public void writeParamAsString(String group, String param, String value) {
		System.out.println(String.format("%s %s/%s=%s", "writeParamAsString", group, param, value));
	}

	@Override
	public String readParamAsString(String group, String param) throws SettingsException {
		System.out.println(String.format("%s %s/%s", "readParamAsString", group, param));
		throw new SettingsException("");
	}

	@Override
	public String readParamAsStringWithDefault(String group, String param, String defval) {
		System.out.println(String.format("%s %s/%s %s", "readParamAsStringWithDefault", group, param, defval));
		// Returns defval without keeping it anywhere, so a later strict read of the same entry
		// still throws.
		return defval;
	}

	@Override
	public void writeParamAsStrings(String group, String param, String[] value) {
	}

	@Override
	public String[] readParamAsStrings(String group, String param) throws SettingsException {
		System.out.println(String.format("%s %s/%s", "readParamAsStrings", group, param));
		throw new SettingsException("");
	}

	@Override
	public String[] readParamAsStringsWithDefault(String group, String param, String[] defval) {
		System.out.println(String.format("%s %s/%s", "readParamAsStringsWithDefault", group, param));
		return defval;
	}

	@Override
	public void writeParamAsBoolean(String group, String param, boolean value) {
	}

	@Override
	public boolean readParamAsBoolean(String group, String param) throws SettingsException {
		System.out.println(String.format("%s %s/%s", "readParamAsBoolean", group, param));
		throw new SettingsException("");
	}

	@Override
	public boolean readParamAsBooleanWithDefault(String group, String param, boolean defval) {
		System.out.println(String.format("%s %s/%s", "readParamAsBooleanWithDefault", group, param));
		// Returns false regardless of defval.
		return false;
	}

	@Override
	public void writeParamAsInt(String group, String param, int value) {
	}

	@Override
	public int readParamAsInt(String group, String param) throws SettingsException {
		System.out.println(String.format("%s %s/%s", "readParamAsInt", group, param));
		throw new SettingsException("");
	}

	@Override
	public int readParamAsIntWithDefault(String group, String param, int defval) {
		System.out.println(String.format("%s %s/%s", "readParamAsIntWithDefault", group, param));
		// Returns 0 regardless of defval.
		return 0;
	}

	@Override
	public void writeParamAsByteTab(String group, String param, byte[] value) {
	}

	@Override
	public byte[] readParamAsByteTabWithDefault(String group, String param, byte[] defval) {
		System.out.println(String.format("%s %s/%s", "readParamAsByteTabWithDefault", group, param));
		return defval;
	}

	@Override
	public Color readParamAsColorWithDefault(String group, String param, Color defval) {
		System.out.println(String.format("%s %s/%s", "readParamAsColorWithDefault", group, param));
		return defval;
	}

	@Override
	public void writeParamAsColor(String group, String param, Color color) {
	}

	@Override
	public String readUserParamAsString(String group, String param, String defValue) throws SettingsException {
		// The log line shows the parameter and the default, not the group.
		System.out.println(String.format("%s %s/%s", "readUserParamAsString", param, defValue));
		throw new SettingsException("");
	}

	@Override
	public String getScopedString(String scope, String group, String param) throws SettingsException {
		// The printed label is readScopedParamAsString rather than the method name, which matters
		// when searching the console output.
		System.out.println(String.format("%s %s %s/%s", "readScopedParamAsString", scope, group, param));
		throw new SettingsException("");
	}

	@Override
	public void removeParam(String group, String key) {
		// Removal only prints; there is nothing stored to remove.
		System.out.println(String.format("%s %s/%s", "removeParam", group, key));
	}

	@Override
	public void removeParamGroupByMask(String group, String filter) {
		System.out.println(String.format("%s %s/%s", "removeParamGroupByMask", group, filter));
	}

	@Override
	public void setAutoSave(boolean sync) {/* nothing */}

	@Override
	public void save() {/* nothing */}

	@Override
	public void backup(String path) {/* nothing */}
}
