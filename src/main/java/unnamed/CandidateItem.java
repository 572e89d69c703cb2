/*
 * Pairs a Series with the CartLine it was built from.
 */
package unnamed;

class CandidateItem {
	Series rule = null;
	CartLine item = null;

	public CandidateItem(Series r, CartLine i) {
		rule = r;
		item = i;
	}
}
