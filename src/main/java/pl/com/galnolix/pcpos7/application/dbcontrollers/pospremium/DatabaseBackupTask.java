/*
 * Runnable that backs up the owner's database to a file whose name is built from the database
 * name, a given suffix and a weekday code, so backups made on the same weekday reuse one file
 * name. On SQL Server it runs a BACKUP DATABASE command over a row from the owner. If asked to, it
 * then archives and deletes the file. The latch is released in every case, and a backup failure is
 * kept in error for the waiting caller to read.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.io.File;
import java.io.IOException;

import unnamed.ServiceException;
import unnamed.CompletionLatch;
import unnamed.DbServerType;
import unnamed.Row;
import unnamed.SqlUtil;
import unnamed.CalendarDate;
import unnamed.CalendarDates;
import unnamed.FileArchiver;

/**
 * Task class for making database backup.
 */
class DatabaseBackupTask implements Runnable {
	final PremiumController owner;
	/**
	 * Set when the backup step fails; it stays null on success and when no command runs.
	 */
	ServiceException error;
	private String backupPath;
	private CompletionLatch callback;
	private String databaseName;
	private boolean deleteAfter;

	DatabaseBackupTask(final PremiumController owner, final CompletionLatch callback, final String backupPath,
			final String defaultName, final boolean deleteAfter) {
		this.owner = owner;
		error = null;
		this.backupPath = "";
		this.callback = null;
		this.databaseName = "";
		this.deleteAfter = false;
		this.callback = callback;
		this.backupPath = backupPath;
		this.databaseName = owner.resolveDatabaseName(owner.connectionSettings);
		this.deleteAfter = deleteAfter;
		String fileName = defaultName;
		final String periodCode = getPeriodCode(CalendarDates.now());
		String separator = System.getProperty("file.separator");
		// A backslash anywhere in the path makes backslash the separator, whatever the local
		// system's separator is.
		if (this.backupPath.contains("\\")) {
			separator = "\\";
		}
		if (!this.backupPath.endsWith(separator)) {
			this.backupPath += separator;
		}
		// Example: database "shop", defaultName "_auto" and path "D:\bak" on weekday 1 give
		// "D:\bak\shop_auto_pn.bak".
		fileName = this.databaseName + fileName + "_" + periodCode + ".bak";
		this.backupPath += fileName;
	}

	private String getPeriodCode(final CalendarDate date) {
		String text = "";
		// Weekdays 1 to 7 each map to a short code; any other value gives an empty code, and the
		// name then ends in "_.bak".
		switch (date.getWeekday()) {
		case 1:
			text = "pn";
			break;
		case 2:
			text = "wt";
			break;
		case 3:
			text = "sr";
			break;
		case 4:
			text = "czw";
			break;
		case 5:
			text = "pt";
			break;
		case 6:
			text = "sob";
			break;
		case 7:
			text = "nd";
			break;
		default:
			break;
		}
		return text;
	}

	// Doubles the closing quote character so the text stays inside its SQL literal or identifier.
	private static String escape(final String text, final String quote) {
		if (text == null) {
			return null;
		}
		return text.replace(quote, quote + quote);
	}

	@Override
	public void run() {
		StringBuilder command;
		Row row = null;
		try {
			try {
				row = owner.openRow();
				// Only SQL Server gets a command. For other server types the row is opened and
				// closed, and the archive step below still runs.
				if (row.getDbType() == DbServerType.MS_SQL_SERVER) {
					command = new StringBuilder();
					// INIT overwrites earlier backup sets in the file, so each weekday's file
					// holds only the latest backup.
					command.append("BACKUP DATABASE [").append(escape(this.databaseName, "]")).append("] TO  DISK = N'")
							.append(escape(this.backupPath, "'")).append("' WITH NOFORMAT, INIT,  NAME = N'")
							.append(escape(this.databaseName, "'")).append("', SKIP, STATS=10");
					SqlUtil.execute(row, command.toString(), "", false);
				}
			} catch (final Throwable exception) {
				// The failure is stored, not thrown, so the archive step and the latch release
				// still happen.
				this.error = new ServiceException(exception.getMessage(), exception);
			} finally {
				if (row != null) {
					row.close();
				}
			}
			// This step runs even when the backup step failed.
			if (deleteAfter) {
				FileArchiver.archive(this.backupPath);
				final File file = new File(this.backupPath);
				file.delete();
			}
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			// Because this is in finally, the waiting caller is released whatever failed above.
			callback.release();
		}
	}
}
