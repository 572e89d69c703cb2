package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the elements of recipes and food sets (table GastroElement).
 */
class GastroElementSync extends SyncTable {

	GastroElementSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "GastroElement", keyColumn, dateColumn, ExtIdRegistry.getContext(), null);
	}
}
