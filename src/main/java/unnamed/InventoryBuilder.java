/*
 * Creates inventory counters and an assortment map that share this builder's stock manager and
 * logger. The map is loaded once, in the constructor. createCounter(true) passes a new
 * AssortmentFilter, while false passes the map's own filter.
 */
package unnamed;

class InventoryBuilder {
	private InventoryAssortmentMap assortments = null;
	private StockManager context = null;
	/**
	 * Package-private because InventoryCounter and InventoryAssortmentMap log through
	 * owner.logger.
	 */
	AppLogger logger = null;

	InventoryBuilder(StockManager context, AssortmentSource assortmentSource, AppLogger logger) {
		super();
		// Set before the map is built, because the map's constructor logs through owner.logger.
		this.logger = logger;
		this.context = context;
		this.assortments = new InventoryAssortmentMap(this, assortmentSource);
	}

	InventoryCounterPort createCounter(boolean withStock) {
		return new InventoryCounter(this, this.context, withStock ? new AssortmentFilter() : this.assortments.getFilter());
	}

	AssortmentMap getAssortments() {
		return this.assortments;
	}
}
