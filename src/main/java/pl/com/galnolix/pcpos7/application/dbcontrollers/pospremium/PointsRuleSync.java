/*
 * Configures the generic SyncTable copy for table PointsRule, with ExtIdRegistry's key matcher and
 * no form type; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the points rules (table PointsRule).
 */
class PointsRuleSync extends SyncTable {

	PointsRuleSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "PointsRule", keyColumn, dateColumn, ExtIdRegistry.getContext(), null);
	}
}
