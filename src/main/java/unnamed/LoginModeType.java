package unnamed;

/**
 * How the user logs in: by choosing the user and typing the password, or by a code alone.
 */
public enum LoginModeType {
    User,
    Code
}
