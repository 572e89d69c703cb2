package unnamed;

/**
 * A setting answered no, yes, or yes without asking.
 */
public enum Answer2 {
    NO,
    YES,
    YESSILENT
}
