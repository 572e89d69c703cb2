package unnamed;

/**
 * The logins typed one after another; a cancelled prompt ends with an AuthorizationException.
 */
public interface OperatorIterator {

    String nextLogin() throws AuthorizationException;
}
