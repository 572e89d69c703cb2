package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The ProfitCard loyalty service as the sale window asks after it: it works only when its plug-in
 * is loaded under the licence's LOYALTY module and is enabled.
 */
public class ProfitCardService {

    public boolean isEnabled() {
        LoyaltyService service = AppContext.getLoyaltyServices().getProfitCardService();
        return service != null && service.isEnabled();
    }
}
