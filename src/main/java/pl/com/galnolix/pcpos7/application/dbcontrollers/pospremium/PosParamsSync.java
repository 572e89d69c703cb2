package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the parameters of the POS groups (table PosParams).
 */
class PosParamsSync extends SyncTable {

	PosParamsSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "PosParams", keyColumn, dateColumn, ExtIdRegistry.getContext(), null);
	}
}
