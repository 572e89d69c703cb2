package unnamed;

/**
 * How a rule picks its items: all but the ones listed, or none but the ones listed.
 */
public enum RuleMode {
    ALMOST_ALL, ALMOST_NONE
}
