package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

/**
 * The local exchange engine: it works with the PC-Market database itself (tables in pcm72.sql) for
 * one register, the PC-Market register number ident. Each change of a list in that database takes
 * the next change counter; the register confirms the last counter it took in Pos.LastChange. The
 * register's receipts go into its tables Receipt and ReceiptRow.
 */
public class PrinterConfig implements ExchangeEngine {

	private final String driver;

	private final String userName;

	private final String connectString;

	private final AppLogger logger;

	private final int ident;

	private Connection connection;

	/**
	 * The last change counter read by getPendingCounters and not yet confirmed by flush.
	 */
	private int lastTaken = -1;

	/**
	 * The flags after printerService are the PC-Market options that ExchangeFactory reads from the
	 * settings; the lists that this build exchanges do not depend on them.
	 */
	public PrinterConfig(ExchangeMode mode, String driver, String userName, String connectString, String serialNo, AppLogger logger, int ident,
			boolean independentPricesForShops, boolean getFromDbNextInDay, PrinterService printerService, boolean saveToReceipt, boolean printStockQuantity,
			boolean onlyStockChanges, boolean flag14, boolean flag15, boolean remoteExchange, boolean leaveTravellingDocument, boolean noZeroLots,
			boolean independentPricesForCountries, boolean flag20, boolean flagHandling, boolean onlyRegularCustomersForFranchise, boolean newReceiptSaving,
			boolean forAddonProcess, boolean findMaxInSeries) {
		this.driver = driver;
		this.userName = userName;
		this.connectString = connectString;
		this.logger = logger;
		this.ident = ident;
	}

	@Override
	public synchronized boolean isConnected() {
		try {
			return connection != null && connection.isValid(5);
		} catch (SQLException e) {
			return false;
		}
	}

	@Override
	public void reconnect() {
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
		close();
		try {
			Connection opened = JdbcDatabase.connect(driver, connectString, userName);
			try (PreparedStatement statement = opened.prepareStatement("SELECT PosId FROM Pos WHERE PosId = ?")) {
				statement.setInt(1, ident);
				try (ResultSet result = statement.executeQuery()) {
					if (!result.next()) {
						opened.close();
						throw new ServerException("Brak kasy nr " + ident + " w bazie PC-Marketa");
					}
				}
			}
			connection = opened;
		} catch (ClassNotFoundException | SQLException e) {
			throw new ServerException("Nie można połączyć się z bazą PC-Marketa: " + e.getMessage(), e);
		}
	}

	/**
	 * The products and customers changed after the last counter the register confirmed, in the
	 * order of their changes: products with ProductExtId (TowId), Name, Price1, DefaultBarcode;
	 * customers with CustomerExtId (KontrId), Name, TaxId, Kind; each with IsDeleted.
	 */
	@Override
	public synchronized ResultCursor getPendingCounters() throws DataExchangeException {
		ArrayList<DataRecord> changes = new ArrayList<DataRecord>();
		try (PreparedStatement statement = connection.prepareStatement("SELECT 'P' AS List, TowId AS Id, Name, RetailPrice, Barcode, '' AS TaxId, 0 AS Kind,"
				+ " IsActive, ChangeCounter FROM Product WHERE ChangeCounter > ? UNION ALL SELECT 'C', KontrId, Name, NULL, NULL, TaxId, Kind, IsActive,"
				+ " ChangeCounter FROM Customer WHERE ChangeCounter > ? ORDER BY ChangeCounter")) {
			int last = lastConfirmed();
			statement.setInt(1, last);
			statement.setInt(2, last);
			try (ResultSet result = statement.executeQuery()) {
				while (result.next()) {
					StructValue change = new StructValue();
					change.setString("Name", result.getString("Name"));
					if (result.getString("List").equals("P")) {
						change.setString("ProductExtId", "" + result.getInt("Id"));
						change.setDecimal("Price1", result.getBigDecimal("RetailPrice"));
						String barcode = result.getString("Barcode");
						change.setString("DefaultBarcode", barcode == null ? "" : barcode.trim());
					} else {
						change.setString("CustomerExtId", "" + result.getInt("Id"));
						change.setString("TaxId", result.getString("TaxId"));
						change.setInteger("Kind", result.getInt("Kind"));
					}
					change.setBoolean("IsDeleted", result.getInt("IsActive") == 0);
					changes.add(change);
					lastTaken = result.getInt("ChangeCounter");
				}
			}
		} catch (SQLException e) {
			throw new DataExchangeException(e.getMessage(), e);
		}
		return new StructListIterator(changes);
	}

	/**
	 * Writes a receipt of the register (ReceiptId, Number, DocDate, Value and its Rows) into the
	 * PC-Market database; one written before stays as it is.
	 */
	@Override
	public synchronized DataRecord saveDocument(DataRecord document) throws DataExchangeException {
		try {
			connection.setAutoCommit(false);
			try (PreparedStatement header = connection.prepareStatement("INSERT INTO Receipt (PosId, ReceiptId, Number, ReceiptDate, Value) VALUES (?, ?, ?, ?, ?)"
					+ " ON CONFLICT (PosId, ReceiptId) DO NOTHING");
				 PreparedStatement row = connection.prepareStatement("INSERT INTO ReceiptRow (PosId, ReceiptId, RowNo, TowId, Quantity, Price, RowValue)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?)")) {
				header.setInt(1, ident);
				header.setInt(2, document.getInteger("ReceiptId"));
				header.setString(3, document.getString("Number"));
				header.setTimestamp(4, new java.sql.Timestamp(document.getDate("DocDate").getTime()));
				header.setBigDecimal(5, document.getDecimal("Value"));
				if (header.executeUpdate() > 0) {
					DbList rows = document.getTable("Rows");
					for (int i = 0; i < rows.size(); i++) {
						DataRecord line = (DataRecord) rows.get(i);
						row.setInt(1, ident);
						row.setInt(2, document.getInteger("ReceiptId"));
						row.setInt(3, line.getInteger("RowNo"));
						row.setObject(4, line.getInteger("TowId"), java.sql.Types.INTEGER);
						row.setBigDecimal(5, line.getDecimal("Quantity"));
						row.setBigDecimal(6, line.getDecimal("Price"));
						row.setBigDecimal(7, line.getDecimal("RowValue"));
						row.executeUpdate();
					}
				}
			}
			connection.commit();
		} catch (SQLException | DataException2 e) {
			try {
				connection.rollback();
			} catch (SQLException rollback) {
				logger.log(Level.WARNING, rollback.getMessage(), rollback);
			}
			throw new DataExchangeException(e.getMessage(), e);
		} finally {
			try {
				connection.setAutoCommit(true);
			} catch (SQLException e) {
				logger.log(Level.WARNING, e.getMessage(), e);
			}
		}
		return document;
	}

	private int lastConfirmed() throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement("SELECT LastChange FROM Pos WHERE PosId = ?")) {
			statement.setInt(1, ident);
			try (ResultSet result = statement.executeQuery()) {
				return result.next() ? result.getInt(1) : 0;
			}
		}
	}

	@Override
	public synchronized void flush() {
		if (lastTaken < 0) {
			return;
		}
		try (PreparedStatement statement = connection.prepareStatement("UPDATE Pos SET LastChange = ? WHERE PosId = ? AND LastChange < ?")) {
			statement.setInt(1, lastTaken);
			statement.setInt(2, ident);
			statement.setInt(3, lastTaken);
			statement.executeUpdate();
			lastTaken = -1;
		} catch (SQLException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	private void close() {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				logger.log(Level.WARNING, e.getMessage(), e);
			}
			connection = null;
		}
	}
}
