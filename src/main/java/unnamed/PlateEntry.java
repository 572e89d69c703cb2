/*
 * Holds one license plate of a client, as given by its record.
 */
package unnamed;

class PlateEntry
{
	String plate;

	final CustomerCache owner;

	PlateEntry(CustomerCache customerCache, String plate)
	{
		this.owner = customerCache;
		this.plate = "";
		this.plate = plate;
	}
}
