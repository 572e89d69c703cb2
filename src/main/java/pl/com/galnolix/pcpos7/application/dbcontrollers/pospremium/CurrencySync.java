/*
 * Configures the generic SyncTable copy for table Currency, with ExtIdRegistry's key matcher and
 * form type CURRENCY; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.FormType;

/**
 * Copies the currencies (table Currency).
 */
class CurrencySync extends SyncTable {

	CurrencySync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "Currency", keyColumn, dateColumn, ExtIdRegistry.getContext(), FormType.CURRENCY);
	}
}
