package unnamed;

/**
 * Outcome of a login: accepted, wrong password or role, or no such user.
 */
public enum LoginStatus {
    OK,
    ACCESS_ERROR,
    LOGIN_ERROR
}
