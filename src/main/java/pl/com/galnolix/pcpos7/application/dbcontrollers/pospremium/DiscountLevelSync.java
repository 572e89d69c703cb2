/*
 * Configures the generic SyncTable copy for table DiscountLevel, with ExtIdRegistry's key matcher
 * and form type DISCOUNT_LEVEL; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.FormType;

/**
 * Copies the discount levels (table DiscountLevel).
 */
class DiscountLevelSync extends SyncTable {

	DiscountLevelSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "DiscountLevel", keyColumn, dateColumn, ExtIdRegistry.getContext(), FormType.DISCOUNT_LEVEL);
	}
}
