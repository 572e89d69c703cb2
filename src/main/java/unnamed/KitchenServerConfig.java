package unnamed;

import java.util.Iterator;

/** The kitchen servers of the configuration (section KitchenServers), as the order queue reaches them. */
public class KitchenServerConfig {

    private final ServerStore servers;

    public KitchenServerConfig(ServerStore servers) {
        this.servers = servers;
    }

    public int getServerCount() {
        return servers.getServerCount();
    }

    public Iterator<Integer> getServerIds() {
        return servers.getServerIds();
    }

    public KitchenServer getServer(Integer id) throws KitchenConfigException {
        try {
            return servers.getServer(id);
        } catch (ServerException e) {
            throw new KitchenConfigException(e.getMessage(), e);
        }
    }
}
