package unnamed;

/**
 * Gives the ProfitCard loyalty service to the panels that issue its vouchers.
 */
public interface LoyaltyHost {

    /** The ProfitCard loyalty service, or null when it is not active. */
    LoyaltyService getProfitCardService();
}
