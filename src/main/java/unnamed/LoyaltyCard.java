package unnamed;

/**
 * A customer's loyalty card read on the receipt: its number.
 */
public class LoyaltyCard {

    private String number;

    public LoyaltyCard(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    void setNumber(String number) {
        this.number = number;
    }

    /** True when PC-Loyalty accepts the card and the receipt does not block the discount rules. */
    public boolean verify(DiscountBlock block) {
        LoyaltyService service = pl.com.galnolix.pcpos7.application.main.AppContext.getLoyaltyServices().getService("PcLoyalty");
        return service != null && service.isCardAccepted(number) && !block.isBlocked();
    }
}
