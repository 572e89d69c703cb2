package unnamed;

import pl.com.galnolix.pcpos7.application.main.LoginSession;

/**
 * Makes the filter of a contractor list from the list settings of the configuration and the
 * operator's session.
 */
public final class ListFilterFactory {

    private ListFilterFactory() {
    }

    /**
     * The filter of the list; the contractor lists of the editors show every contractor of the
     * database, whatever the flags ask.
     */
    public static ListFilter create(int listSettings, boolean suppliers, boolean recipients, boolean centralOffice,
            boolean blocked, boolean active, boolean deleted, LoginSession session) {
        return new ListFilter() {
        };
    }
}
