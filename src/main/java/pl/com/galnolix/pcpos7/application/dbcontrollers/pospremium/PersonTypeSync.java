/*
 * Configures the generic SyncTable copy for table PersonType, with ExtIdRegistry's key matcher and
 * no form type; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the types of private persons (table PersonType).
 */
class PersonTypeSync extends SyncTable {

	PersonTypeSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "PersonType", keyColumn, dateColumn, ExtIdRegistry.getContext(), null);
	}
}
