package unnamed;

/**
 * Why an authorisation did not take place.
 */
public enum AuthorizationError {
    OTHER_ERROR
}
