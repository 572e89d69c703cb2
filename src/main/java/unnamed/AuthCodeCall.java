package unnamed;

/**
 * Asks the user for an authorization code.
 */
interface AuthCodeCall {

    String call() throws AuthCodeDeniedException, AuthTimeoutException;
}
