/*
 * Pairs a rule key with its position in the owning store's rule list.
 */
package unnamed;

class RuleRef2 {
	
	ItemKey ruleId;
	Integer index;
	final RuleStore owner;
	
	RuleRef2(final RuleStore owner, ItemKey cardId, Integer index) {
		
		this.owner = owner;
		this.ruleId = cardId;
		this.index = index;
	}
}
