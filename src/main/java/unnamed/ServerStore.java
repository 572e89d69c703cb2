package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * The kitchen servers of the configuration, section KitchenServers: ServerIds lists the ids, and
 * Server_ID holds "ip,port,number,instance" of each. Changes stay here until save writes them;
 * discardChanges reads the configuration again.
 */
public class ServerStore {

    static final String SECTION = "KitchenServers";

    private final ConfigStore2 config;
    private final TreeMap<Integer, ServerRecord> servers = new TreeMap<Integer, ServerRecord>();

    public ServerStore(ConfigStore2 config) {
        this.config = config;
        discardChanges();
    }

    public int getServerCount() {
        return servers.size();
    }

    /** The ids in ascending order, over a copy, so servers may be added and removed meanwhile. */
    public Iterator<Integer> getServerIds() {
        return new ArrayList<Integer>(servers.keySet()).iterator();
    }

    public ServerRecord getServer(Integer id) throws ServerException {
        ServerRecord record = servers.get(id);
        if (record == null) {
            throw new ServerException(MessagesBundle.getInstance().getString("TVEKitchenServers.Brak_serwera_o_identyfikatorze") + id);
        }
        return record;
    }

    /**
     * Adds count servers under the ids after the highest one; each takes its id as its number and
     * port and has no address or instance yet.
     */
    public Iterator<Integer> allocateIds(int count) {
        List<Integer> ids = new ArrayList<Integer>();
        int next = servers.isEmpty() ? 1 : servers.lastKey() + 1;
        for (int i = 0; i < count; i++, next++) {
            servers.put(next, new ServerRecord(next, "", next, next, null));
            ids.add(next);
        }
        return ids.iterator();
    }

    public void removeServer(int id) {
        servers.remove(id);
    }

    public void save() throws SettingsException {
        List<String> ids = new ArrayList<String>();
        for (ServerRecord record : servers.values()) {
            ids.add(String.valueOf(record.getStationId()));
            config.writeParamAsString(SECTION, "Server_" + record.getStationId(), record.getIp() + "," + record.getPort() + ","
                    + record.getNumber() + "," + (record.getInstanceId() == null ? "" : record.getInstanceId()));
        }
        config.writeParamAsString(SECTION, "ServerIds", String.join(",", ids));
    }

    public void discardChanges() {
        servers.clear();
        for (String id : config.readParamAsStringWithDefault(SECTION, "ServerIds", "").split(",")) {
            if (id.trim().length() == 0) {
                continue;
            }
            int stationId = Integer.parseInt(id.trim());
            String[] values = (config.readParamAsStringWithDefault(SECTION, "Server_" + stationId, "") + ",,,,").split(",", -1);
            servers.put(stationId, new ServerRecord(stationId, values[0], toInteger(values[1], stationId),
                    toInteger(values[2], stationId), toInteger(values[3], null)));
        }
    }

    private static Integer toInteger(String text, Integer empty) {
        return text.trim().length() == 0 ? empty : Integer.valueOf(text.trim());
    }
}
