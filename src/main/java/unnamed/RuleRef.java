/*
 * Pairs a rule list position with its cache for change notifications.
 */
package unnamed;

class RuleRef {
	final DefaultRuleCache owner;
	public int index = 0;

	public RuleRef(DefaultRuleCache owner, int index) {
		this.owner = owner;
		this.index = index;
	}
}
