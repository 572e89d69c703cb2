package unnamed;

/**
 * How a discount or surcharge of a receipt is given: none, a rate in percent or an amount.
 */
public enum ValueKind {
    NONE, RATE, VALUE
}
