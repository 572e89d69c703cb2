package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.SyncTable;

/**
 * Copies the documents of a POS Premium register between its local database and the central one:
 * the register's documents and receipts go to the central database, the shop's orders come from
 * it. Each copy takes the rows changed since its last copy, whose date the local database keeps
 * (SyncLastUpdate). The rows are closed when asked.
 */
public final class DocumentSynchronizer {

	private DocumentSynchronizer() {
	}

	/** Sends the register's documents (table Document, of its PosId) to the central database. */
	public static UpdateResult synchronizeDocuments(Row local, Row remote, ItemKey shopKey, int posId, KeyMatcher keys,
			boolean withPostgreSQL, boolean withMSSQL, boolean close, boolean fastImport, int importMode) throws ServiceException, DocumentException {
		try {
			return new UpdateResult(SyncTable.copyChanged(local, remote, local, "Document", "Document", "DocumentId", "PosId = ?", withMSSQL, posId));
		} catch (DatabaseException | RecordSkipException e) {
			throw new DocumentException(e.getMessage(), e);
		} finally {
			close(local, remote, close);
		}
	}

	/** Sends the documents of the type (its table: Receipt for receipts) to the central database. */
	public static int synchronizeDocumentsOfType(Row local, Row remote, DocumentType type, KeyMatcher keys, boolean withPostgreSQL,
			boolean withMSSQL, boolean close) throws ServiceException, DocumentException {
		final String table = type.name().substring(0, 1) + type.name().substring(1).toLowerCase();
		try {
			return SyncTable.copyChanged(local, remote, local, table, table, table + "Id", "1 = 1", withMSSQL);
		} catch (DatabaseException | RecordSkipException e) {
			throw new DocumentException(e.getMessage(), e);
		} finally {
			close(local, remote, close);
		}
	}

	/** Takes the shop's orders (table OrderDocument, of its ShopId) from the central database. */
	public static int importOrders(AppLogger logger, Row remote, Row local, ItemKey shopKey, int posId, KeyMatcher keys,
			boolean withPostgreSQL, boolean withMSSQL, boolean close, boolean fastImport, int importMode) throws ServiceException, DocumentException {
		try {
			final int count = SyncTable.copyChanged(remote, local, local, "OrderDocument", "OrderDocument", "OrderDocumentId", "ShopId = ?",
					withMSSQL, keys.toId(shopKey));
			logger.log(Level.FINE, "[importOrders] " + count);
			return count;
		} catch (DatabaseException | RecordSkipException e) {
			throw new DocumentException(e.getMessage(), e);
		} finally {
			close(local, remote, close);
		}
	}

	private static void close(Row local, Row remote, boolean close) {
		if (close) {
			local.close();
			remote.close();
		}
	}
}
