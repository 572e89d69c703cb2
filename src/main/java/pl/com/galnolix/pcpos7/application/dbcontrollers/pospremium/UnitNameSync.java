/*
 * Binds the generic table copy to table UnitName, keyed through ExtIdRegistry's matcher; the rows
 * it writes refresh the units of measure kept in memory.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.FormType;

/**
 * Copies the units of measure (table UnitName).
 */
class UnitNameSync extends SyncTable {

	UnitNameSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "UnitName", keyColumn, dateColumn, ExtIdRegistry.getContext(), FormType.UNIT_NAME);
	}
}
