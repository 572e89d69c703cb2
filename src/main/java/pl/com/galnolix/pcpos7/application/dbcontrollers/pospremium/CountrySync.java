/*
 * Configures the generic SyncTable copy for table Country, with ExtIdRegistry's key matcher and no
 * form type; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the countries (table Country).
 */
class CountrySync extends SyncTable {

	CountrySync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "Country", keyColumn, dateColumn, ExtIdRegistry.getContext(), null);
	}
}
