/*
 * Read-only description of a service component: its configuration, catalog key, naming,
 * enablement, status, version and cashier identity, where the cashier lookups can throw
 * FormatMissingException.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.FormatMissingException;
import unnamed.ItemKey;
import unnamed.Role;
import unnamed.ServiceComponentConfig;
import unnamed.ServiceInfo;
import unnamed.ServiceStatus;

public interface MainModel {

    ServiceComponentConfig getConfig();
    ItemKey getCatalog();
    String getName();
    String getPath();
    String getDescription();
    Boolean getEnabled();
    ServiceStatus getStatus();
    ServiceInfo getInfo();
    String getVersion();
    ItemKey getCashierId() throws FormatMissingException;
    Role getCashierRole() throws FormatMissingException;

    /**
     * Returns the same value as getStatus unless an implementation overrides it.
     */
    default ServiceStatus getShift() {
        return getStatus();
    }
}
