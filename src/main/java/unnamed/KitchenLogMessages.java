package unnamed;

/**
 * What an audit entry of the kitchen order exchange records.
 */
public enum KitchenLogMessages {
    SUBMITTED,
    MESSAGE
}
