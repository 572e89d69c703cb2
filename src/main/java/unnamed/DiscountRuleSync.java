package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Whether the discount rules of the loyalty system are imported with the data exchange: the flag
 * ImportDiscountRules of section Application, Y or N.
 */
public final class DiscountRuleSync {

    private DiscountRuleSync() {
    }

    public static void enable() {
        set(true);
    }

    public static void disable() {
        set(false);
    }

    private static void set(boolean enabled) {
        try {
            AppContext.getConfigStore().writeParamAsBoolean("Application", "ImportDiscountRules", enabled);
        } catch (SettingsException e) {
            AppContext.getLogger().log(Level.WARNING, e.getMessage(), e);
        }
    }
}
