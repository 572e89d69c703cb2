/*
 * Orders client keys by customer id for binary search over the sorted key list; when the id types
 * do not match, the error is logged and the first key compares as less.
 */
package unnamed;

import java.util.Comparator;
import java.util.logging.Level;

class DbIdComparator implements Comparator
{
	final CustomerCache cache;

	DbIdComparator(CustomerCache customerCache)
	{ this.cache = customerCache; }


	public int compareIds(ClientKey key1, ClientKey key2) {
		try
		{
			return key1.customerId.compareKey(key2.customerId);
		} catch (DataException2 ex) {
			this.cache.logger.log(Level.INFO, "Nieoczekiwana niezgodno\u015b\u0107 typu DbId, podczas \u0142adowania kontrahent\u00f3w", ex); }
		return -1;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		return compareIds((ClientKey)o1, (ClientKey)o2);
	}
}
