package pl.com.galnolix.pcpos7.application.main;

import unnamed.DatabaseItemRegistry;
import unnamed.ItemRegistry;
import unnamed.PriceCalculator;

/**
 * The registers that the sale's line editors consult besides the products: the item register
 * (primary, the database's) and the price source (secondary). A module that provides a price
 * source sets it; without one the editors go by the products alone.
 */
public class AppSettings {

    private static ItemRegistry primarySettings = new DatabaseItemRegistry();
    private static PriceCalculator secondarySettings;

    public static ItemRegistry getPrimarySettings() {
        return primarySettings;
    }

    public static void setPrimarySettings(ItemRegistry registry) {
        primarySettings = registry;
    }

    public static PriceCalculator getSecondarySettings() {
        return secondarySettings;
    }

    public static void setSecondarySettings(PriceCalculator calculator) {
        secondarySettings = calculator;
    }
}
