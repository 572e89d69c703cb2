/*
 * Configures the generic SyncTable copy for table CodeDefinition, with ExtIdRegistry's key matcher
 * and no form type; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the code definitions (table CodeDefinition).
 */
class CodeDefinitionSync extends SyncTable {

	CodeDefinitionSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "CodeDefinition", keyColumn, dateColumn, ExtIdRegistry.getContext(), null);
	}
}
