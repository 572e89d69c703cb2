/*
 * Reads the waiting remote commands from the central database and writes back each command's
 * status as the register runs it. getCommands turns each waiting row into a RemoteCommand, oldest
 * id first. The mark methods set the status code and the error text. Each call opens its own row
 * on the remote database and releases it before returning.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.ItemKey;
import unnamed.KeyFactory;
import unnamed.QueryUtils;
import unnamed.RemoteCommand;
import unnamed.RemoteCommandType;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.RowMapper;
import unnamed.ServiceException;

/**
 * The remote commands of the central database (table RemoteCommand: RemoteCommandId, WarehouseId,
 * Type, Status, DateStart, DateStop, ErrorMessage), those of the register's warehouse when it has
 * one. Status: 0 waiting, 1 started, 2 done, 3 failed.
 */
class RemoteCommandSource implements RemoteCommandQueue {
	private final PosPremiumSyncRunner runner;
	private final PremiumRecord remotePool;
	private final ItemKey warehouseKey;

	/**
	 * A null warehouseKey means the commands of every warehouse are read.
	 */
	RemoteCommandSource(PosPremiumSyncRunner runner, PremiumRecord remotePool, ItemKey warehouseKey) {
		this.runner = runner;
		this.remotePool = remotePool;
		this.warehouseKey = warehouseKey;
	}

	@Override
	public List<RemoteCommand> getCommands() throws ServiceException {
		final List<RemoteCommand> commands = new ArrayList<RemoteCommand>();
		final Row row = remotePool.getConnection();
		try {
			// Only status 0 rows are read, so a command that was marked started, done or failed is
			// not returned again.
			final ResultCursor rows = warehouseKey == null
					? QueryUtils.query(row, "SELECT * FROM RemoteCommand WHERE Status = 0 ORDER BY RemoteCommandId", QueryUtils.params(), (RowMapper) null, false)
					: QueryUtils.query(row, "SELECT * FROM RemoteCommand WHERE Status = 0 AND WarehouseId = ? ORDER BY RemoteCommandId",
							QueryUtils.params(KeyFactory.getInstance().toId(warehouseKey)), (RowMapper) null, false);
			while (rows.moveNext()) {
				final DataRecord command = rows.getCurrent();
				// Type must be the exact name of a RemoteCommandType constant. Any other value
				// makes valueOf throw IllegalArgumentException.
				commands.add(new RemoteCommand(command.getInteger("RemoteCommandId"), RemoteCommandType.valueOf(command.getString("Type")),
						unnamed.RecordListFactory.fromRecord(command)));
			}
		} catch (final DatabaseException | IllegalArgumentException e) {
			// A single bad row fails the whole fetch, so no commands are returned. The error is
			// logged and then rethrown as a ServiceException.
			runner.getLogger().log(java.util.logging.Level.WARNING, "[RemoteCommandSource] " + e.getMessage(), e);
			throw new ServiceException(e.getMessage(), e);
		} finally {
			row.close();
		}
		return commands;
	}

	@Override
	public void markStarted(int id) throws ServiceException {
		setStatus(id, 1, null);
	}

	@Override
	public void markDone(int id) throws ServiceException {
		setStatus(id, 2, null);
	}

	@Override
	public void markFailed(int id, String message) throws ServiceException {
		setStatus(id, 3, message);
	}

	private void setStatus(int id, int status, String message) throws ServiceException {
		try {
			// A fresh connection is opened for each update, with the close flag set instead of a
			// finally block. A null message clears any earlier ErrorMessage.
			QueryUtils.execute(remotePool.getConnection(), "UPDATE RemoteCommand SET Status = ?, ErrorMessage = ? WHERE RemoteCommandId = ?",
					QueryUtils.params(status, message, id), null, true);
		} catch (final DatabaseException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
}
