package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cache of settings read from a parameter source, keyed "package:key", with a record of the
 * key prefixes removed from it.
 */
class SettingsHost {

    final HashMap<String, SettingEntry> entries = new HashMap<String, SettingEntry>();

    final ArrayList<RemovedSetting> removedSettings = new ArrayList<RemovedSetting>();

    final ConfigStore paramSource;

    /**
     * With the source off, a setting missing from the cache is an error.
     */
    boolean sourceEnabled = true;

    SettingsHost(ConfigStore paramSource) {
        this.paramSource = paramSource;
    }
}
