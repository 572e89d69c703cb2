/*
 * Orders client keys by customer id for the one-time sort after a first load; when an id
 * comparison fails, it is logged and the two keys count as equal.
 */
package unnamed;

import java.util.Comparator;
import java.util.logging.Level;

class LoaderSortComparator implements Comparator
{
	final ClientLoader loader;

	LoaderSortComparator(ClientLoader clientLoader)
	{ this.loader = clientLoader; }


	public int compareIds(ClientKey key1, ClientKey key2) {
		try
		{
			return key1.customerId.compareKey(key2.customerId);
		} catch (DataException2 ex) {
			this.loader.owner.logger.log(Level.INFO, "", ex); }
		return 0;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		return compareIds((ClientKey)o1, (ClientKey)o2);
	}
}
