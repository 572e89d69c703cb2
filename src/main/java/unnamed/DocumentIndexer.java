package unnamed;

import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.SyncTable;

/**
 * The numbering of a register's documents (table DocumentIndex): moves its rows changed since the
 * last transfer from the register's database to another one; the rows are closed when asked.
 */
public class DocumentIndexer {
	private final Row source;
	private final boolean closeSource;

	private DocumentIndexer(Row source, boolean closeSource) {
		this.source = source;
		this.closeSource = closeSource;
	}

	public static DocumentIndexer create(Row source, boolean closeSource) {
		return new DocumentIndexer(source, closeSource);
	}

	/** Copies the rows into the target; the marks' database keeps the date of the last transfer. */
	public int transfer(Row target, boolean closeTarget, Row marks, boolean closeMarks) throws ServiceException {
		try {
			return SyncTable.copyChanged(source, target, marks, "DocumentIndex", "DocumentIndex", "DocumentIndexId", "1 = 1",
					target.getDatabaseType() == DatabaseVendor.MS_SQL_SERVER);
		} catch (DatabaseException | RecordSkipException e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			if (closeSource) {
				source.close();
			}
			if (closeTarget) {
				target.close();
			}
			if (closeMarks) {
				marks.close();
			}
		}
	}
}
