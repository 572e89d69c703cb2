/*
 * Binds the generic table copy to table VatRate, keyed through ExtIdRegistry's matcher; the rows
 * it writes refresh the VAT rates kept in memory.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.FormType;

/**
 * Copies the VAT rates (table VatRate).
 */
class VatRateSync extends SyncTable {

	VatRateSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "VatRate", keyColumn, dateColumn, ExtIdRegistry.getContext(), FormType.VAT_RATE);
	}
}
