/*
 * Copies table Printer between the two given databases in the given direction through SyncTable,
 * using the caller's key and date columns.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the devices (table Printer).
 */
class PrinterSync extends SyncTable {

	PrinterSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		// Passes null in the slot where ProductSync passes a form type.
		super(runner, localPool, remotePool, direction, "Printer", keyColumn, dateColumn, ExtIdRegistry.getContext(), null);
	}
}
