package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the special parameters (table PosParamsSpecial) between the context's local database and
 * the given central one.
 */
class PosParamsSpecialSync extends SyncTable {

	PosParamsSpecialSync(PosPremiumSyncRunner runner, SyncContext context, PremiumRecord remotePool, SyncDirection direction) {
		super(runner, context.getLocalPool(), remotePool, direction, "PosParamsSpecial", "PosParamsSpecialId", "LastUpdate",
				ExtIdRegistry.getContext(), null);
	}
}
