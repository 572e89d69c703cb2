package unnamed;

/**
 * Stand-in for the head office's loyalty accounts service (its accounts and present rules): no
 * such service is reachable from this program, so the accounts are enabled only where the licence
 * grants loyalty, and their rules are refused.
 */
public class BackOffice {

    public BackOffice getLoyaltyAccounts() {
        return this;
    }

    public BackOffice getPresentRules() {
        return this;
    }

    /** The loyalty accounts come with the licence's LOYALTY module. */
    public boolean isEnabled() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.isLoyaltyAvailable();
    }

    /** The present rules, only the active ones when active holds; the service is not reachable. */
    public PresentRule[] getRules(boolean active) throws ServiceException {
        throw new ServiceException(NonFoodMessages.getInstance().getString("TVEReceipt.Brak_polaczenia_z_centrala"));
    }
}
