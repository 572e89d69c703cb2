package unnamed;

/**
 * Binds a rule to the cache holding it. The rule can be swapped in place.
 */
class RuleEntry {
	final DefaultRuleCache owner;
	// Jezeli rule wskazuje na obiekt utworzony na podstawie RuleRecord, to
	// następujacy invariant jest zapewniony:
	// - dla rule zostaną wywołane żadna inna metoda niż getKey() i setActive(bool)
	public RuleId rule = null;

	public RuleEntry(DefaultRuleCache owner, RuleId rule) {
		super();
		this.owner = owner;
		this.rule = rule;
	}
}
