/*
 * Orders rule refs by their rule keys for sorting and binary search over sortedRefs.
 */
package unnamed;

import java.util.Comparator;
import java.util.logging.Level;

class RuleRefComparator implements Comparator {
	
	final RuleStore store;
	
	RuleRefComparator(final RuleStore store)
	{
		this.store = store;
	}
	
	public int compareKeys(RuleRef2 ruleRef1, RuleRef2 ruleRef2) {
		
		try
		{
			return ruleRef1.ruleId.compareTo(ruleRef2.ruleId);
		}
		catch (DataException e)
		{
			store.logger.log(Level.INFO, "Nieoczekiwana niezgodność typu DbId, podczas ładowania kontrahentów", e);
		}
		
		// Reached only when the key comparison throws; the error is logged and the first ref ranks
		// lower.
		return -1;
		}

	@Override
	public int compare(Object first, Object second) {
		return compareKeys((RuleRef2) first, (RuleRef2) second);
	}

}
