package unnamed;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The system's registry of user settings (java.util.prefs: the registry on Windows, a folder of
 * files elsewhere), with the values of one application under its key, by group and name.
 */
public class RegistryStore {

    private final Preferences root;

    /** The registry below the given path of the user's settings, e.g. "pl/com/galnolix/pcpos7". */
    public RegistryStore(String path) {
        root = Preferences.userRoot().node(path);
    }

    public String readValue(String key, String group, String name) throws RegistryReadException {
        String value = root.node(key).node(group).get(name, null);
        if (value == null) {
            throw new RegistryReadException(key + "/" + group + "/" + name);
        }
        return value;
    }

    public void writeValue(String key, String group, String name, String value) throws CashierException {
        Preferences node = root.node(key).node(group);
        node.put(name, value);
        flush(node);
    }

    public void removeValue(String key, String group, String name) throws CashierException {
        Preferences node = root.node(key).node(group);
        node.remove(name);
        flush(node);
    }

    /** Removes every value of the group whose name starts with the mask. */
    public void removeByMask(String key, String group, String mask) throws CashierException {
        Preferences node = root.node(key).node(group);
        try {
            for (String name : node.keys()) {
                if (name.startsWith(mask)) {
                    node.remove(name);
                }
            }
        } catch (BackingStoreException e) {
            throw new CashierException(e.getMessage(), e);
        }
        flush(node);
    }

    private static void flush(Preferences node) throws CashierException {
        try {
            node.flush();
        } catch (BackingStoreException e) {
            throw new CashierException(e.getMessage(), e);
        }
    }
}
