/*
 * Holds one cached setting: its package name, key, string value and owning host.
 */
package unnamed;

/**
 * Single setting.
 */
class SettingEntry {
	SettingEntry(SettingsHost parent, String packageName, String key, String value) {
		owner = parent;
		// The fields are blanked first, then overwritten by the arguments, so null arguments still
		// end up as null.
		this.packageName = "";
		this.key = "";
		this.value = "";
		this.packageName = packageName;
		this.key = key;
		this.value = value;
	}

	String packageName;
	String key;
	String value;
	final SettingsHost owner;
}
