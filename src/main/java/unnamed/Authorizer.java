package unnamed;

/**
 * Checks the rights of the operator to the functions of the program.
 */
public interface Authorizer {

    AuthorizationState getAvailability(ApplicationButton button);

    default AuthorizationState getState(ApplicationButton button) {
        return getAvailability(button);
    }

    default AuthorizationState check(ApplicationButton button) {
        return getAvailability(button);
    }

}
