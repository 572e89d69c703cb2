/*
 * Configures the generic SyncTable copy for table PaymentForm, with ExtIdRegistry's key matcher
 * and form type PAYMENT_FORM; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.FormType;

/**
 * Copies the forms of payment (table PaymentForm).
 */
class PaymentFormSync extends SyncTable {

	PaymentFormSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "PaymentForm", keyColumn, dateColumn, ExtIdRegistry.getContext(), FormType.PAYMENT_FORM);
	}
}
