package unnamed;

import java.util.Comparator;

/**
 * Orders candidates by their series' weightedSum, using Amount.compareTo as the comparison.
 */
final class ItemComparator implements Comparator {
	public int compareItems(CandidateItem obj1, CandidateItem obj2) {
		Amount v1 = obj1.rule.weightedSum();
		Amount v2 = obj2.rule.weightedSum();
		return v1.compareTo(v2);
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((CandidateItem) o1, (CandidateItem) o2);
	}
}
