package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * A function of the application that a cashier may be allowed to use, known by its id in the
 * privileges configuration.
 */
public class ApplicationButton {

    private final String id;

    public ApplicationButton(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The id, as the screen settings' button checks name it. */
    public String getCode() {
        return id;
    }

    public String getName() {
        return id;
    }

    /**
     * True when the operator's rights ask for an authorisation of this function and leave the
     * given way of authorising open; with no access control installed nothing asks for one.
     */
    public boolean isVisibleFor(ApplicationButton permission) {
        Authorizer access = AppContext.getAccessControl();
        return access != null && access.getAvailability(this) == AuthorizationState.AUTORIZATION
                && access.getAvailability(permission) != AuthorizationState.UNAAVAILABLEE;
    }
}
