package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The program's loyalty system: its online service, a plug-in loaded only under a licence that
 * grants loyalty.
 */
public class LoyaltyContext implements LoyaltyHost {

    /** The loyalty service, or null without the licence or the plug-in. */
    public LoyaltyService getService() {
        Object service = AppContext.isLoyaltyAvailable() ? AppContext.getPlugins().find("LoyaltyService") : null;
        return service instanceof LoyaltyService ? (LoyaltyService) service : null;
    }

    /**
     * Tells the loyalty service of a receipt sold: whether it closes a sale, its total, the
     * discount and the balance that the service computed, and the lines it printed. Without the
     * service nothing is told.
     */
    public void registerSale(ProductListModel receipt, boolean closed, Amount total, Amount discount, Amount balance,
            PrintItem[] items, PresentType type) {
        LoyaltyService service = getService();
        if (service != null) {
            service.registerSale(receipt, closed, total, discount, balance, items, type);
        }
    }

    /** Whether the loyalty system is on: the licence grants it. */
    public boolean isEnabled() {
        return AppContext.isLoyaltyAvailable();
    }

    /**
     * Tells the loyalty service of a document printed in the owner window, as of a receipt sold:
     * the bonus that it collected and deducted, and the extra lines printed.
     */
    public void documentPrinted(ProductListModel document, boolean closed, Amount collectedBonus, Amount deductedBonus,
            Amount balance, PrintItem[] extraItems, java.awt.Window owner) {
        registerSale(document, closed, collectedBonus, deductedBonus, balance, extraItems, document.receipt.getPresentType());
    }

    /** The loyalty service of that name (PcLoyalty, DefaultLoyalty, LoyaltyPoint, MPlatform, ...), or null. */
    public LoyaltyService getService(String name) {
        Object service = AppContext.isLoyaltyAvailable() ? AppContext.getPlugins().find(name) : null;
        return service instanceof LoyaltyService ? (LoyaltyService) service : null;
    }

    /** The ProfitCard service ([ProfitCardLoyaltyService]), or null. */
    public LoyaltyService getProfitCardService() {
        return getService("ProfitCardLoyaltyService");
    }

    /** The loyalty services at work: the receipt's one, when there is one. */
    public LoyaltyService[] getServices() {
        LoyaltyService service = getService();
        return service == null ? new LoyaltyService[0] : new LoyaltyService[] {service};
    }

    /** A card for PC-Loyalty to take its number; null without the PC-Loyalty service. */
    public LoyaltyCard getLoyaltyCard() {
        return getService("PcLoyalty") == null ? null : new LoyaltyCard("");
    }

    /** PC-Loyalty is among the loyalty services of the configuration (Application/LoyaltyService). */
    public boolean isPcLoyaltyMode() {
        for (String service : Settings.configuration().readParamAsStringsWithDefault("Application", "LoyaltyService", new String[] {"DefaultLoyalty"})) {
            if (service.equalsIgnoreCase("PcLoyalty")) {
                return true;
            }
        }
        return false;
    }

    public boolean isDetailed() {
        return isPcLoyaltyMode();
    }

    /** PC-Loyalty works online: its service is loaded and answers. */
    public boolean isPcLoyaltyOnline() {
        return getService("PcLoyalty") != null && AppContext.getLoyaltyConnection().isOnline();
    }
}
