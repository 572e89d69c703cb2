/*
 * Background polling loop that keeps the owner's posGroups and configValues maps in step with the
 * database. About once a minute it opens a row and reads the Pos, PosConfigParam and Config rows
 * whose LastUpdate is later than the last successful refresh, then merges them into the owner's
 * maps. The first refresh uses 1 January 1900 as the cutoff, so it loads everything. A pass that
 * gets past the minute check sleeps 250 ms. The loop ends when the owner reports it is stopped or
 * the stopped flag is set.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.util.ArrayList;
import java.util.logging.Level;

import unnamed.DbException;
import unnamed.Row;
import unnamed.SqlUtil;
import unnamed.ResultCursor;
import unnamed.RecordListFactory;
import unnamed.ItemKey;
import unnamed.QueryHandler;
import unnamed.DataRecord;
import unnamed.CalendarDate;
import unnamed.CalendarDates;

class ConfigUpdateTask implements Runnable {
	/**
	 * Cutoff for incremental loads; it moves forward only after all three loads succeed, so rows
	 * missed by a failed pass are read again.
	 */
	private CalendarDate lastUpdate;
	/**
	 * Time of the last refresh attempt. It is set before querying, so a failing refresh is tried
	 * again only after another minute.
	 */
	private long lastCheckMillis;
	/**
	 * Volatile so another thread can set it to end the loop; it is checked before each pass.
	 */
	volatile boolean stopped;
	final PremiumController owner;

	ConfigUpdateTask(final PremiumController owner) {
		this.owner = owner;
		this.lastUpdate = null;
		this.lastCheckMillis = 0;
		this.stopped = false;
	}

	@Override
	public void run() {
		while (!owner.isStopped() && !stopped) {
			Row row = null;
			try {
				final long nowTime = System.currentTimeMillis();
				// More than 60 000 ms must pass between refreshes. Because lastCheckMillis starts
				// at 0, the first pass always refreshes.
				final boolean mustCheck = nowTime - this.lastCheckMillis > 60 * 1000;
				if (mustCheck) {
					this.lastCheckMillis = nowTime;
					if (this.lastUpdate == null) {
						this.lastUpdate = CalendarDates.create(1900, 1, 1);
					}
					// Taken before querying, so rows changed while the loads run have a later
					// LastUpdate than the new cutoff and are read again next time.
					final CalendarDate generationDate = CalendarDates.now();
					row = owner.openRow();
					loadPosGroups(row);
					loadPosConfigParams(row);
					loadConfig(row);
					this.lastUpdate = generationDate;
				}
				Thread.sleep(250);
			} catch (final Throwable exception) {
				owner.getLogger().log(Level.INFO, "[TUpdateConfig:run()] " + exception.getMessage(), exception);
			} finally {
				// The row is closed on every pass that opened one, whether or not the loads
				// succeeded.
				if (row != null) {
					row.close();
				}
			}
		}
	}

	private void loadPosGroups(final Row row) throws DbException {
		StringBuilder command = new StringBuilder();
		command.append("select * from Pos");
		command.append(" where LastUpdate > :dLastUpdate");
		command.append(" order by PosId");
		final ArrayList params = SqlUtil.newParamList();
		params.add(SqlUtil.param("dLastUpdate", this.lastUpdate));
		ResultCursor cr = SqlUtil.query(row, command.toString(), params, null, false);
		while (cr.next()) {
			final DataRecord dataRecord = cr.getRecord();
			final ItemKey objKey = ExtIdRegistry.getInstance().getKey(RecordListFactory.fromValue(dataRecord.getValue("PosGroupId")));
			// Names are lower-cased, so names that differ only in case share one entry; a later
			// row with the same name replaces the earlier key.
			final String posGroupName = dataRecord.getString("Name").toLowerCase();
			owner.posGroups.put(posGroupName, objKey);
		}
		cr.close();
	}

	private void loadPosConfigParams(final Row row) throws DbException {
		StringBuilder command = new StringBuilder();
		command.append("select * from PosConfigParam");
		command.append(" where LastUpdate > :dLastUpdate");
		command.append(" order by PosGroupId, ParamGroup, ParamName, Ordinal");
		final ArrayList params = SqlUtil.newParamList();
		params.add(SqlUtil.param("dLastUpdate", this.lastUpdate));
		ResultCursor cr = SqlUtil.query(row, command.toString(), params, null, false);
		// lastKey and value gather the parts of the key being joined until a different key shows
		// up.
		String lastKey = null;
		String value = "";
		// A value may be split over several rows; the parts of one key are joined in Ordinal order.
		while (cr.next()) {
			final DataRecord dataRecord = cr.getRecord();
			final ItemKey posGroup = ExtIdRegistry.getInstance().getKey(RecordListFactory.fromValue(dataRecord.getValue("PosGroupId")));
			final String paramGroup = dataRecord.getString("ParamGroup");
			final String paramName = dataRecord.getString("ParamName");
			final String paramValue = dataRecord.getString("ParamValue");
			final String key = owner.getConfigKey(posGroup, paramGroup, paramName);
			// Keys are compared ignoring case, and the sort order makes the parts of one key
			// arrive together. For example, rows (A,x,1,"ab"), (A,x,2,"cd"), (A,y,1,"e") give A/x
			// = "abcd" and A/y = "e".
			if (lastKey == null || lastKey.equalsIgnoreCase(key)) {
				value += paramValue;
			} else {
				// A new key closes the previous one: its joined value is stored, then joining
				// starts again with this row's part.
				owner.configValues.put(lastKey, value);
				value = paramValue;
			}
			lastKey = key;
		}
		// Stores the last key's value; when no rows changed, nothing is stored and the map is left
		// untouched.
		if (lastKey != null) {
			owner.configValues.put(lastKey, value);
		}
		cr.close();
	}

	private void loadConfig(final Row row) throws DbException {
		StringBuilder command = new StringBuilder();
		command.append("select * from Config");
		command.append(" where LastUpdate > :dLastUpdate");
		command.append(" order by ParamGroup, ParamName, Ordinal");
		final ArrayList params = SqlUtil.newParamList();
		params.add(SqlUtil.param("dLastUpdate", this.lastUpdate));
		ResultCursor cr = SqlUtil.query(row, command.toString(), params, null, false);
		String lastKey = null;
		String value = "";
		while (cr.next()) {
			final DataRecord dataRecord = cr.getRecord();
			final String paramGroup = dataRecord.getString("ParamGroup");
			final String paramName = dataRecord.getString("ParamName");
			final String paramValue = dataRecord.getString("ParamValue");
			// Joins parts the same way as loadPosConfigParams, but the key is built from group and
			// name only, and the result goes into the same configValues map.
			final String key = owner.configKey(paramGroup, paramName);
			if (lastKey == null || lastKey.equalsIgnoreCase(key)) {
				value += paramValue;
			} else {
				owner.configValues.put(lastKey, value);
				value = paramValue;
			}
			lastKey = key;
		}
		if (lastKey != null) {
			owner.configValues.put(lastKey, value);
		}
		cr.close();
	}
}
