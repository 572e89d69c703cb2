package pl.com.galnolix.pcpos7.application.main;

import unnamed.FormatMissingException;
import unnamed.ItemKey;
import unnamed.Role;
import unnamed.ServiceComponentConfig;
import unnamed.ServiceInfo;
import unnamed.ServiceStatus;

/**
 * Read-only view of one configured service. getEnabled returns a boxed Boolean, which can be null.
 */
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

    /** The shift that the session works in: the session itself, with its operator and shift. */
    default MainModel getShift() {
        return this;
    }

    /** The id of the logged-in operator, as the documents keep it. */
    default String getOperatorId() {
        return String.valueOf(getCatalog().getId());
    }

    /** The id of the shift; a session without cashier shifts, as the back office's, works in shift 0. */
    default Integer getShiftId() {
        return 0;
    }
}
