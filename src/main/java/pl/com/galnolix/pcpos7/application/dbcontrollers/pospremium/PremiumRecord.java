package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.sql.SQLException;
import java.util.List;

import unnamed.ConnectionException;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.KeyFactory;
import unnamed.KeyMatcher;
import unnamed.ResultCursors;
import unnamed.Row;
import unnamed.ServiceException;
import unnamed.StructValue;

/**
 * One POS Premium database: opens its rows from the connection supplier and runs queries on it.
 */
public class PremiumRecord {
	private ConnectionSupplier connections;
	private String productName = null;
	private int initialSize = 1;
	private volatile boolean connected = false;

	PremiumRecord(final ConnectionSupplier connections) {
		this.connections = connections;
	}

	/**
	 * A database whose connections its initializer makes; the keys, size, flag, name and timeout
	 * are the pool's settings, and each row opens a connection of its own.
	 */
	static PremiumRecord create(final KeyMatcher keys, final int maxSize, final boolean autoCommit, final String name, final int timeoutMs) {
		return new PremiumRecord(null);
	}

	void setInitialSize(final int initialSize) {
		this.initialSize = initialSize;
	}

	void setInitializer(final ConnectionSupplier connections) {
		this.connections = connections;
	}

	/** Opens the first rows, which shows that the database answers. */
	void open() throws ServiceException {
		for (int i = 0; i < initialSize; i++) {
			openRow().close();
		}
		connected = true;
	}

	boolean isConnected() {
		return connected;
	}

	public Row getConnection() throws ServiceException {
		return openRow();
	}

	/** Opens a row of its own on the database; the caller closes it. */
	public Row openRow() throws ServiceException {
		try {
			return new Row(connections.getConnection());
		} catch (final SQLException | ConnectionException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/** The first row that the query selects, an empty record when it selects none. */
	public DataRecord fetch(final String query) throws ServiceException {
		final Row row = openRow();
		try {
			final List<DataRecord> rows = ResultCursors.query(row, query);
			return rows.isEmpty() ? new StructValue() : rows.get(0);
		} catch (final DataException2 e) {
			throw new ServiceException(e.getMessage(), e);
		} finally {
			row.close();
		}
	}

	public KeyMatcher getMatcher() {
		return KeyFactory.getInstance();
	}

	/** The name of the database's engine, read once. */
	public String getProductName() {
		if (productName == null) {
			try {
				final Row row = openRow();
				try {
					productName = String.valueOf(row.getVendor());
				} finally {
					row.close();
				}
			} catch (final ServiceException e) {
				return "";
			}
		}
		return productName;
	}

	private volatile boolean locked = false;

	/** Marks the database as being set up: its schema is changing. */
	public void setLocked(final boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return locked;
	}

	/** The rows are closed by their users; closing forgets what was read. */
	public void close() {
		productName = null;
		connected = false;
	}
}
