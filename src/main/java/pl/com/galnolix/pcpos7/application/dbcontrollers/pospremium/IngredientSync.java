/*
 * Configures the generic SyncTable copy for table Ingredient, with ExtIdRegistry's key matcher and
 * no form type; columns and direction come from the caller.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * Copies the allergen ingredients (table Ingredient).
 */
class IngredientSync extends SyncTable {

	IngredientSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize) {
		super(runner, localPool, remotePool, direction, "Ingredient", keyColumn, dateColumn, ExtIdRegistry.getContext(), null);
	}
}
