package unnamed;

/**
 * Checks the rights of the operator to the functions of the program.
 */
public interface Authorizer {

    AuthorizationState getState(ApplicationButton button);
}
