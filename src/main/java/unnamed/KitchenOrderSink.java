package unnamed;

/** Takes the register's kitchen orders for the kitchen servers, and the windows told of their state. */
public interface KitchenOrderSink {

    /** The order for the kitchen server of the id; null for none. */
    void submitDoc(KitchenOrder doc, Integer serverId);

    void addClient(KitchenClient client);

    void removeClient(KitchenClient client);
}
