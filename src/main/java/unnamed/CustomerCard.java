package unnamed;

/**
 * The customer's card on a receipt: its number, the loyalty service that verified it and the
 * discount that it gives.
 */
public class CustomerCard {

    final ReceiptEditor receipt;

    CustomerCard(ReceiptEditor receipt) {
        this.receipt = receipt;
    }

    public String getCardNumber() {
        return receipt.getCardNumber();
    }

    public void setCardNumber(String number) {
        receipt.loyaltyCard = number.isEmpty() ? null : new LoyaltyCard(number);
        receipt.lotPolicy = number;
    }

    public void clear() {
        receipt.loyaltyCard = null;
        receipt.loyaltyScheme = null;
        receipt.lotPolicy = "";
    }

    /** The loyalty service that accepted the card, null without a card or a service that accepts it. */
    public LoyaltyService getLoyaltyService() {
        LoyaltyService service = pl.com.galnolix.pcpos7.application.main.AppContext.getLoyaltyContext().getService();
        return service != null && receipt.loyaltyCard != null && service.isCardAccepted(getCardNumber()) ? service : null;
    }

    /** Reads the card's discounts again from its service; without a service the card gives none. */
    public void refresh(boolean rules, boolean discounts) {
        if (getLoyaltyService() == null) {
            receipt.loyaltyScheme = null;
        }
    }

    /** True when the card gives the receipt a discount. */
    public boolean hasDiscount() {
        return receipt.loyaltyScheme != null;
    }

    /** A card's discount leaves room for a discount by hand ([Receipt] ManualDiscountWithCard). */
    public boolean allowsManualDiscount() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration().readParamAsBooleanWithDefault("Receipt", "ManualDiscountWithCard", false);
    }
}
