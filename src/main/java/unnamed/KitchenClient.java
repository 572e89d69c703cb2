package unnamed;

/** A window that shows whether the kitchen servers can be reached. */
public interface KitchenClient {

    void notifyOnline();

    void notifyOffline(String reason);
}
