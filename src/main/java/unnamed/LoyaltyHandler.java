package unnamed;

/**
 * The handler of one loyalty system, as the loyalty settings panel shows it: its settings, and the
 * test of its service's connection.
 */
public interface LoyaltyHandler {

    /** The system's settings; none when it has no settings of its own. */
    default LoyaltyParameter[] getParameters() {
        return new LoyaltyParameter[0];
    }

    /** Tests the connection to the system's service; a system without one has nothing to test. */
    default void checkConnection() throws ServiceException {
        throw new ServiceException(MessagesBundle.getInstance().getString("TLoyaltyPan.System_nie_ma_serwisu_do_sprawdzenia"));
    }
}
