package unnamed;

/**
 * Makes the requests for an authorization code.
 */
interface AuthCodeFactory {

    AuthCodeCall create();

    /**
     * True when the operation needs an authorization code.
     */
    boolean requiresAuth();
}
