package unnamed;

/**
 * The user's permissions could not be checked.
 */
public class PermissionException extends Exception {
}
