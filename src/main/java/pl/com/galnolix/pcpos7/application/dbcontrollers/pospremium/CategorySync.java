/*
 * Configures the generic SyncTable copy for table Category, with ExtIdRegistry's key matcher and
 * form type CATEGORY; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.FormType;

/**
 * Copies the categories of the assortment (table Category).
 */
class CategorySync extends SyncTable {

	CategorySync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "Category", keyColumn, dateColumn, ExtIdRegistry.getContext(), FormType.CATEGORY);
	}
}
