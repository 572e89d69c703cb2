package unnamed;

/**
 * Record of settings removed by key prefix.
 */
class RemovedSetting {
	/**
	 * keyStart is a prefix: every cached key of packageName starting with it was removed.
	 */
	RemovedSetting(SettingsHost parent, String packageName, String keyStart) {
		owner = parent;
		this.packageName = packageName;
		this.keyStart = keyStart;
	}

	String packageName;
	String keyStart;
	final SettingsHost owner;
}
