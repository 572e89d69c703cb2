package unnamed;

/**
 * How a rule picks its items: all but the ones listed, none but the ones listed, or none.
 */
public enum RuleMode {
    ALMOST_ALL, ALMOST_NONE, NONE
}
