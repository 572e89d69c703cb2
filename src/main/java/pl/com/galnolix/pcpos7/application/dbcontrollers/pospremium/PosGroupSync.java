/*
 * Copies table PosGroup between the two given databases in the given direction; SyncTable does the
 * work from the table's name and columns.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the POS groups (table PosGroup).
 */
class PosGroupSync extends SyncTable {

	PosGroupSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		// Passes null in the slot where ProductSync passes a form type.
		super(runner, localPool, remotePool, direction, "PosGroup", keyColumn, dateColumn, ExtIdRegistry.getContext(), null);
	}
}
