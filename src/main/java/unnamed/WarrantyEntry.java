package unnamed;

/**
 * One warranty of a WarrantyProvider: its key, name and price.
 */
class WarrantyEntry implements Warranty {

	final WarrantyProvider provider;
	final ItemKey key;
	final String name;
	final Amount price;

	WarrantyEntry(WarrantyProvider provider, ItemKey key, String name, Amount price) {
		this.provider = provider;
		this.key = key;
		this.name = name;
		this.price = price;
	}
}
