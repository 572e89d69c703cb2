/*
 * Holds one card taken from a client's address entry, together with the position of its owning
 * client in the cache's client list, so that card lookups can reach the client record directly.
 */
package unnamed;

class CardEntry
{
	String code = "";
	boolean active = false;
	CalendarDate activeFrom = null;
	CalendarDate activeUntil = null;
	CalendarDate expiry = null;
	int discount = 0;
	ItemKey clientId = null;
	int clientIndex = 0;

	final CustomerCache owner;

	CardEntry(CustomerCache customerCache, String cardNumber, int clientIndex, CalendarDate activeUntil, CalendarDate activeFrom, CalendarDate expiry, boolean active, ItemKey clientId, int discount)
	{
		this.owner = customerCache;
		this.code = cardNumber;
		this.clientIndex = clientIndex;
		this.active = active;
		this.activeFrom = activeFrom;
		this.activeUntil = activeUntil;
		this.expiry = expiry;
		this.clientId = clientId;
		this.discount = discount;
	}
}
