package unnamed;

/**
 * The edition of the program: the standard one, or the one whose database is synchronised with
 * a POS Premium head office.
 */
public enum Edition {
    STANDARD,
    PREMIUM_DBSYNCH
}
