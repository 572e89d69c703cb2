/*
 * Binds the generic table copy to table Stock, keyed through the matcher that ExtIdRegistry gives,
 * and refreshes no data in memory.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the stock levels (table Stock).
 */
class StockSync extends SyncTable {

	StockSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "Stock", keyColumn, dateColumn, ExtIdRegistry.getContext(), null);
	}
}
