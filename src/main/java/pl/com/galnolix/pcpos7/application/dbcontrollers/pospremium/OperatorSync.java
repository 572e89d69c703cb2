/*
 * Configures the generic SyncTable copy for table Operator, with ExtIdRegistry's key matcher and
 * form type OPERATOR; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.FormType;

/**
 * Copies the users (operators) (table Operator).
 */
class OperatorSync extends SyncTable {

	OperatorSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "Operator", keyColumn, dateColumn, ExtIdRegistry.getContext(), FormType.OPERATOR);
	}
}
