package unnamed;

/**
 * A customer's loyalty card read on the receipt: its number.
 */
public class LoyaltyCard {

    private final String number;

    public LoyaltyCard(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
