/*
 * Implements the base store hooks over the host's entries cache. Reads use the cache, fall back to
 * paramSource when sourceEnabled is set, and cache what the source returns. Writes go only to the
 * cache. Removal drops matching cached entries and records the prefix in removedSettings. The
 * describe, clear and flush hooks do nothing.
 */
package unnamed;

import java.util.Iterator;

/**
 * Settings store backed by the host's cache of setting entries.
 */
class SettingsStore extends SettingsStoreBase {
	SettingsStore(SettingsHost parent) {
		owner = parent;
	}
	
	@Override
	protected String findSetting(final String packageName, final String key) throws SettingsException {
		String value = "";
		String entry = packageName + ":" + key;
		if (owner.entries.containsKey(entry)) {
			value = owner.entries.get(entry).value;
		} 
		else
		if (owner.sourceEnabled) {
		try {
			value = owner.paramSource.getValue(packageName, key);
			owner.entries.put(entry, new SettingEntry(owner, packageName, key, value));
		} catch (ConfigException e) {
			throw new SettingsException(e.getMessage(), e);
		}
		} else {
			throw new SettingsException(entry);
		}
		return value;
	}

	@Override
	protected void storeSetting(final String packageName, final String key, final String value) {
		String entry = packageName + ":" + key;
		owner.entries.put(entry, new SettingEntry(owner, packageName, key, value));
	}
	
	@Override
	public String describeSetting(String packageName, String key, String displayName) {
		return "";
	}

	@Override
	public void clearSetting(String packageName, String key) {
	}

	@Override
	public void removeSettings(String packageName, String keyStart) {
		// The prefix is recorded before the cache is pruned. The package name is compared ignoring
		// case, and the key prefix is compared case-sensitively. For example, ("MiniMarket",
		// "Put") removes an entry with package "minimarket" and key "PutEdiButtonOnDocument5".
		// Iterator.remove lets entries be dropped during the walk without a
		// ConcurrentModificationException.
		owner.removedSettings.add(new RemovedSetting(owner, packageName, keyStart));
		Iterator<SettingEntry> iterator = owner.entries.values().iterator();
		while (iterator.hasNext()) {
			SettingEntry entry = iterator.next();
			if (entry.packageName.compareToIgnoreCase(packageName) == 0
					&& entry.key.startsWith(keyStart)) {
				iterator.remove();
			}
		}
	}

	@Override
	public void flush() {
	}
	final SettingsHost owner;
}
