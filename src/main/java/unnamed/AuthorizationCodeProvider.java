package unnamed;

/**
 * Reads the code of an operator who authorises a function.
 */
public interface AuthorizationCodeProvider {

    String readCode() throws AuthorizationCancelledException, AuthorizationTimeoutException;
}
