package pl.com.galnolix.pcpos7.application.main;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-ins loaded beside the program, by name.
 */
public class PluginRegistry {

    private final Map<String, Object> plugins = new HashMap<String, Object>();

    public Object getModule(String name) {
        return find(name);
    }

    /** The loyalty plug-in, loaded only under a licence that grants loyalty; else null. */
    public unnamed.LoyaltyPlugin getLoyaltyPlugin() {
        return AppContext.isLoyaltyAvailable() ? (unnamed.LoyaltyPlugin) find("Loyalty") : null;
    }

    /** The plug-in of that name that prints its part of a receipt, or null. */
    public unnamed.PrintPlugin getPlugin(String name) {
        Object plugin = find(name);
        return plugin instanceof unnamed.PrintPlugin ? (unnamed.PrintPlugin) plugin : null;
    }

    public unnamed.PrintPlugin get(String name) {
        return getPlugin(name);
    }

    /** The names of the plug-ins loaded. */
    public String[] getNames() {
        return plugins.keySet().toArray(new String[plugins.size()]);
    }

    /** The plug-in of that name, or null. */
    public Object find(String name) {
        return plugins.get(name);
    }

    /** True when the plug-in of the module is loaded. */
    public boolean isEnabled(AppModule module) {
        return find(module.name()) != null;
    }
}
