package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.KeyMatcher;

/**
 * Copies the groups of categories (table CategoryGroup); the keys of the rows are made by the
 * given key matcher.
 */
class CategoryGroupSync extends SyncTable {

	CategoryGroupSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize, KeyMatcher keys) {
		super(runner, localPool, remotePool, direction, "CategoryGroup", keyColumn, dateColumn, keys, null);
	}
}
