/*
 * Serves the exchange interface from one JDBC connection. Document reads go through documents,
 * which loads Receipt headers with their ReceiptRow lines, while cursor, find and last scope it to
 * this register. Writes go through write, one transaction per document, and through mark, a
 * single-column update followed by a re-read, so the many status methods differ only in the column
 * and value they set. Change synchronisation takes two steps: getPendingCounters fixes an upper
 * counter in lastTaken, and flush later confirms it. A connect, start or prepare must succeed
 * before any query, and every statement runs under the instance's lock.
 */
package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.logging.Level;

/**
 * The local exchange engine: it works with the PC-Market database itself (tables in pcm72.sql) for
 * one register, the PC-Market register number ident. Each change of a list in that database takes
 * the next change counter; the register confirms the last counter it took in Pos.LastChange. The
 * register's receipts go into its tables Receipt and ReceiptRow.
 */
public class PrinterConfig implements ExchangeEngine {

	/**
	 * The driver, connect string and user name are passed unchanged to JdbcDatabase.connect on
	 * each connect.
	 */
	private final String driver;

	private final String userName;

	private final String connectString;

	/**
	 * Receives the warnings of reconnect, rollback, auto-commit restore and close, the severe
	 * failure of flush, and the notices of notifyDocument when no sink is set.
	 */
	private final AppLogger logger;

	/**
	 * Bound as PosId in the queries scoped by cursor and last, used by posId when a record names
	 * no register, and checked against table Pos by connect.
	 */
	private final int ident;

	/**
	 * Null before connect and after close; the query methods use it without a null check, so they
	 * need a successful connect first.
	 */
	private Connection connection;

	/**
	 * The last change counter read by getPendingCounters and not yet confirmed by flush.
	 */
	private int lastTaken = -1;

	/**
	 * Handed out only through getPrinterService; nothing here calls it.
	 */
	private final PrinterService printerService;

	/**
	 * The changes that readNextRecord hands on, one by one.
	 */
	private ResultCursor pending;

	/**
	 * Read by write, which stores 1 in column Sent when it is true and 0 when it is false; it
	 * stays false until setAutoSend is called.
	 */
	private boolean autoSend;

	/**
	 * Null until setLogSink; notifyDocument falls back to the logger while it stays null.
	 */
	private LogSink sink;

	/**
	 * The flags after printerService are the PC-Market options that ExchangeFactory reads from the
	 * settings; the lists that this build exchanges do not depend on them.
	 */
	public PrinterConfig(ExchangeMode mode, String driver, String userName, String connectString, String serialNo, AppLogger logger, int ident,
			boolean independentPricesForShops, boolean getFromDbNextInDay, PrinterService printerService, boolean saveToReceipt, boolean printStockQuantity,
			boolean onlyStockChanges, boolean flag14, boolean flag15, boolean remoteExchange, boolean leaveTravellingDocument, boolean noZeroLots,
			boolean independentPricesForCountries, boolean flag20, boolean flagHandling, boolean onlyRegularCustomersForFranchise, boolean newReceiptSaving,
			boolean forAddonProcess, boolean findMaxInSeries) {
		// No connection is opened here. Of the arguments, only the driver, user name, connect
		// string, logger, register number and printer service are kept.
		this.driver = driver;
		this.userName = userName;
		this.connectString = connectString;
		this.logger = logger;
		this.ident = ident;
		this.printerService = printerService;
	}

	@Override
	public synchronized boolean isConnected() {
		try {
			// isValid takes its timeout in seconds, so a database that does not answer within 5
			// seconds counts as disconnected; an SQLException from the check also reports false.
			return connection != null && connection.isValid(5);
		} catch (SQLException e) {
			return false;
		}
	}

	@Override
	public void reconnect() {
		// A failed connect is only logged, so start returns normally and the connection stays null
		// until a later connect or prepare succeeds.
		try {
			connect();
		} catch (ServerException e) {
			logger.log(Level.WARNING, e.getMessage(), e);
		}
	}

	/**
	 * Opens the PC-Market database, closing a connection opened before; the register must be
	 * listed in its Pos table.
	 */
	@Override
	public synchronized void connect() throws ServerException {
		// The old connection is closed and cleared first, so after any failure below the field
		// stays null rather than pointing at a stale connection.
		close();
		try {
			Connection opened = JdbcDatabase.connect(driver, connectString, userName);
			// A register missing from table Pos makes the new connection useless: it is closed
			// before ServerException is thrown.
			try (PreparedStatement statement = opened.prepareStatement("SELECT PosId FROM Pos WHERE PosId = ?")) {
				statement.setInt(1, ident);
				try (ResultSet result = statement.executeQuery()) {
					if (!result.next()) {
						opened.close();
						throw new ServerException("Brak kasy nr " + ident + " w bazie PC-Marketa");
					}
				}
			} catch (SQLException e) {
				// A failure while checking the register closes the new connection too; an error
				// from that close is attached as suppressed, so the original SQLException is the
				// one reported.
				try {
					opened.close();
				} catch (SQLException closing) {
					e.addSuppressed(closing);
				}
				throw e;
			}
			// Only a connection that passed the register check is stored.
			connection = opened;
		} catch (ClassNotFoundException | SQLException e) {
			// ClassNotFoundException and SQLException both end up as one ServerException carrying
			// the cause.
			throw new ServerException("Nie można połączyć się z bazą PC-Marketa: " + e.getMessage(), e);
		}
	}

	/**
	 * The products and customers changed after the last counter the register confirmed, up to the
	 * last counter given out when the pass begins: products with ProductExtId (TowId), Name,
	 * Price1, DefaultBarcode, Type, as ProductSyncMapper maps the product rows; then customers with
	 * CustomerExtId (KontrId), Name, TaxId, Kind; each with IsDeleted.
	 */
	@Override
	public synchronized ResultCursor getPendingCounters() throws DataExchangeException {
		ArrayList<DataRecord> changes = new ArrayList<DataRecord>();
		try {
			// Worked pass: LastChange 40 and highest counter 57 select the products and customers
			// with counters 41 to 57, and leave lastTaken at 57 for flush.
			int last = lastConfirmed();
			int upTo;
			// The upper bound is fixed before reading, so a change that takes counter 58 during
			// this pass is left for the next one; coalesce gives 0 when both tables are empty.
			try (PreparedStatement statement = connection.prepareStatement("SELECT coalesce(max(ChangeCounter), 0) FROM (SELECT ChangeCounter FROM Product UNION ALL"
					+ " SELECT ChangeCounter FROM Customer) c"); ResultSet result = statement.executeQuery()) {
				upTo = result.next() ? result.getInt(1) : 0;
			}
			// Nothing is newer than the confirmed counter, so an empty cursor is returned and
			// lastTaken keeps its previous value; a flush afterwards confirms nothing new.
			if (upTo <= last) {
				return new StructListIterator(changes);
			}
			Row session = new Row(connection);
			// PRODUCT_ROWS takes last as its exclusive lower bound and upTo as its inclusive upper
			// bound, and the mapper receives the rows under the aliases that the query gives them.
			ResultCursor products = QueryUtils.query(session, PRODUCT_ROWS, QueryUtils.params(last, upTo), new ProductSyncMapper(session, false, 0, false, false, false), false);
			while (products.hasNext()) {
				DataRecord product = products.next();
				StructValue change = new StructValue();
				// The fields are read under the aliases of PRODUCT_ROWS: Towid is TowId, Nazwa is
				// Name, CenaDet is RetailPrice, Kod is the trimmed Barcode or empty text,
				// TypTowaru is Type and Aktywny is IsActive.
				change.setString("ProductExtId", "" + product.getInteger("Towid"));
				change.setString("Name", product.getString("Nazwa"));
				change.setDecimal("Price1", product.getDecimal("CenaDet"));
				change.setString("DefaultBarcode", product.getString("Kod"));
				change.setInteger("Type", product.getInteger("TypTowaru"));
				// An IsActive of 0 turns into IsDeleted true; every other value, including 1,
				// sends the product as present.
				change.setBoolean("IsDeleted", product.getInteger("Aktywny") == 0);
				changes.add(change);
			}
			// Customers follow all the products in the list and come in counter order, while
			// products come in TowId order; a consumer tells the two kinds apart by ProductExtId
			// or CustomerExtId.
			try (PreparedStatement statement = connection.prepareStatement("SELECT KontrId, Name, TaxId, Kind, IsActive FROM Customer WHERE ChangeCounter > ?"
					+ " AND ChangeCounter <= ? ORDER BY ChangeCounter")) {
				statement.setInt(1, last);
				statement.setInt(2, upTo);
				try (ResultSet result = statement.executeQuery()) {
					while (result.next()) {
						StructValue change = new StructValue();
						change.setString("Name", result.getString("Name"));
						change.setString("CustomerExtId", "" + result.getInt("KontrId"));
						change.setString("TaxId", result.getString("TaxId"));
						change.setInteger("Kind", result.getInt("Kind"));
						// As for products, an IsActive of 0 is sent as a deletion.
						change.setBoolean("IsDeleted", result.getInt("IsActive") == 0);
						changes.add(change);
					}
				}
			}
			// lastTaken is set only after both reads succeed; a failure in either leaves it
			// unchanged, so flush cannot confirm a pass that was not fully read.
			lastTaken = upTo;
		} catch (SQLException | DatabaseException e) {
			// SQL errors and DatabaseException both reach the caller as DataExchangeException with
			// the same message.
			throw new DataExchangeException(e.getMessage(), e);
		}
		return new StructListIterator(changes);
	}

	/**
	 * The receipt (Kind 0) of the criteria, for its return at another store: of the register
	 * PosNumber with the number SystemNumber, or of the id dokId, on the day of Date when given.
	 * Receipt holds ReceiptId, Number, CustomerExtId when it has one, its lines DocItems (RowNo,
	 * ProductExtId, VatRateExtId, Quantity, Price) and CurrencyInfo, empty: this database keeps no
	 * payments of the receipts; JestTowarNierozpoznany marks a line of no product of this database.
	 */
	@Override
	public DataRecord findReceipt(StructValue criteria) throws DataExchangeException {
		StructValue result = new StructValue();
		try {
			// Kind = 0 always starts the condition, so only receipts are found. The other
			// conditions are added only for the criteria present, each value appended in
			// placeholder order; with none, the oldest receipt of any register is returned.
			StringBuilder condition = new StringBuilder("Kind = 0");
			ArrayList<Object> values = new ArrayList<Object>();
			if (criteria.hasValue("PosNumber")) {
				condition.append(" AND PosId = ?");
				// PosNumber arrives as text and is parsed with Integer.valueOf; text that is not a
				// number throws NumberFormatException, which is not turned into
				// DataExchangeException.
				values.add(Integer.valueOf(criteria.getString("PosNumber")));
			}
			if (criteria.hasValue("SystemNumber")) {
				condition.append(" AND Number = ?");
				// SystemNumber is compared with Number as text, so 0015 and 15 are different
				// numbers.
				values.add(criteria.getString("SystemNumber"));
			}
			if (criteria.hasValue("dokId")) {
				condition.append(" AND ReceiptId = ?");
				// dokId is bound as an Integer against ReceiptId and matches in any register
				// unless PosNumber is also given.
				values.add(criteria.getInteger("dokId"));
			}
			if (criteria.hasValue("Date")) {
				condition.append(" AND CAST(ReceiptDate AS date) = CAST(? AS date)");
				// Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss form and throws
				// IllegalArgumentException otherwise; both sides are cast to date, so any time on
				// that day matches.
				values.add(Timestamp.valueOf(criteria.getString("Date")));
			}
			// documents orders by ReceiptDate, then ReceiptId, so when several receipts match, the
			// oldest becomes Receipt.
			ArrayList<DataRecord> found = documents(condition.toString(), values.toArray());
			result.setBoolean("Result", !found.isEmpty());
			if (!found.isEmpty()) {
				result.setStruct("Receipt", importable(found.get(0)));
			}
		} catch (DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		return result;
	}

	/**
	 * The documents of the criteria's DocNumber, each as L gives a receipt, with ExternalId, the
	 * register's number and the document's id.
	 */
	@Override
	public DataRecord findDocumentsByNumber(StructValue criteria) throws DataExchangeException {
		StructValue result = new StructValue();
		try {
			// The number is matched across all registers, with no PosId condition; each hit
			// becomes one entry of Documents.
			ArrayList<DataRecord> found = documents("Number = ?", criteria.getString("DocNumber"));
			TypedList list = new TypedList(DbType.STRUCT);
			for (DataRecord document : found) {
				StructValue imported = importable(document);
				// ExternalId joins the register and the document id with a slash: PosId 3 and
				// ReceiptId 118 give 3/118.
				imported.setString("ExternalId", document.getInteger("PosId") + "/" + document.getInteger("ReceiptId"));
				list.add(imported);
			}
			// When no document has the number, Result is false and Documents is an empty table.
			result.setBoolean("Result", !found.isEmpty());
			result.setTable("Documents", list);
		} catch (DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Converts a record built by documents into the receipt form that findReceipt and
	 * findDocumentsByNumber return.
	 */
	private static StructValue importable(DataRecord document) throws DataException2 {
		StructValue receipt = new StructValue();
		receipt.setInteger("ReceiptId", document.getInteger("ReceiptId"));
		receipt.setString("Number", document.getString("Number"));
		// documents sets CustomerExtId only when the column is not NULL, so this test keeps a
		// receipt without a customer free of the field.
		if (document.containsField("CustomerExtId")) {
			receipt.setString("CustomerExtId", document.getString("CustomerExtId"));
		}
		TypedList items = new TypedList(DbType.STRUCT);
		boolean unknown = false;
		DbList rows = document.getTable("Rows");
		for (int i = 0; i < rows.size(); i++) {
			DataRecord row = (DataRecord) rows.get(i);
			// A row whose TowId is NULL (write stores a missing TowId as SQL NULL) is left out of
			// DocItems but sets JestTowarNierozpoznany.
			if (row.getInteger("TowId") == null) {
				unknown = true;
				continue;
			}
			StructValue item = new StructValue();
			item.setInteger("RowNo", row.getInteger("RowNo"));
			// ProductExtId is TowId as text, the same form that getPendingCounters sends, so the
			// receiving side can match lines to the products it was given.
			item.setString("ProductExtId", "" + row.getInteger("TowId"));
			item.setString("VatRateExtId", row.getString("VatRateExtId"));
			item.setDecimal("Quantity", row.getDecimal("Quantity"));
			item.setDecimal("Price", row.getDecimal("Price"));
			items.add(item);
		}
		receipt.setTable("DocItems", items);
		receipt.setTable("CurrencyInfo", new TypedList(DbType.STRUCT));
		receipt.setBoolean("JestTowarNierozpoznany", unknown);
		return receipt;
	}

	/** The active products whose barcode is the criteria's Barcode: ProductExists, each with TowId, Name and RetailPrice. */
	@Override
	public synchronized DataRecord findProductsByBarcode(StructValue criteria) throws DataExchangeException {
		StructValue result = new StructValue();
		TypedList products = new TypedList(DbType.STRUCT);
		// trim on the stored Barcode lets a code saved with surrounding spaces match the bare
		// code. The criteria's Barcode is not trimmed, and inactive products never appear.
		try (PreparedStatement statement = connection.prepareStatement("SELECT TowId, Name, RetailPrice FROM Product WHERE trim(Barcode) = ? AND IsActive = 1 ORDER BY TowId")) {
			statement.setString(1, criteria.getString("Barcode"));
			try (ResultSet found = statement.executeQuery()) {
				while (found.next()) {
					StructValue product = new StructValue();
					product.setInteger("TowId", found.getInt(1));
					product.setString("Name", found.getString(2));
					product.setDecimal("RetailPrice", found.getBigDecimal(3));
					products.add(product);
				}
			}
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		// When no active product has the barcode, ProductExists is an empty table, not an error.
		result.setTable("ProductExists", products);
		return result;
	}

	/**
	 * The product rows of the PC-Market database as ProductSyncMapper reads them, one row a product
	 * in TowId order: the columns that table Product does not keep at their PC-Market defaults.
	 */
	private static final String PRODUCT_ROWS = "SELECT TowId AS Towid, 0 AS Asid, 0 AS JMid, Name AS Nazwa, Name AS Skrot, coalesce(trim(Barcode), '') AS Kod,"
			+ " Type AS TypTowaru, '' AS Indeks1, '' AS Indeks2, RetailPrice AS CenaDet, RetailPrice AS CenaHurt, RetailPrice AS CenaNoc, RetailPrice AS CenaDod,"
			+ " 0 AS CenaOtwarta, 0 AS PoziomCen, 0 AS PrefPlu, 0 AS Stawka, IsActive AS Aktywny, 0 AS Akcyzowy, current_timestamp AS Zmiana,"
			+ " CAST(NULL AS varchar) AS koddod, CAST(NULL AS varchar) AS skrotdod, CAST(NULL AS integer) AS poziomcendod, CAST(NULL AS numeric) AS ilewkodziedod,"
			+ " '' AS Opis1, '' AS Opis2, '' AS Opis3, '' AS Opis4, '' AS AsortNazwa, 0 AS nrDrukarki, 0 AS tandem, 0 AS opakid, '' AS CKU,"
			+ " CAST(NULL AS integer) AS Producent, CAST(NULL AS numeric) AS CenaEw, '' AS Rezerwa2, 1 AS IleWCalosci, 1 AS IleWOpak, 0 AS SledzPartii,"
			+ " CAST(NULL AS integer) AS KatId, 1 AS IleWZgrzewce, CAST(NULL AS integer) AS StatusZam, CAST(NULL AS integer) AS ArtId"
			+ " FROM Product WHERE ChangeCounter > ? AND ChangeCounter <= ? ORDER BY TowId";

	/**
	 * Writes a document of the register (ReceiptId, Number, DocDate, Value, optional Kind, and its
	 * Rows) into the PC-Market database; one written before stays as it is.
	 */
	@Override
	public DataRecord saveDocument(DataRecord document) throws DataExchangeException {
		// With replace false, an existing document with the same PosId and ReceiptId is left
		// untouched and its rows are not added again.
		return write(document, false);
	}

	/**
	 * Writes the document as saveDocument does, replacing the one written before under its key.
	 */
	private synchronized DataRecord write(DataRecord document, boolean replace) throws DataExchangeException {
		try {
			// Auto-commit is switched off so that the optional delete, the header and all rows
			// commit together or roll back together.
			connection.setAutoCommit(false);
			if (replace) {
				// For a replace, the old header and rows go before the insert inside the same
				// transaction, so the insert cannot hit ON CONFLICT.
				delete(document);
			}
			// ON CONFLICT DO NOTHING makes a repeated save of the same PosId and ReceiptId a no-op
			// that reports 0 rows.
			try (PreparedStatement header = connection.prepareStatement("INSERT INTO Receipt (PosId, ReceiptId, Number, ReceiptDate, Value, Kind, Sent) VALUES (?, ?, ?, ?, ?, ?, ?)"
					+ " ON CONFLICT (PosId, ReceiptId) DO NOTHING");
				 PreparedStatement row = connection.prepareStatement("INSERT INTO ReceiptRow (PosId, ReceiptId, RowNo, TowId, Quantity, Price, RowValue)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?)")) {
				header.setInt(1, posId(document));
				header.setInt(2, document.getInteger("ReceiptId"));
				header.setString(3, document.getString("Number"));
				header.setTimestamp(4, new Timestamp(document.getDate("DocDate").getTime()));
				header.setBigDecimal(5, document.getDecimal("Value"));
				// A document without Kind is stored as Kind 0, the kind that findReceipt and
				// getAllReceipts select.
				header.setInt(6, document.hasValue("Kind") ? document.getInteger("Kind") : 0);
				// Sent follows autoSend at the time of writing, so with auto-send on, the document
				// never shows up in getUnsentDocuments.
				header.setInt(7, autoSend ? 1 : 0);
				// Rows are inserted only when the header was new; otherwise a second save would
				// duplicate the lines of the stored document.
				if (header.executeUpdate() > 0) {
					DbList rows = document.getTable("Rows");
					for (int i = 0; i < rows.size(); i++) {
						DataRecord line = (DataRecord) rows.get(i);
						row.setInt(1, posId(document));
						row.setInt(2, document.getInteger("ReceiptId"));
						row.setInt(3, line.getInteger("RowNo"));
						// setObject with Types.INTEGER lets a null TowId be stored as SQL NULL,
						// which importable later reports as an unknown product.
						row.setObject(4, line.getInteger("TowId"), java.sql.Types.INTEGER);
						row.setBigDecimal(5, line.getDecimal("Quantity"));
						row.setBigDecimal(6, line.getDecimal("Price"));
						row.setBigDecimal(7, line.getDecimal("RowValue"));
						row.executeUpdate();
					}
				}
			}
			// The commit comes after the last row; any SQLException or DataException2 before it
			// rolls back the whole document.
			connection.commit();
		} catch (SQLException | DataException2 e) {
			try {
				// A failed rollback is only logged, so the caller still receives the original
				// error wrapped in DataExchangeException.
				connection.rollback();
			} catch (SQLException rollback) {
				logger.log(Level.WARNING, rollback.getMessage(), rollback);
			}
			throw new DataExchangeException(e.getMessage(), e);
		} finally {
			try {
				// Auto-commit is switched back on after success and failure alike, so the
				// connection leaves write in auto-commit mode.
				connection.setAutoCommit(true);
			} catch (SQLException e) {
				logger.log(Level.WARNING, e.getMessage(), e);
			}
		}
		// The caller's record is returned as given, not re-read from the database.
		return document;
	}

	/**
	 * The register of a document: its PosId, or this engine's register when it names none.
	 */
	private int posId(DataRecord document) throws DataException2 {
		// Example: a record with PosId 2 refers to register 2, and one without PosId refers to
		// ident; this is how the records built by DeleteDocument reach this register.
		return document.hasValue("PosId") ? document.getInteger("PosId") : ident;
	}

	private void delete(DataRecord document) throws SQLException, DataException2 {
		// Rows are removed before the header. Both deletes run even when nothing matches;
		// deleteDocument checks that the document exists through stored first.
		for (String table : new String[] {"ReceiptRow", "Receipt"}) {
			// The table name comes only from the fixed array above; PosId and ReceiptId are bound.
			try (PreparedStatement statement = connection.prepareStatement("DELETE FROM " + table + " WHERE PosId = ? AND ReceiptId = ?")) {
				statement.setInt(1, posId(document));
				statement.setInt(2, document.getInteger("ReceiptId"));
				statement.executeUpdate();
			}
		}
	}

	/**
	 * The documents of table Receipt that the condition selects, oldest first, each with its Rows.
	 */
	private synchronized ArrayList<DataRecord> documents(String condition, Object... values) throws DataExchangeException {
		// Shared reader behind every document lookup: the caller's condition is placed inside the
		// WHERE text, and its placeholders are filled from values in order.
		ArrayList<DataRecord> documents = new ArrayList<DataRecord>();
		try (PreparedStatement statement = connection.prepareStatement("SELECT PosId, ReceiptId, Number, ReceiptDate, Value, Kind, Status, Sent, Printed, Locked, CustomerExtId FROM Receipt"
				+ " WHERE " + condition + " ORDER BY ReceiptDate, ReceiptId");
			 PreparedStatement rows = connection.prepareStatement("SELECT RowNo, TowId, Quantity, Price, RowValue, VatRateExtId FROM ReceiptRow WHERE PosId = ? AND ReceiptId = ? ORDER BY RowNo")) {
			for (int i = 0; i < values.length; i++) {
				// CalendarDate values are turned into Timestamps before binding; every other
				// value, such as an Integer, a String or an SQL array, goes to setObject
				// unchanged.
				statement.setObject(i + 1, values[i] instanceof CalendarDate ? new Timestamp(((CalendarDate) values[i]).toDate().getTime()) : values[i]);
			}
			try (ResultSet result = statement.executeQuery()) {
				while (result.next()) {
					StructValue document = new StructValue();
					document.setInteger("PosId", result.getInt("PosId"));
					document.setInteger("ReceiptId", result.getInt("ReceiptId"));
					document.setString("Number", result.getString("Number"));
					document.setDate("DocDate", result.getTimestamp("ReceiptDate"));
					document.setDecimal("Value", result.getBigDecimal("Value"));
					// getInt reads NULL as 0 for Kind, Sent, Printed and Locked, so a NULL flag
					// appears as false.
					document.setInteger("Kind", result.getInt("Kind"));
					document.setString("Status", result.getString("Status"));
					document.setBoolean("Sent", result.getInt("Sent") != 0);
					document.setBoolean("Printed", result.getInt("Printed") != 0);
					document.setBoolean("Locked", result.getInt("Locked") != 0);
					if (result.getString("CustomerExtId") != null) {
						document.setString("CustomerExtId", result.getString("CustomerExtId"));
					}
					TypedList lines = new TypedList(DbType.STRUCT);
					rows.setInt(1, result.getInt("PosId"));
					rows.setInt(2, result.getInt("ReceiptId"));
					try (ResultSet row = rows.executeQuery()) {
						while (row.next()) {
							StructValue line = new StructValue();
							line.setInteger("RowNo", row.getInt("RowNo"));
							// getObject with a cast keeps a NULL TowId as null instead of the 0
							// that getInt would give, so unknown products stay recognisable.
							line.setInteger("TowId", (Integer) row.getObject("TowId"));
							line.setDecimal("Quantity", row.getBigDecimal("Quantity"));
							line.setDecimal("Price", row.getBigDecimal("Price"));
							line.setDecimal("RowValue", row.getBigDecimal("RowValue"));
							line.setString("VatRateExtId", row.getString("VatRateExtId"));
							lines.add(line);
						}
					}
					document.setTable("Rows", lines);
					documents.add(document);
				}
			}
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		return documents;
	}

	/**
	 * The documents of this register that the condition selects.
	 */
	private ResultCursor cursor(String condition, Object... values) throws DataExchangeException {
		// The condition is wrapped in parentheses after the register test, so an OR inside it
		// cannot reach other registers, and its placeholders start at the second position.
		// Example: cursor with Sent = 0 runs PosId = ? AND (Sent = 0) with ident.
		return new StructListIterator(documents("PosId = ? AND (" + condition + ")", prepend(ident, values)));
	}

	/**
	 * The document at the index among those of this register that the condition selects; none
	 * gives null, or DataExchangeException when strict.
	 */
	private DataRecord find(int index, boolean strict, String condition, Object... values) throws DataExchangeException {
		// All matches are read into memory first, then skipped through up to the index. With three
		// matches, index 2 returns the third, while index 3 or any negative index returns none.
		ResultCursor found = cursor(condition, values);
		try {
			for (int i = 0; found.moveNext(); i++) {
				if (i == index) {
					return found.getCurrent();
				}
			}
		} catch (DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		// strict turns a missing document into DataExchangeException; otherwise the caller gets
		// null.
		if (strict) {
			throw new DataExchangeException("Brak dokumentu w bazie PC-Marketa");
		}
		return null;
	}

	private DataRecord last(String condition, Object... values) throws DataExchangeException {
		// The list is ordered by ReceiptDate, then ReceiptId, so the last element is the newest,
		// and a tie on the date goes to the higher ReceiptId.
		ArrayList<DataRecord> found = documents("PosId = ? AND (" + condition + ")", prepend(ident, values));
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	private static Object[] prepend(Object first, Object... values) {
		// Example: prepend(7, a, b) gives {7, a, b}, and with no values it gives just {7}.
		Object[] all = new Object[values.length + 1];
		all[0] = first;
		System.arraycopy(values, 0, all, 1, values.length);
		return all;
	}

	/**
	 * The stored form of the document under its key.
	 */
	private DataRecord stored(DataRecord document) throws DataExchangeException {
		try {
			// The lookup goes straight to documents with the document's own register, not through
			// cursor, so documents of other registers are found too.
			ArrayList<DataRecord> found = documents("PosId = ? AND ReceiptId = ?", posId(document), document.getInteger("ReceiptId"));
			if (found.isEmpty()) {
				// A missing document is an error here, which makes mark, repairDocument and
				// deleteDocument fail for documents that are not stored.
				throw new DataExchangeException("Brak dokumentu " + document.getInteger("ReceiptId") + " w bazie PC-Marketa");
			}
			return found.get(0);
		} catch (DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
	}

	/**
	 * Sets a column of the stored document (Status, Sent, Printed, Locked) and returns its stored form.
	 */
	private synchronized DataRecord mark(DataRecord document, String column, Object value) throws DataExchangeException {
		// The column name is part of the statement text and the value is bound. An update that
		// matches no row changes nothing, and stored then throws.
		try (PreparedStatement statement = connection.prepareStatement("UPDATE Receipt SET " + column + " = ? WHERE PosId = ? AND ReceiptId = ?")) {
			statement.setObject(1, value);
			statement.setInt(2, posId(document));
			statement.setInt(3, document.getInteger("ReceiptId"));
			statement.executeUpdate();
		} catch (SQLException | DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		// Re-reading after the update gives callers the stored form, with its Rows, rather than
		// their own record.
		return stored(document);
	}

	private static Object[] day(CalendarDate value) {
		// The date is copied twice, so the caller's CalendarDate is never changed. Example: 14:30
		// on a day gives from as midnight of that day and to as midnight of the next.
		CalendarDate from = CalendarDates.copyOf(value);
		from.setTime(0, 0, 0);
		CalendarDate to = CalendarDates.copyOf(from);
		to.addDays(1);
		// The pair is a half-open range: callers compare ReceiptDate >= from and < to, so a
		// document at the next midnight belongs to the next day.
		return new Object[] {from, to};
	}

	@Override
	public boolean isOpen() {
		// Only tests that a connection object is held; unlike isConnected, it does not ask the
		// database.
		return connection != null;
	}

	/**
	 * The register's documents from the date, closed (status true) or not. The source's rows are
	 * the POS document's and name no product of the PC-Market database, so they select nothing here.
	 */
	@Override
	public ResultCursor findDocuments(DocumentSource documentSource, CalendarDate fromDate, boolean status) throws DataExchangeException {
		// A row whose Status is NULL yields NULL in the comparison and is selected for neither
		// status value.
		return cursor("ReceiptDate >= ? AND (Status = 'CLOSED') = ?", fromDate, status);
	}

	@Override
	public ResultCursor getPendingDocuments() throws DataExchangeException {
		// QUEUED documents are those that queueDocument wrote.
		return cursor("Status = 'QUEUED'");
	}

	@Override
	public ResultCursor getDocumentsSince(CalendarDate value) throws DataExchangeException {
		return cursor("ReceiptDate >= ?", value);
	}

	@Override
	public DbList getDocumentList(CalendarDate value) throws DataExchangeException {
		TypedList list = new TypedList(DbType.STRUCT);
		// Same selection as getDocumentsSince, returned as a list instead of a cursor.
		for (DataRecord document : documents("PosId = ? AND ReceiptDate >= ?", ident, value)) {
			list.add(document);
		}
		return list;
	}

	@Override
	public ResultCursor getUnsentDocuments() throws DataExchangeException {
		// Sent is 0 when write ran without auto-send or when resendDocument cleared it.
		return cursor("Sent = 0");
	}

	/**
	 * The document at the index among those of the register on the day of the date.
	 */
	@Override
	public DataRecord findDocument(CalendarDate value, int index, boolean strict) throws DataExchangeException {
		// day returns two values, which fill both placeholders after the register; index 0 is the
		// earliest document of that day.
		return find(index, strict, "ReceiptDate >= ? AND ReceiptDate < ?", day(value));
	}

	/**
	 * The first document of the kind (0 receipt, 1 return, 2 delivery, 3 invoice) on the day of the date.
	 */
	@Override
	public DataRecord findDocumentOfType(CalendarDate value, int index, boolean strict) throws DataExchangeException {
		Object[] day = day(value);
		// index is bound as Kind here while the position is always 0, so the earliest document of
		// that kind on that day is returned.
		return find(0, strict, "ReceiptDate >= ? AND ReceiptDate < ? AND Kind = ?", day[0], day[1], index);
	}

	/**
	 * The PC-Market parameters (table Param, ParamId the ordinal of PcmParam) that are stored.
	 */
	@Override
	public DbList getConfig() throws DataExchangeException {
		// index3 -1 selects the range 0 to Integer.MAX_VALUE and the null dates drop the time
		// filter, so every stored parameter with a non-negative ParamId is listed.
		return getConfigRange(null, null, 0, Integer.MAX_VALUE, -1, false);
	}

	@Override
	public ResultCursor getAllDocuments() throws DataExchangeException {
		// TRUE keeps the register restriction of cursor and adds no other condition.
		return cursor("TRUE");
	}

	@Override
	public ResultCursor getOpenDocuments() throws DataExchangeException {
		return cursor("Status = 'OPEN'");
	}

	@Override
	public ResultCursor getClosedDocuments() throws DataExchangeException {
		return cursor("Status = 'CLOSED'");
	}

	@Override
	public ResultCursor getDocumentsByStatus(boolean status) throws DataExchangeException {
		// true gives only CLOSED documents and false only OPEN ones; documents in any other status
		// are returned by neither.
		return status ? getClosedDocuments() : getOpenDocuments();
	}

	@Override
	public ResultCursor getCancelledDocuments() throws DataExchangeException {
		return cursor("Status = 'CANCELLED'");
	}

	@Override
	public ResultCursor getReturnDocuments() throws DataExchangeException {
		return cursor("Kind = 1");
	}

	@Override
	public ResultCursor getDeliveryDocuments() throws DataExchangeException {
		return cursor("Kind = 2");
	}

	@Override
	public ResultCursor getInvoices() throws DataExchangeException {
		return cursor("Kind = 3");
	}

	@Override
	public DataRecord findDocumentByIndex(int index, CalendarDate value, boolean strict) throws DataExchangeException {
		// The arguments are passed on to findDocument in its own order.
		return findDocument(value, index, strict);
	}

	/**
	 * The payment plans (table PaymentPlan) of the register's receipts.
	 */
	@Override
	public ResultCursor getPayments() throws DataExchangeException {
		// Only this register's plans are listed; getAllPayments drops the register condition.
		return payments("PosId = ?", ident);
	}

	/**
	 * Lines are ordered by register, receipt and Ordinal, so the plan entries of one receipt come
	 * together.
	 */
	private synchronized ResultCursor payments(String condition, Object... values) throws DataExchangeException {
		ArrayList<DataRecord> payments = new ArrayList<DataRecord>();
		try (PreparedStatement statement = connection.prepareStatement("SELECT PosId, ReceiptId, Ordinal, Type, PaymentDate, PaymentFormType, Completed FROM PaymentPlan WHERE "
				+ condition + " ORDER BY PosId, ReceiptId, Ordinal")) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			try (ResultSet result = statement.executeQuery()) {
				while (result.next()) {
					StructValue payment = new StructValue();
					payment.setInteger("PosId", result.getInt("PosId"));
					payment.setInteger("ReceiptId", result.getInt("ReceiptId"));
					payment.setInteger("Ordinal", result.getInt("Ordinal"));
					// Type and PaymentFormType are read through getObject, so NULL stays null
					// instead of becoming 0.
					payment.setInteger("Type", (Integer) result.getObject("Type"));
					payment.setDate("PaymentDate", result.getTimestamp("PaymentDate"));
					payment.setInteger("PaymentFormType", (Integer) result.getObject("PaymentFormType"));
					// A NULL Completed reads as 0 and so as false.
					payment.setBoolean("Completed", result.getInt("Completed") != 0);
					payments.add(payment);
				}
			}
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		return new StructListIterator(payments);
	}

	@Override
	public DataRecord findDocumentCopy(CalendarDate value, int index, boolean strict) throws DataExchangeException {
		// The document found is written again by copyDocument under a new ReceiptId; the returned
		// record is that stored copy, not a detached one.
		DataRecord found = findDocument(value, index, strict);
		return found == null ? null : copyDocument(found);
	}

	@Override
	public DataRecord getDocumentById(int index) throws DataExchangeException {
		// index is bound as ReceiptId within this register.
		return find(0, false, "ReceiptId = ?", index);
	}

	@Override
	public ResultCursor getDocumentsByCashRegister(int index) throws DataExchangeException {
		// Reads the register given by index, not this engine's register, so it does not go through
		// cursor.
		return new StructListIterator(documents("PosId = ?", index));
	}

	@Override
	public ResultCursor getDocumentsToPrint() throws DataExchangeException {
		// Candidates for printing: closed and not yet marked by markDocumentPrinted.
		return cursor("Status = 'CLOSED' AND Printed = 0");
	}

	/**
	 * The documents from the date with one of the numbers; b1 only those not sent, b2 only those
	 * not printed.
	 */
	@Override
	public ResultCursor getDocumentsByNumbers(CalendarDate fromDate, String[] values, boolean b1, boolean b2) throws DataExchangeException {
		try {
			// createArrayOf turns the numbers into a varchar array for ANY. With b1 false, NOT ?
			// is true and the Sent test passes every row; with b1 true, only Sent 0 rows pass. b2
			// works the same way on Printed.
			return cursor("ReceiptDate >= ? AND Number = ANY (?) AND (Sent = 0 OR NOT ?) AND (Printed = 0 OR NOT ?)", fromDate, connection.createArrayOf("varchar", values), b1, b2);
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
	}

	/**
	 * The documents between the dates of the register value (this one when null), at most index
	 * of them (0: all).
	 */
	@Override
	public ResultCursor getDocumentsInRange(CalendarDate fromDate, CalendarDate toDate, Integer value, int index) throws DataExchangeException {
		// Both dates are inclusive; value picks another register, and null picks this one.
		ArrayList<DataRecord> found = documents("PosId = ? AND ReceiptDate >= ? AND ReceiptDate <= ?", value == null ? ident : value, fromDate, toDate);
		// Example: index 3 with five documents keeps the first three by date, while index 0 or a
		// smaller result keeps all of them; the sublist is copied into a new list.
		return new StructListIterator(index > 0 && found.size() > index ? new ArrayList<DataRecord>(found.subList(0, index)) : found);
	}

	@Override
	public DataRecord getDocumentByNumber(Integer number) throws DataExchangeException {
		// Number is stored as text, so the integer is compared as its decimal string: 15 matches
		// 15 but not 0015.
		return find(0, false, "Number = ?", String.valueOf(number));
	}

	@Override
	public DataRecord getLastDocument() throws DataExchangeException {
		// The newest document of the register by date, or null when it has none.
		return last("TRUE");
	}

	/**
	 * True while products or customers changed after the last counter the register confirmed.
	 */
	@Override
	public synchronized boolean hasPendingChanges() throws DataExchangeException {
		// The same counter test as getPendingCounters, but without an upper bound and without
		// changing lastTaken.
		try (PreparedStatement statement = connection.prepareStatement("SELECT EXISTS (SELECT 1 FROM Product WHERE ChangeCounter > ?) OR EXISTS (SELECT 1 FROM Customer WHERE ChangeCounter > ?)")) {
			int last = lastConfirmed();
			statement.setInt(1, last);
			statement.setInt(2, last);
			try (ResultSet result = statement.executeQuery()) {
				// The query returns one boolean row; no row is treated as no pending changes.
				return result.next() && result.getBoolean(1);
			}
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
	}

	@Override
	public DataRecord findDocumentByIds(int documentId, int documentCategoryId, boolean b1) throws DataExchangeException {
		// b1 acts as strict: it throws when this register has no document with that id and kind.
		return find(0, b1, "ReceiptId = ? AND Kind = ?", documentId, documentCategoryId);
	}

	/**
	 * The first of the register's documents that the filter passes on.
	 */
	@Override
	public DataRecord getDocumentByFilter(DocumentFilter filter) throws DataExchangeException {
		// Documents are tried oldest first. The record that the filter returns, which may differ
		// from its input, is the result, and null means the document is skipped.
		for (DataRecord document : documents("PosId = ?", ident)) {
			DataRecord passed = filter.apply(document);
			if (passed != null) {
				return passed;
			}
		}
		return null;
	}

	@Override
	public ResultCursor getAllPayments() throws DataExchangeException {
		// TRUE adds no condition, so the plans of all registers are listed.
		return payments("TRUE");
	}

	@Override
	public ResultCursor getAllReceipts() throws DataExchangeException {
		// Kind 0 is also the default that write gives a document without Kind.
		return cursor("Kind = 0");
	}

	@Override
	public ResultCursor getDocumentsAfter(CalendarDate value) throws DataExchangeException {
		// Strictly after the date, unlike getDocumentsSince, which includes it.
		return cursor("ReceiptDate > ?", value);
	}

	@Override
	public ResultCursor getDocumentsBefore(CalendarDate value) throws DataExchangeException {
		return cursor("ReceiptDate < ?", value);
	}

	@Override
	public DataRecord insertDocument(DataRecord document) throws DataExchangeException {
		// Same as saveDocument: a document already stored under its key is not replaced.
		return saveDocument(document);
	}

	@Override
	public DataRecord updateDocument(DataRecord document) throws DataExchangeException {
		// replace true deletes the stored header and rows before inserting, so the document's new
		// Rows fully replace the old ones.
		return write(document, true);
	}

	/**
	 * Deletes the document with its rows and returns what was stored.
	 */
	@Override
	public synchronized DataRecord deleteDocument(DataRecord document) throws DataExchangeException {
		// The stored form is read before deleting, which also throws when the document is missing,
		// so the deleted document can be returned.
		DataRecord stored = stored(document);
		try {
			delete(document);
		} catch (SQLException | DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		return stored;
	}

	@Override
	public DataRecord storeDocument(DataRecord document) throws DataExchangeException {
		// storeDocument, insertDocument and saveDocument all write without replacing.
		return saveDocument(document);
	}

	@Override
	public DataRecord confirmDocument(DataRecord document) throws DataExchangeException {
		// CONFIRMED is written as text like the other statuses; of these, only OPEN, CLOSED,
		// QUEUED and CANCELLED are selected back by the queries here.
		return mark(document, "Status", "CONFIRMED");
	}

	@Override
	public DataRecord cancelDocument(DataRecord document) throws DataExchangeException {
		return mark(document, "Status", "CANCELLED");
	}

	@Override
	public void removeDocument(DataRecord document) throws DataExchangeException {
		// The stored form returned by deleteDocument is dropped.
		deleteDocument(document);
	}

	@Override
	public DataRecord lockDocument(DataRecord document) throws DataExchangeException {
		// Locked is set to 1 here and reset by unlockDocument, which releaseDocument also calls.
		return mark(document, "Locked", 1);
	}

	@Override
	public DataRecord unlockDocument(DataRecord document) throws DataExchangeException {
		return mark(document, "Locked", 0);
	}

	/**
	 * Keeps the errors of the exchange in table ExchangeError of the register, in place of those kept before.
	 */
	@Override
	public synchronized void setErrorHistory(ErrorInfo[] value) throws DataExchangeException {
		// This register's old entries are deleted first, so the table holds exactly the given
		// errors afterwards; an empty array just clears them.
		try (PreparedStatement clear = connection.prepareStatement("DELETE FROM ExchangeError WHERE PosId = ?");
			 PreparedStatement insert = connection.prepareStatement("INSERT INTO ExchangeError (PosId, ErrorTime, Message) VALUES (?, ?, ?)")) {
			clear.setInt(1, ident);
			clear.executeUpdate();
			for (ErrorInfo error : value) {
				insert.setInt(1, ident);
				// Each error is stored with its timestamp and the string form of its throwable, or
				// the text null when it has none.
				insert.setTimestamp(2, new Timestamp(error.getTimestamp().toDate().getTime()));
				insert.setString(3, String.valueOf(error.getThrowable()));
				insert.executeUpdate();
			}
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
	}

	/**
	 * The start of the date's day.
	 */
	@Override
	public CalendarDate normalizeDate(CalendarDate value) throws DataExchangeException {
		// Takes the start of the range from day, so 14:30 becomes midnight of the same day, in a
		// copy.
		return (CalendarDate) day(value)[0];
	}

	@Override
	public DataRecord markDocumentSent(DataRecord document) throws DataExchangeException {
		// Sent 1 removes the document from getUnsentDocuments; resendDocument sets it back to 0.
		return mark(document, "Sent", 1);
	}

	@Override
	public DataRecord markDocumentPrinted(DataRecord docRecord) throws DataExchangeException {
		return mark(docRecord, "Printed", 1);
	}

	@Override
	public void resetDocument(DataRecord document) throws DataExchangeException {
		// Same update as openDocument, with the stored form discarded.
		mark(document, "Status", "OPEN");
	}

	@Override
	public void flagDocument(DataRecord document) throws DataExchangeException {
		mark(document, "Status", "FLAGGED");
	}

	@Override
	public DataRecord openDocument(DataRecord document) throws DataExchangeException {
		// OPEN is what getOpenDocuments and getCurrentDocument select, and what mergeDocument
		// looks for as its target.
		return mark(document, "Status", "OPEN");
	}

	@Override
	public DataRecord closeDocument(DataRecord document) throws DataExchangeException {
		// CLOSED is the status that getClosedDocuments, getDocumentsToPrint and findDocuments with
		// status true select.
		return mark(document, "Status", "CLOSED");
	}

	@Override
	public DataRecord reopenDocument(DataRecord document) throws DataExchangeException {
		// Reopening is the same as opening: Status becomes OPEN whatever it was.
		return openDocument(document);
	}

	/**
	 * The stored document, when its value is the sum of its rows; else DataExchangeException.
	 */
	@Override
	public DataRecord validateDocument(DataRecord document) throws DataExchangeException {
		// The check reads the stored document, not the given record, so unsaved changes to its
		// rows are not considered.
		DataRecord stored = stored(document);
		try {
			java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
			DbList rows = stored.getTable("Rows");
			for (int i = 0; i < rows.size(); i++) {
				// Example: rows of 2.50 and 7.50 sum to 10.00; compareTo ignores scale, so a Value
				// of 10.0 passes.
				sum = sum.add(((DataRecord) rows.get(i)).getDecimal("RowValue"));
			}
			if (sum.compareTo(stored.getDecimal("Value")) != 0) {
				throw new DataExchangeException("Wartość dokumentu " + stored.getString("Number") + " różni się od sumy pozycji: " + stored.getDecimal("Value") + " <> " + sum);
			}
		} catch (DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		// On success, the stored form is returned for the caller to use.
		return stored;
	}

	/**
	 * Sets the document's value to the sum of its rows.
	 */
	@Override
	public synchronized DataRecord repairDocument(DataRecord document) throws DataExchangeException {
		// COALESCE sets the value of a document without rows to 0 instead of NULL.
		try (PreparedStatement statement = connection.prepareStatement("UPDATE Receipt SET Value = (SELECT COALESCE(SUM(RowValue), 0) FROM ReceiptRow r"
				+ " WHERE r.PosId = Receipt.PosId AND r.ReceiptId = Receipt.ReceiptId) WHERE PosId = ? AND ReceiptId = ?")) {
			statement.setInt(1, posId(document));
			statement.setInt(2, document.getInteger("ReceiptId"));
			statement.executeUpdate();
		} catch (SQLException | DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		return stored(document);
	}

	/**
	 * Moves the rows after the first into a new document of the register; returns the new one.
	 */
	@Override
	public synchronized DataRecord splitDocument(DataRecord document) throws DataExchangeException {
		// The copy is made first, with every row, under the next free ReceiptId; the deletes then
		// split the rows between the two documents.
		DataRecord copy = copyDocument(document);
		// Applied to the original, this deletes every row past its lowest RowNo; the second
		// statement deletes only the lowest row of the copy.
		try (PreparedStatement first = connection.prepareStatement("DELETE FROM ReceiptRow WHERE PosId = ? AND ReceiptId = ? AND RowNo > (SELECT MIN(RowNo) FROM ReceiptRow"
				+ " WHERE PosId = ? AND ReceiptId = ?)");
			 PreparedStatement rest = connection.prepareStatement("DELETE FROM ReceiptRow WHERE PosId = ? AND ReceiptId = ? AND RowNo = (SELECT MIN(RowNo) FROM ReceiptRow"
				+ " WHERE PosId = ? AND ReceiptId = ?)")) {
			// Example: rows 1, 2 and 3 leave the original with row 1 and the copy with rows 2 and
			// 3; a one-row document leaves the copy with no rows and value 0.
			for (PreparedStatement statement : new PreparedStatement[] {first, rest}) {
				// The first statement works on the original and the second on the copy; each binds
				// the same register and id twice, once for the rows and once for the subquery.
				DataRecord target = statement == first ? document : copy;
				statement.setInt(1, posId(target));
				statement.setInt(2, target.getInteger("ReceiptId"));
				statement.setInt(3, posId(target));
				statement.setInt(4, target.getInteger("ReceiptId"));
				statement.executeUpdate();
			}
		} catch (SQLException | DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		// Both values are recomputed from the remaining rows, and the copy's stored form is
		// returned.
		repairDocument(document);
		return repairDocument(copy);
	}

	/**
	 * Moves the document's rows into the register's last other open document and deletes it;
	 * returns the open document.
	 */
	@Override
	public synchronized DataRecord mergeDocument(DataRecord document) throws DataExchangeException {
		DataRecord target;
		try {
			// For a document of another register, the target is this register's newest open
			// document; for one of this register, it is the newest open document other than
			// itself.
			target = posId(document) != ident ? getCurrentDocument() : last("Status = 'OPEN' AND ReceiptId <> ?", document.getInteger("ReceiptId"));
		} catch (DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		// Without an open target, nothing is moved and DataExchangeException is thrown.
		if (target == null) {
			throw new DataExchangeException("Brak otwartego dokumentu kasy " + ident);
		}
		// Moved rows are renumbered after the target's highest RowNo: a target with rows up to 3
		// receives rows 1 and 2 as 4 and 5, so row numbers stay unique.
		try (PreparedStatement statement = connection.prepareStatement("UPDATE ReceiptRow SET PosId = ?, ReceiptId = ?, RowNo = RowNo + (SELECT COALESCE(MAX(RowNo), 0)"
				+ " FROM ReceiptRow WHERE PosId = ? AND ReceiptId = ?) WHERE PosId = ? AND ReceiptId = ?")) {
			statement.setInt(1, posId(target));
			statement.setInt(2, target.getInteger("ReceiptId"));
			statement.setInt(3, posId(target));
			statement.setInt(4, target.getInteger("ReceiptId"));
			statement.setInt(5, posId(document));
			statement.setInt(6, document.getInteger("ReceiptId"));
			statement.executeUpdate();
			// The moved rows already belong to the target, so delete removes only the emptied
			// header.
			delete(document);
		} catch (SQLException | DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		// The target's Value is recomputed to include the moved rows.
		return repairDocument(target);
	}

	/**
	 * Stores the document with its rows again under the register's next free ReceiptId; returns the copy.
	 */
	@Override
	public synchronized DataRecord copyDocument(DataRecord document) throws DataExchangeException {
		StructValue copy = new StructValue();
		// All fields of the stored form are taken over, including its Rows, so the copy carries
		// the same lines.
		for (Field field : stored(document)) {
			copy.setField(field);
		}
		// The new id is one past the highest ReceiptId of the document's register: with ids up to
		// 12 the copy gets 13, and a register without documents gets 1. The aggregate always
		// returns one row.
		try (PreparedStatement statement = connection.prepareStatement("SELECT COALESCE(MAX(ReceiptId), 0) + 1 FROM Receipt WHERE PosId = ?")) {
			statement.setInt(1, posId(document));
			try (ResultSet result = statement.executeQuery()) {
				result.next();
				copy.setInteger("ReceiptId", result.getInt(1));
			}
		} catch (SQLException | DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		// write stores only PosId, ReceiptId, Number, the date, Value and Kind, with Sent taken
		// from autoSend, so the original's Status, Printed, Locked and CustomerExtId are not
		// carried over.
		write(copy, false);
		// Re-reading gives the copy's stored form as its columns now stand.
		return stored(copy);
	}

	@Override
	public DataRecord convertDocument(DataRecord document) throws DataExchangeException {
		// Returns the stored form without changing anything; transformDocument and formatDocument
		// do the same.
		return stored(document);
	}

	@Override
	public DataRecord transformDocument(DataRecord document) throws DataExchangeException {
		return stored(document);
	}

	@Override
	public DataRecord prepareDocument(DataRecord document) throws DataExchangeException {
		// The document is written first, an existing one under the same key being kept, and its
		// Status is then set to OPEN.
		return mark(saveDocument(document), "Status", "OPEN");
	}

	@Override
	public void finishDocument(DataRecord document) throws DataExchangeException {
		// Status becomes CLOSED; the stored form is not returned.
		closeDocument(document);
	}

	@Override
	public DataRecord applyDocument(DataRecord document) throws DataExchangeException {
		// APPLIED, REVERSED and SETTLED are only written; no query here selects them.
		return mark(document, "Status", "APPLIED");
	}

	@Override
	public DataRecord reverseDocument(DataRecord document) throws DataExchangeException {
		return mark(document, "Status", "REVERSED");
	}

	@Override
	public DataRecord settleDocument(DataRecord document) throws DataExchangeException {
		return mark(document, "Status", "SETTLED");
	}

	/**
	 * The stored parameters whose ParamId is index1, index2 or index3 (index1 to index2 where
	 * index3 is negative), changed between the dates where given; strict: one missing throws.
	 */
	@Override
	public synchronized DbList getConfigRange(CalendarDate fromDate, CalendarDate toDate, int index1, int index2, int index3, boolean strict) throws DataExchangeException {
		TypedList list = new TypedList(DbType.STRUCT);
		// With index3 negative, the CASE selects ParamId between index1 and index2; otherwise it
		// selects exactly the three ids. A null date makes its CAST(? AS timestamp) IS NULL test
		// true and drops that bound.
		try (PreparedStatement statement = connection.prepareStatement("SELECT ParamId, Value FROM Param WHERE (CASE WHEN ? < 0 THEN ParamId BETWEEN ? AND ? ELSE ParamId IN (?, ?, ?) END)"
				+ " AND (CAST(? AS timestamp) IS NULL OR LastUpdate >= ?) AND (CAST(? AS timestamp) IS NULL OR LastUpdate <= ?) ORDER BY ParamId")) {
			// Values are listed in placeholder order: index3 for the CASE test, index1 and index2
			// for BETWEEN, the three ids for IN, then each date twice.
			Object[] values = {index3, index1, index2, index1, index2, index3, fromDate, fromDate, toDate, toDate};
			for (int i = 0; i < values.length; i++) {
				// The first six values are bound as INTEGER and the last four as TIMESTAMP, so a
				// null date is sent as a typed NULL that the CAST can test.
				statement.setObject(i + 1, values[i] instanceof CalendarDate ? new Timestamp(((CalendarDate) values[i]).toDate().getTime()) : values[i],
						i < 6 ? java.sql.Types.INTEGER : java.sql.Types.TIMESTAMP);
			}
			try (ResultSet result = statement.executeQuery()) {
				while (result.next()) {
					list.add(parameter(result.getInt(1), result.getString(2)));
				}
			}
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		// Duplicates count once, so ids 5, 7 and 7 need two stored parameters. A range request,
		// with index3 negative, is never checked.
		if (strict && index3 >= 0 && list.size() < new java.util.HashSet<Integer>(java.util.Arrays.asList(index1, index2, index3)).size()) {
			throw new DataExchangeException("Brak parametru PC-Marketa " + index1 + ", " + index2 + " lub " + index3);
		}
		return list;
	}

	private static StructValue parameter(int id, String value) {
		StructValue parameter = new StructValue();
		parameter.setInteger("ParamId", id);
		// The name is that of the PcmParam constant whose ordinal is the id; an id past the last
		// constant gets an empty name.
		parameter.setString("Name", id < PcmParam.values().length ? PcmParam.values()[id].name() : "");
		parameter.setString("Value", value);
		return parameter;
	}

	@Override
	public DbList getConfigsInRange(CalendarDate value, CalendarDate toDate, int index1, int index2, int index3, boolean strict) throws DataExchangeException {
		return getConfigRange(value, toDate, index1, index2, index3, strict);
	}

	@Override
	public DbList getConfigByIds(int index1, int index2, boolean strict) throws DataExchangeException {
		// index2 is passed as the third id too, so ids 3 and 7 run as IN (3, 7, 7), and strict
		// needs both to be stored.
		return getConfigRange(null, null, index1, index2, index2, strict);
	}

	/**
	 * The documents of the days from the date on, index1 days, of the register index2.
	 */
	@Override
	public ResultCursor getDocumentsForPeriod(CalendarDate fromDate, int index1, int index2) throws DataExchangeException {
		// Example: fromDate at 14:30 with index1 2 covers midnight of that day up to, but not
		// including, midnight two days later; index1 0 selects nothing.
		CalendarDate from = (CalendarDate) day(fromDate)[0];
		CalendarDate to = CalendarDates.copyOf(from);
		to.addDays(index1);
		// index2 is bound as PosId, so any register can be read.
		return new StructListIterator(documents("PosId = ? AND ReceiptDate >= ? AND ReceiptDate < ?", index2, from, to));
	}

	/**
	 * With auto-send, the documents written are marked as sent.
	 */
	@Override
	public void setAutoSend(boolean value) throws DataExchangeException {
		autoSend = value;
	}

	@Override
	public void setLogSink(LogSink value) {
		sink = value;
	}

	@Override
	public void start() {
		// Connection errors are logged by reconnect, not thrown.
		reconnect();
	}

	@Override
	public synchronized void stop() {
		// Closes and clears the connection; pending and lastTaken are kept.
		close();
	}

	@Override
	public boolean isSynchronized() throws DataExchangeException {
		// true when no product or customer counter exceeds the confirmed one, whether or not a
		// pass has been read without a flush.
		return !hasPendingChanges();
	}

	/**
	 * The next of the pending changes (getPendingCounters), or null after the last.
	 */
	@Override
	public synchronized DataRecord readNextRecord() throws ServerException {
		try {
			// The first call of a pass reads all pending changes at once and sets lastTaken.
			if (pending == null) {
				pending = getPendingCounters();
			}
			if (pending.moveNext()) {
				return pending.getCurrent();
			}
			// After the last change, the cursor is dropped, so the next call starts a new pass
			// from LastChange; until flush raises LastChange, that pass returns the same changes
			// again.
			pending = null;
			return null;
		} catch (DataException2 e) {
			throw new ServerException(e.getMessage(), e);
		}
	}

	/**
	 * Runs the statement s on the PC-Market database with the integers as its parameters.
	 */
	@Override
	public synchronized void sendCommand(String s, int[] ia) throws ServerException {
		// s is run as given, with the integers bound in order to placeholders 1, 2 and so on; rows
		// that it returns are not read.
		try (PreparedStatement statement = connection.prepareStatement(s)) {
			for (int i = 0; i < ia.length; i++) {
				statement.setInt(i + 1, ia[i]);
			}
			statement.execute();
		} catch (SQLException e) {
			throw new ServerException(e.getMessage(), e);
		}
	}

	@Override
	public synchronized void clearCache() {
		// Also forgets lastTaken, so a flush after clearCache confirms nothing until
		// getPendingCounters runs again.
		pending = null;
		lastTaken = -1;
	}

	@Override
	public PrinterService getPrinterService() {
		return printerService;
	}

	@Override
	public synchronized ResultCursor queryDocuments(CalendarDate from, CalendarDate until, Integer kind, int kasaid) throws DataExchangeException {
		// Any kind but 53 reads documents: null keeps all kinds, and any other value keeps only
		// Kind 0. Kind 53 reads fiscal reports instead.
		if (kind == null || kind.intValue() != 53) {
			// Both dates are inclusive, and kasaid picks the register.
			return new StructListIterator(documents("PosId = ? AND ReceiptDate >= ? AND ReceiptDate <= ?" + (kind == null ? "" : " AND Kind = 0"), kasaid, from, until));
		}
		ArrayList<DataRecord> reports = new ArrayList<DataRecord>();
		try (PreparedStatement statement = connection.prepareStatement("SELECT PosId, ReportNumber, ReportTime, ReceiptId FROM FiscalReport"
				+ " WHERE PosId = ? AND ReportTime >= ? AND ReportTime <= ? ORDER BY ReportTime")) {
			statement.setInt(1, kasaid);
			statement.setTimestamp(2, new Timestamp(from.toDate().getTime()));
			statement.setTimestamp(3, new Timestamp(until.toDate().getTime()));
			try (ResultSet result = statement.executeQuery()) {
				while (result.next()) {
					StructValue report = new StructValue();
					report.setInteger("PosId", result.getInt("PosId"));
					report.setInteger("FRSystemNumber", result.getInt("ReportNumber"));
					report.setDate("reportTime", result.getTimestamp("ReportTime"));
					// ReceiptId stays null for a report not yet linked by UpdateFiscalReport.
					report.setInteger("ReceiptId", (Integer) result.getObject("ReceiptId"));
					reports.add(report);
				}
			}
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		return new StructListIterator(reports);
	}

	/**
	 * The documents of the set are already in the form of the PC-Market database.
	 */
	@Override
	public DocumentSet translate(DocumentSet set) throws DataExchangeException {
		// The same set object is returned, unchanged.
		return set;
	}

	@Override
	public DataRecord verifyDocument(DataRecord document) throws DataExchangeException {
		return validateDocument(document);
	}

	@Override
	public DataRecord approveDocument(DataRecord document) throws DataExchangeException {
		// APPROVED, REJECTED and ARCHIVED are only written; no query here selects them.
		return mark(document, "Status", "APPROVED");
	}

	@Override
	public DataRecord rejectDocument(DataRecord document) throws DataExchangeException {
		return mark(document, "Status", "REJECTED");
	}

	@Override
	public DataRecord archiveDocument(DataRecord document) throws DataExchangeException {
		return mark(document, "Status", "ARCHIVED");
	}

	@Override
	public DataRecord restoreDocument(DataRecord document) throws DataExchangeException {
		// Restoring sets Status to OPEN, whatever status archiveDocument or another setter left.
		return openDocument(document);
	}

	/**
	 * Writes the document and marks it as sent.
	 */
	@Override
	public DataRecord exportDocument(DataRecord document) throws DataExchangeException {
		// Sent becomes 1 after the write, whatever autoSend is; for a document stored before, only
		// the flag changes.
		return markDocumentSent(saveDocument(document));
	}

	/**
	 * The major version of the PC-Market database's server, 0 without a connection.
	 */
	@Override
	public synchronized int getVersion() {
		try {
			// getDatabaseMajorVersion comes from the JDBC metadata, so it reports the server's
			// version.
			return connection == null ? 0 : connection.getMetaData().getDatabaseMajorVersion();
		} catch (SQLException e) {
			return 0;
		}
	}

	/**
	 * Tells the log sink (else the event log) of the document.
	 */
	@Override
	public void notifyDocument(DataRecord document) throws DataExchangeException {
		try {
			// The text names the document number and its register, which is this one when the
			// document names none.
			String text = "Dokument " + document.getString("Number") + " kasy " + posId(document);
			if (sink != null) {
				// With a sink, the message goes only there, not to the logger.
				sink.showMessage(text);
			} else {
				logger.log(Level.INFO, text);
			}
		} catch (DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
	}

	@Override
	public DataRecord adjustDocument(DataRecord document) throws DataExchangeException {
		// adjustDocument, recalcDocument and fixDocument all set Value to the sum of the rows.
		return repairDocument(document);
	}

	@Override
	public DataRecord recalcDocument(DataRecord document) throws DataExchangeException {
		return repairDocument(document);
	}

	@Override
	public DataRecord formatDocument(DataRecord document) throws DataExchangeException {
		return stored(document);
	}

	@Override
	public ResultCursor getDocumentsFrom(CalendarDate value) throws DataExchangeException {
		return getDocumentsSince(value);
	}

	@Override
	public DataRecord resendDocument(DataRecord document) throws DataExchangeException {
		// Sent 0 makes the document appear in getUnsentDocuments again.
		return mark(document, "Sent", 0);
	}

	@Override
	public DataRecord duplicateDocument(DataRecord document) throws DataExchangeException {
		// Writes a new stored copy, as copyDocument does.
		return copyDocument(document);
	}

	@Override
	public DataRecord linkDocument(DataRecord document) throws DataExchangeException {
		return mark(document, "Status", "LINKED");
	}

	@Override
	public ResultCursor getUnprintedDocuments() throws DataExchangeException {
		// Unlike getDocumentsToPrint, the status is not checked.
		return cursor("Printed = 0");
	}

	/**
	 * The stored values of the parameters, by their names.
	 */
	@Override
	public DataRecord applyParameters(ArrayList<PcmParam> parameters) throws DataExchangeException {
		StructValue values = new StructValue();
		// All stored parameters are read once, then searched for each requested one.
		DbList stored = getConfig();
		for (PcmParam parameter : parameters) {
			String value = null;
			for (int i = 0; i < stored.size(); i++) {
				StructValue row = (StructValue) stored.get(i);
				// A parameter that is not stored leaves value null; the upsert ON CONFLICT
				// (ParamId) in applyConfig needs ParamId to be unique, so at most one row matches.
				if (row.getInteger("ParamId") == parameter.ordinal()) {
					value = row.getString("Value");
				}
			}
			// The value is stored under the constant's name, so the result's field names are the
			// PcmParam names.
			values.setString(parameter.name(), value);
		}
		return values;
	}

	/**
	 * Writes the document and closes it.
	 */
	@Override
	public DataRecord processDocument(DataRecord document) throws DataExchangeException {
		// The stored document is marked CLOSED; a document stored before keeps its rows and only
		// changes status.
		return closeDocument(saveDocument(document));
	}

	@Override
	public ResultCursor getOpenPayments() throws DataExchangeException {
		// COALESCE counts a NULL Completed as not completed.
		return payments("PosId = ? AND COALESCE(Completed, 0) = 0", ident);
	}

	@Override
	public DataRecord assignDocument(DataRecord document) throws DataExchangeException {
		// ASSIGNED, RESERVED, STAMPED, SIGNED and CERTIFIED are likewise only written, and no
		// query here selects them.
		return mark(document, "Status", "ASSIGNED");
	}

	@Override
	public DataRecord reserveDocument(DataRecord document) throws DataExchangeException {
		return mark(document, "Status", "RESERVED");
	}

	@Override
	public DataRecord releaseDocument(DataRecord document) throws DataExchangeException {
		// Locked goes to 0 first, then Status to OPEN; the second re-read is returned.
		return openDocument(unlockDocument(document));
	}

	@Override
	public DataRecord fixDocument(DataRecord document) throws DataExchangeException {
		return repairDocument(document);
	}

	@Override
	public DataRecord checkDocument(DataRecord document) throws DataExchangeException {
		return validateDocument(document);
	}

	@Override
	public DataRecord stampDocument(DataRecord document) throws DataExchangeException {
		return mark(document, "Status", "STAMPED");
	}

	@Override
	public DataRecord signDocument(DataRecord document) throws DataExchangeException {
		return mark(document, "Status", "SIGNED");
	}

	@Override
	public DataRecord certifyDocument(DataRecord document) throws DataExchangeException {
		return mark(document, "Status", "CERTIFIED");
	}

	/**
	 * Stores the parameters of the list (records with ParamId and Value).
	 */
	@Override
	public synchronized void applyConfig(DbList config) throws Exception {
		// An existing ParamId has its value replaced and LastUpdate set to now, which is the
		// column that the date bounds of getConfigRange test.
		try (PreparedStatement statement = connection.prepareStatement("INSERT INTO Param (ParamId, Value, LastUpdate) VALUES (?, ?, current_timestamp)"
				+ " ON CONFLICT (ParamId) DO UPDATE SET Value = EXCLUDED.Value, LastUpdate = EXCLUDED.LastUpdate")) {
			for (int i = 0; i < config.size(); i++) {
				DataRecord parameter = (DataRecord) config.get(i);
				// Each entry is written by its own statement; a failure stops the loop, and its
				// SQLException reaches the caller unwrapped.
				statement.setInt(1, parameter.getInteger("ParamId"));
				statement.setString(2, parameter.getString("Value"));
				statement.executeUpdate();
			}
		}
	}

	@Override
	public synchronized String[] getCashRegisterNames() throws DataExchangeException {
		ArrayList<String> names = new ArrayList<String>();
		// Names come in PosId order, one for each register in table Pos.
		try (PreparedStatement statement = connection.prepareStatement("SELECT Name FROM Pos ORDER BY PosId");
			 ResultSet result = statement.executeQuery()) {
			while (result.next()) {
				names.add(result.getString(1));
			}
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		return names.toArray(new String[0]);
	}

	/**
	 * Every parameter of PcmParam, with its stored value or null.
	 */
	@Override
	public DbList getDefaultConfig() throws DataExchangeException {
		// applyParameters supplies the stored value, or null, for every constant in one pass.
		DataRecord stored = applyParameters(new ArrayList<PcmParam>(java.util.Arrays.asList(PcmParam.values())));
		TypedList list = new TypedList(DbType.STRUCT);
		try {
			for (PcmParam parameter : PcmParam.values()) {
				// Entries follow the PcmParam order, each with its ordinal as ParamId.
				list.add(parameter(parameter.ordinal(), stored.getString(parameter.name())));
			}
		} catch (DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		return list;
	}

	@Override
	public DataRecord queueDocument(DataRecord document) throws DataExchangeException {
		// The document is written, then its Status is set to QUEUED, which getPendingDocuments
		// selects.
		return mark(saveDocument(document), "Status", "QUEUED");
	}

	@Override
	public DataRecord dequeueDocument(DataRecord document) throws DataExchangeException {
		// Dequeuing only sets Status back to OPEN.
		return openDocument(document);
	}

	@Override
	public DataRecord findDocumentByDate(CalendarDate value) throws DataExchangeException {
		// The earliest document of the register on that day, or null.
		return find(0, false, "ReceiptDate >= ? AND ReceiptDate < ?", day(value));
	}

	@Override
	public DataRecord findLastDocumentByDate(CalendarDate value) throws DataExchangeException {
		// The newest document of the register on that day, or null.
		return last("ReceiptDate >= ? AND ReceiptDate < ?", day(value));
	}

	/**
	 * The document numbered series/number on the day of the date.
	 */
	@Override
	public DataRecord findDocumentBySeries(CalendarDate value, int index1, int index2) throws DataExchangeException {
		// Example: 2 and 15 look for Number 2/15.
		return findDocumentByNumber(value, index1 + "/" + index2);
	}

	@Override
	public DataRecord findDocumentByNumber(CalendarDate value, String number) throws DataExchangeException {
		Object[] day = day(value);
		return find(0, false, "ReceiptDate >= ? AND ReceiptDate < ? AND Number = ?", day[0], day[1], number);
	}

	@Override
	public DataRecord findNextDocument(CalendarDate value) throws DataExchangeException {
		// Strictly after the date: the earliest such document, by date and then id.
		return find(0, false, "ReceiptDate > ?", value);
	}

	/**
	 * The register's last open document.
	 */
	@Override
	public DataRecord getCurrentDocument() throws DataExchangeException {
		// Newest by date and then ReceiptId among this register's OPEN documents; mergeDocument
		// uses it as the target for documents of other registers.
		return last("Status = 'OPEN'");
	}

	@Override
	public DataRecord loadDocument(CalendarDate value) throws Exception {
		return findDocumentByDate(value);
	}

	@Override
	public synchronized void prepare() throws SetupException {
		// A held but invalid connection also triggers connect, which closes it first.
		if (!isConnected()) {
			try {
				connect();
			} catch (ServerException e) {
				// The ServerException from connect is rethrown as SetupException with the same
				// message and cause.
				throw new SetupException(e.getMessage(), e);
			}
		}
	}

	@Override
	public synchronized void beginExchange() throws DataExchangeException {
		try {
			// Statements after this belong to one transaction until commit or endExchange; write
			// switches auto-commit back on when it finishes.
			connection.setAutoCommit(false);
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
	}

	@Override
	public synchronized void commit(boolean last) throws DataExchangeException {
		try {
			// Commits everything since beginExchange or the last commit; auto-commit stays off, so
			// later statements open a new transaction.
			connection.commit();
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
	}

	@Override
	public synchronized void endExchange() {
		// Without a connection, there is nothing to roll back.
		if (connection == null) {
			return;
		}
		try {
			// Only while auto-commit is off: uncommitted work is rolled back and auto-commit
			// restored, so the connection returns to single-statement mode.
			if (!connection.getAutoCommit()) {
				connection.rollback();
				connection.setAutoCommit(true);
			}
		} catch (SQLException e) {
			logger.log(Level.WARNING, e.getMessage(), e);
		}
	}

	@Override
	public void cancel() {
		// Cancelling is the same as ending the exchange: uncommitted work is rolled back.
		endExchange();
	}

	/**
	 * The registers of table Pos, whose PosId is both their number and their id.
	 */
	@Override
	public synchronized ResultCursor getRegisters() throws DataExchangeException {
		ArrayList<DataRecord> registers = new ArrayList<DataRecord>();
		try (PreparedStatement statement = connection.prepareStatement("SELECT PosId, Name FROM Pos ORDER BY PosId");
			 ResultSet result = statement.executeQuery()) {
			while (result.next()) {
				StructValue register = new StructValue();
				// numer and kasaid both hold PosId.
				register.setInteger("numer", result.getInt("PosId"));
				register.setInteger("kasaid", result.getInt("PosId"));
				register.setString("Name", result.getString("Name"));
				registers.add(register);
			}
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		return new StructListIterator(registers);
	}

	@Override
	public int getPosNumber() {
		return ident;
	}

	/**
	 * Removes the summary documents (Kind 4) of register KasaId between DateStart and DateStop,
	 * with RemoveDetailDocs its other documents too; the registers' fiscal reports are not the
	 * PC-Market database's to run.
	 */
	@Override
	public synchronized void execute(RemoteCommand command) throws DataExchangeException {
		// Every other command type is refused with DataExchangeException.
		if (command.getType() != RemoteCommandType.RemoveSummaryDocs) {
			throw new DataExchangeException("Polecenia " + command.getType() + " nie wykonuje baza PC-Marketa");
		}
		StructValue params = command.getParams();
		// The fourth placeholder set to true removes every kind of document in the range, and set
		// to false only Kind 4; both dates are inclusive.
		String documents = "PosId = ? AND ReceiptDate >= ? AND ReceiptDate <= ? AND (Kind = 4 OR ?)";
		// Rows go first because their delete finds its documents through the headers; deleting the
		// headers first would leave those rows unmatched.
		try (PreparedStatement rows = connection.prepareStatement("DELETE FROM ReceiptRow r WHERE EXISTS (SELECT 1 FROM Receipt WHERE Receipt.PosId = r.PosId"
				+ " AND Receipt.ReceiptId = r.ReceiptId AND " + documents + ")");
			 PreparedStatement headers = connection.prepareStatement("DELETE FROM Receipt WHERE " + documents)) {
			for (PreparedStatement statement : new PreparedStatement[] {rows, headers}) {
				// Both statements get the same four parameters, so they select the same documents.
				statement.setInt(1, params.getInteger("KasaId"));
				statement.setTimestamp(2, new Timestamp(params.getDate("DateStart").getTime()));
				statement.setTimestamp(3, new Timestamp(params.getDate("DateStop").getTime()));
				// Boolean.TRUE.equals treats a missing or null RemoveDetailDocs as false.
				statement.setBoolean(4, Boolean.TRUE.equals(params.getBoolean("RemoveDetailDocs")));
				statement.executeUpdate();
			}
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
	}

	/**
	 * DeleteDocument removes the register's documents dokid (or those of tabledokid);
	 * UpdateShiftOpen sets the value of the shift opening dokid to its pay-in (result: update);
	 * UpdateFiscalReport writes the report and links it to the document pcmarketUpdateDokid
	 * (result: updateOk); IncorrectPaymentOnShiftOpen lists the shift openings of register kasaid
	 * from TimeStart to TimeStop (result: table of dokid, uzid, data).
	 */
	@Override
	public synchronized ResultValue execute(ExchangeRequest request) throws DataExchangeException {
		StructValue params = request.getParams();
		StructValue result = new StructValue();
		try {
			switch (request.getType()) {
				case DeleteDocument:
					// Without tabledokid, the loop runs once for dokid; with it, the loop runs
					// once per entry, and an empty table deletes nothing.
					DbList ids = params.hasValue("tabledokid") ? params.getTable("tabledokid") : null;
					for (int i = 0; i < (ids == null ? 1 : ids.size()); i++) {
						StructValue document = new StructValue();
						// The record holds only ReceiptId, so delete falls back to this register
						// through posId.
						document.setInteger("ReceiptId", ids == null ? params.getInteger("dokid") : (Integer) ids.get(i));
						delete(document);
					}
					break;
				case UpdateShiftOpen:
					// Only a Kind 5 document of this register is changed; update is false when no
					// such document exists.
					try (PreparedStatement statement = connection.prepareStatement("UPDATE Receipt SET Value = ? WHERE PosId = ? AND ReceiptId = ? AND Kind = 5")) {
						statement.setBigDecimal(1, params.getDecimal("payin"));
						statement.setInt(2, ident);
						statement.setInt(3, params.getInteger("dokid"));
						result.setBoolean("update", statement.executeUpdate() > 0);
					}
					break;
				case UpdateFiscalReport:
					// The report is upserted first, so its row exists before its ReceiptId is set;
					// updateOk is false if no row matches.
					saveReport(params.getStruct("report"));
					try (PreparedStatement statement = connection.prepareStatement("UPDATE FiscalReport SET ReceiptId = ? WHERE PosId = ? AND ReportNumber = ?")) {
						statement.setInt(1, params.getInteger("pcmarketUpdateDokid"));
						statement.setInt(2, ident);
						statement.setInt(3, params.getStruct("report").getInteger("FRSystemNumber"));
						result.setBoolean("updateOk", statement.executeUpdate() > 0);
					}
					break;
				case IncorrectPaymentOnShiftOpen:
					TypedList openings = new TypedList(DbType.STRUCT);
					try (PreparedStatement statement = connection.prepareStatement("SELECT ReceiptId, UserId, ReceiptDate FROM Receipt"
							+ " WHERE PosId = ? AND Kind = 5 AND ReceiptDate >= ? AND ReceiptDate <= ? ORDER BY ReceiptDate, ReceiptId")) {
						// kasaid selects the register, which may differ from this one; both times
						// are inclusive.
						statement.setInt(1, params.getInteger("kasaid"));
						statement.setTimestamp(2, new Timestamp(params.getDate("TimeStart").getTime()));
						statement.setTimestamp(3, new Timestamp(params.getDate("TimeStop").getTime()));
						try (ResultSet rows = statement.executeQuery()) {
							while (rows.next()) {
								StructValue opening = new StructValue();
								opening.setInteger("dokid", rows.getInt("ReceiptId"));
								opening.setInteger("uzid", rows.getInt("UserId"));
								opening.setDate("data", rows.getTimestamp("ReceiptDate"));
								openings.add(opening);
							}
						}
					}
					result.setTable("table", openings);
					break;
			}
		} catch (SQLException | DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		// A request type without a case gets an empty result.
		return new ResultValue(result);
	}

	@Override
	public StructValue process(DataRecord document) throws DataExchangeException {
		// processDocument returns the record re-read by stored, which documents builds as a
		// StructValue, so the cast holds.
		return (StructValue) processDocument(document);
	}

	@Override
	public synchronized void saveReport(DataRecord report) throws DataExchangeException {
		// Upsert on register and report number: saving the same report again updates only
		// ReportTime and keeps any ReceiptId already linked to it.
		try (PreparedStatement statement = connection.prepareStatement("INSERT INTO FiscalReport (PosId, ReportNumber, ReportTime) VALUES (?, ?, ?)"
				+ " ON CONFLICT (PosId, ReportNumber) DO UPDATE SET ReportTime = EXCLUDED.ReportTime")) {
			statement.setInt(1, ident);
			statement.setInt(2, report.getInteger("FRSystemNumber"));
			statement.setTimestamp(3, new Timestamp(report.getDate("reportTime").getTime()));
			statement.executeUpdate();
		} catch (SQLException | DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
	}

	@Override
	public synchronized void saveStationDocument(DataRecord document) throws DataExchangeException {
		// Upsert on register and SystemNumber, so a repeated save updates only StateTime.
		try (PreparedStatement statement = connection.prepareStatement("INSERT INTO StationState (PosId, SystemNumber, StateTime) VALUES (?, ?, ?)"
				+ " ON CONFLICT (PosId, SystemNumber) DO UPDATE SET StateTime = EXCLUDED.StateTime")) {
			// The register comes from the lower-case posid field of the document, not from ident.
			statement.setInt(1, document.getInteger("posid"));
			statement.setInt(2, document.getInteger("SystemNumber"));
			statement.setTimestamp(3, new Timestamp(document.getDate("DateTime").getTime()));
			statement.executeUpdate();
		} catch (SQLException | DataException2 e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
	}

	private int lastConfirmed() throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement("SELECT LastChange FROM Pos WHERE PosId = ?")) {
			statement.setInt(1, ident);
			try (ResultSet result = statement.executeQuery()) {
				// A register missing from Pos counts as having confirmed nothing, counter 0, so
				// every change is pending.
				return result.next() ? result.getInt(1) : 0;
			}
		}
	}

	@Override
	public synchronized void flush() {
		// Nothing has been taken since the last flush or clearCache, so there is no update.
		if (lastTaken < 0) {
			return;
		}
		// LastChange < ? keeps the counter from moving back: with LastChange 60 and lastTaken 57,
		// the row is left as it is.
		try (PreparedStatement statement = connection.prepareStatement("UPDATE Pos SET LastChange = ? WHERE PosId = ? AND LastChange < ?")) {
			statement.setInt(1, lastTaken);
			statement.setInt(2, ident);
			statement.setInt(3, lastTaken);
			statement.executeUpdate();
			// lastTaken is reset only after the update succeeded; on failure it is kept, so a
			// later flush retries.
			lastTaken = -1;
		} catch (SQLException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	private void close() {
		if (connection != null) {
			try {
				// An error on close is only logged; the field is cleared either way, so isOpen
				// reports false afterwards.
				connection.close();
			} catch (SQLException e) {
				logger.log(Level.WARNING, e.getMessage(), e);
			}
			connection = null;
		}
	}
}
