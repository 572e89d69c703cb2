/*
 * Configures the generic SyncTable copy for table Consent, with ExtIdRegistry's key matcher and no
 * form type; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the consents (table Consent).
 */
class ConsentSync extends SyncTable {

	ConsentSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "Consent", keyColumn, dateColumn, ExtIdRegistry.getContext(), null);
	}
}
