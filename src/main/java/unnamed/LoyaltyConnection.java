package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The connection to the loyalty system; whether the loyalty system answers.
 */
public class LoyaltyConnection {

    private boolean connected;

    /** True once the loyalty system answered; nothing here connects to one. */
    public boolean isConnected() {
        return connected;
    }

    public boolean isOnline() {
        return isConnected();
    }

    /** Connects when the loyalty system has a service to answer. */
    public void connect() {
        connected = AppContext.getLoyaltyContext().getService() != null;
    }
}
