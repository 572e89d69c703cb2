/*
 * Configures the generic SyncTable copy for table CustomerCardFormat, with ExtIdRegistry's key
 * matcher and form type CUSTOMER_CARD_FORMAT; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.FormType;

/**
 * Copies the formats of the customers' cards (table CustomerCardFormat).
 */
class CardFormatSync extends SyncTable {

	CardFormatSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "CustomerCardFormat", keyColumn, dateColumn, ExtIdRegistry.getContext(), FormType.CUSTOMER_CARD_FORMAT);
	}
}
