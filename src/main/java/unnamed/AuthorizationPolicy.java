package unnamed;

/**
 * The rule under which the register's service authorises an operation for a key.
 */
public interface AuthorizationPolicy {
}
