/*
 * Copies table Product between the two given databases in the given direction through SyncTable,
 * using the caller's key and date columns.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.FormType;

/**
 * Copies the products (table Product).
 */
class ProductSync extends SyncTable {

	ProductSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		// Passes FormType.PRODUCT where several other tables pass null.
		super(runner, localPool, remotePool, direction, "Product", keyColumn, dateColumn, ExtIdRegistry.getContext(), FormType.PRODUCT);
	}
}
