/*
 * Configures the generic SyncTable copy for table OperatorProfile, with ExtIdRegistry's key
 * matcher and no form type; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the users' profiles (table OperatorProfile).
 */
class OperatorProfileSync extends SyncTable {

	OperatorProfileSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "OperatorProfile", keyColumn, dateColumn, ExtIdRegistry.getContext(), null);
	}
}
