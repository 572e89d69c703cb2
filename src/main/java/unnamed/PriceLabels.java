/*
 * Reads each price level's display name from the Product settings and falls back to a localized
 * text from the print messages bundle when no name is set.
 */
package unnamed;

/** The names of the four price levels, as [Product] Price1NameAbbrev ... Price4NameAbbrev give them. */
class PriceLabels {

    private final ConfigStore2 settings;

    PriceLabels(ConfigStore2 settings) {
        this.settings = settings;
    }

    private String name(int level, String key) {
        // The setting key is built from the level, so level 3 reads "Price3NameAbbrev". The bundle
        // text is looked up on every call, even when the setting exists, because the argument is
        // evaluated first.
        return settings.readParamAsStringWithDefault("Product", "Price" + level + "NameAbbrev", PrintMessages.getBundle().getString(key));
    }

    String getPrice1Name() {
        return name(1, "TVEProductListConfig.Cena_det");
    }

    String getPrice2Name() {
        return name(2, "TVEProductListConfig.Cena_hrt");
    }

    String getPrice3Name() {
        return name(3, "TVEProductListConfig.Cena_noc");
    }

    String getPrice4Name() {
        return name(4, "TVEProductListConfig.Cena_dod");
    }
}
