/*
 * Pairs a customer id with that client's position in the cache's client list.
 */
package unnamed;

class ClientKey
{
	ItemKey customerId;
	Integer index;

	final CustomerCache owner;

	ClientKey(CustomerCache customerCache, ItemKey customerId, Integer index)
	{
		this.owner = customerCache;
		this.customerId = customerId;
		this.index = index;
	}
}
