package unnamed;

/**
 * The connection to the loyalty system; whether the loyalty system answers.
 */
public class LoyaltyConnection {

    private boolean connected;

    /** True once the loyalty system answered; nothing here connects to one. */
    public boolean isConnected() {
        return connected;
    }
}
