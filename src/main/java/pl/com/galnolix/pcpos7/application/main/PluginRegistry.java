package pl.com.galnolix.pcpos7.application.main;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-ins loaded beside the program, by name.
 */
public class PluginRegistry {

    private final Map<String, Object> plugins = new HashMap<String, Object>();

    /** The plug-in of that name, or null. */
    public Object find(String name) {
        return plugins.get(name);
    }
}
