/*
 * Copies table ProductGroup between the two given databases in the given direction through
 * SyncTable, using the caller's key and date columns.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.FormType;

/**
 * Copies the assortments (table ProductGroup).
 */
class ProductGroupSync extends SyncTable {

	ProductGroupSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		// FormType.PRODUCT_GROUP fills the slot that several other tables leave null.
		super(runner, localPool, remotePool, direction, "ProductGroup", keyColumn, dateColumn, ExtIdRegistry.getContext(), FormType.PRODUCT_GROUP);
	}
}
