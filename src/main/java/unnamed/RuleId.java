package unnamed;

/**
 * A cached rule as the default rule cache keeps it: its key and whether it is active.
 */
interface RuleId {

    /** Key of the rule. */
    ItemKey getKey();

    /** Switches the rule on or off. */
    void setActive(boolean active);
}
