package unnamed;

/**
 * A cached rule as the default rule cache keeps it: its key and whether it is active.
 */
interface RuleId {

    /** Key of the rule. */
    ItemKey a();

    /** Switches the rule on or off. */
    void a(boolean active);
}
