package unnamed;

/**
 * One kitchen server (a station of a kitchen instance): its address and port, its number and the
 * instance it belongs to (null before it is given one).
 */
public class ServerRecord implements KitchenServer {

    private final int stationId;
    private String ip;
    private Integer port;
    private Integer number;
    private Integer instanceId;

    public ServerRecord(int stationId, String ip, Integer port, Integer number, Integer instanceId) {
        this.stationId = stationId;
        this.ip = ip;
        this.port = port;
        this.number = number;
        this.instanceId = instanceId;
    }

    public int getStationId() {
        return stationId;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public String getHost() {
        return getIp();
    }

    @Override
    public Integer getPort() {
        return port;
    }

    public Integer getNumber() {
        return number;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void update(String ip, Integer port, Integer number, Integer instanceId) {
        this.ip = ip;
        this.port = port;
        this.number = number;
        this.instanceId = instanceId;
    }
}
