package unnamed;

import java.util.HashMap;

/**
 * The settings that a label scale driver declares, by name, with the values of one device.
 */
class DeviceSettings extends HashMap<String, SettingDefinition> {

    SettingDefinition getSetting(String name) {
        return get(name);
    }
}
