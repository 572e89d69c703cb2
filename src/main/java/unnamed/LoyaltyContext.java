package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The program's loyalty system: its online service, a plug-in loaded only under a licence that
 * grants loyalty.
 */
public class LoyaltyContext {

    /** The loyalty service, or null without the licence or the plug-in. */
    public LoyaltyService getService() {
        Object service = AppContext.isLoyaltyAvailable() ? AppContext.getPlugins().find("LoyaltyService") : null;
        return service instanceof LoyaltyService ? (LoyaltyService) service : null;
    }
}
