package unnamed;

/**
 * The settings of one loyalty system's handler as the loyalty page edits them, in the page's
 * configuration.
 */
public class HandlerSettingsModel {

    final LoyaltySettingsPanel page;
    final LoyaltyHandler handler;

    public HandlerSettingsModel(LoyaltySettingsPanel page, LoyaltyHandler handler) {
        this.page = page;
        this.handler = handler;
    }

    LoyaltyParameter[] getParameters() {
        return handler.getParameters();
    }

    ConfigStore2 getSettings() {
        return page.settings;
    }
}
