/*
 * Callback that sets up the owner's database the first time, when the setup state says setup is
 * required and not yet completed. It locks the record, marks setup as started, and creates the
 * schema. It then updates tables, views, procedures and triggers, writes a script and runs the
 * configured script. Finally it marks setup completed and unlocks the record. Any failure is
 * rethrown as a ServiceException; the record stays locked and setup stays marked as started.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.ServiceException;
import unnamed.SchemaScriptException;
import unnamed.ScriptWriter;
import unnamed.DbException;
import unnamed.DbServerType;

class DatabaseSetupTask implements PremiumCallback {
	final PremiumController owner;

	DatabaseSetupTask(final PremiumController owner) {
		this.owner = owner;
	}

	@Override
	public void process(final PremiumRecord record) throws ServiceException {
		final String databaseName = owner.dbInfo.getName();
		if (pl.com.galnolix.pos72db.DatabaseSetupState.isRequired(databaseName, true)) {
			// Settings are loaded whenever setup is required, even when it is already completed.
			owner.dbSettings = DatabaseSettingsLoader.load(databaseName, true);
			if (!pl.com.galnolix.pos72db.DatabaseSetupState.isCompleted(databaseName, true)) {
				record.setLocked(true);
				try {
					pl.com.galnolix.pos72db.DatabaseSetupState.markStarted(databaseName, true);
				} catch (final DbException e) {
					throw new ServiceException(e.getMessage(), e);
				}
				boolean sqlServer = false;
				if (owner.dbInfo.getServerType() == DbServerType.MS_SQL_SERVER) {
					sqlServer = true;
				}
				try {
					// The steps run in this fixed order, and each one uses a row requested from
					// the owner.
					DatabaseUpdater.createSchema(owner.openRow(), databaseName, owner.getSchema(), sqlServer, true);
					DatabaseUpdater.updateTables(owner.openRow(), databaseName, owner.getSchema(), sqlServer, true);
					DatabaseUpdater.updateViews(owner.openRow(), databaseName, owner.getSchema(), sqlServer, true);
					DatabaseUpdater.updateProcedures(owner.openRow(), databaseName, owner.getSchema(), sqlServer, true);
					DatabaseUpdater.updateTriggers(owner.openRow(), databaseName, owner.getSchema(), sqlServer, true);
					final ScriptWriter writer = new ScriptWriter();
					try {
						DatabaseUpdater.writeScript(writer, owner.getConnection());
					} finally {
						writer.close();
					}
					try {
						DatabaseUpdater.runScript(owner.getConnection(), owner.dbInfo.getScript(), sqlServer, true, owner.dataTypes);
					} catch (final SchemaScriptException e) {
						e.printStackTrace();
						throw new ServiceException(e.getMessage(), e);
					}
				} catch (final ServiceException e) {
					e.printStackTrace();
					throw new ServiceException(e.getMessage());
				} catch (final Exception e) {
					e.printStackTrace();
					throw new ServiceException(e.getMessage(), e);
				}
				try {
					pl.com.galnolix.pos72db.DatabaseSetupState.markCompleted(databaseName, true);
				} catch (final DbException e) {
					throw new ServiceException(e.getMessage(), e);
				}
				// Reached only when every step and markCompleted succeeded.
				record.setLocked(false);
			}
		}
	}

	@Override
	public void flush() {
		// Nothing to do.
	}
}
