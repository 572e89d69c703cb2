package unnamed;

import pl.com.galnolix.pcpos7.application.main.LoginSession;

/**
 * The filters of the supplier list, as the external order names them: those of ListFilterFactory.
 */
final class SupplierFilters {

    private SupplierFilters() {
    }

    static ListFilter create(int listSettings, boolean suppliers, boolean recipients, boolean centralOffice,
            boolean blocked, boolean active, boolean deleted, LoginSession session) {
        return ListFilterFactory.create(listSettings, suppliers, recipients, centralOffice, blocked, active, deleted, session);
    }
}
