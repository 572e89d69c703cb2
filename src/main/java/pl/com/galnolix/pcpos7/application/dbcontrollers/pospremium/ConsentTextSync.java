/*
 * Configures the generic SyncTable copy for table ConsentText, with ExtIdRegistry's key matcher
 * and no form type; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the consents' texts (table ConsentText).
 */
class ConsentTextSync extends SyncTable {

	ConsentTextSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "ConsentText", keyColumn, dateColumn, ExtIdRegistry.getContext(), null);
	}
}
