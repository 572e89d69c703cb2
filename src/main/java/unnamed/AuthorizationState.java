package unnamed;

/**
 * Answer of a permission check: the function is available, needs an authorisation, or is not
 * available.
 */
public enum AuthorizationState {
    AVAILABLE,
    AUTORIZATION,
    UNAAVAILABLEE
}
