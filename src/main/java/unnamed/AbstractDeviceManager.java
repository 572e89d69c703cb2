package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Keeps the devices of one kind that the settings list ("Devices": "id=class name" parts
 * separated by commas), each made by its class name and made ready by the manager.
 */
abstract class AbstractDeviceManager<D extends Device> {

    final DeviceKind kind;
    private final OperatorSettings settings;
    final Environment environment;
    final AppLogger logger;
    /** The devices by their number. */
    final Map<Integer, D> devices = new LinkedHashMap<>();

    AbstractDeviceManager(DeviceKind kind, OperatorSettings settings, Environment environment, String baseDir, AppLogger logger) {
        this.kind = kind;
        this.settings = settings;
        this.environment = environment;
        this.logger = logger;
    }

    abstract String[] getDeviceClassNames();

    abstract int getPriority(String deviceClassName);

    abstract Device createDevice(String deviceClassName);

    abstract void initDevice(Device device) throws DeviceException;

    abstract AbstractDeviceManager<D> asDeviceList();

    Collection<D> getDevices() {
        return devices.values();
    }

    /** Makes and readies the listed devices; one that fails is logged and left out. */
    @SuppressWarnings("unchecked")
    void start() {
        devices.clear();
        for (String part : settings.getString("Devices", "").split(",")) {
            int equals = part.indexOf('=');
            if (equals <= 0) {
                continue;
            }
            try {
                D device = (D) createDevice(part.substring(equals + 1).trim());
                device.setId(Integer.parseInt(part.substring(0, equals).trim()));
                device.setEnvironment(environment);
                initDevice(device);
                devices.put(device.getId(), device);
            } catch (Exception e) {
                logger.log(Level.SEVERE, kind + " " + part + ": " + e.getMessage(), e);
            }
        }
    }
}
