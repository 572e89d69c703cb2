/*
 * Keeps services of one kind by name; registering under a name already used replaces the earlier
 * service, and getService throws for a name never registered.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The services of one kind that the program registered, by name.
 */
public class ServiceLocator<T> {

    private final Map<String, T> services = new HashMap<String, T>();

    public void register(String name, T service) {
        services.put(name, service);
    }

    public T getService(String name) throws ServiceNotFoundException {
        T service = services.get(name);
        // A name registered with a null service also counts as missing, since get gives null for
        // both.
        if (service == null) {
            throw new ServiceNotFoundException("Nie znaleziono serwisu o nazwie " + name);
        }
        return service;
    }
}
