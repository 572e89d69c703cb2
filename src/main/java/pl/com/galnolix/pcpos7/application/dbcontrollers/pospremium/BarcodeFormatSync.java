/*
 * Configures the generic SyncTable copy for table BarcodeFormat, with ExtIdRegistry's key matcher
 * and form type BARCODE_FORMAT; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.FormType;

/**
 * Copies the barcode formats (table BarcodeFormat).
 */
class BarcodeFormatSync extends SyncTable {

	BarcodeFormatSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "BarcodeFormat", keyColumn, dateColumn, ExtIdRegistry.getContext(), FormType.BARCODE_FORMAT);
	}
}
