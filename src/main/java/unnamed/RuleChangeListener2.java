package unnamed;

/**
 * Takes the freshly loaded rule rows of a synchronisation.
 */
interface RuleChangeListener2 {

    void refreshRules(ResultCursor rules);
}
