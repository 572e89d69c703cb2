package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * The data registry of the dictionaries (VAT rates, measure units, lots, frozen receipts): reads,
 * saves and deletes their records in the database. Each form listener gets the rows of its kind
 * when it is added and again after every change of that kind. A deleted entry stays in its table
 * marked IsDeleted.
 */
public class DocumentConverter {

    private final Row connection;
    private final ArrayList<FormListener> listeners = new ArrayList<>();

    public DocumentConverter(Row connection) {
        this.connection = connection;
    }

    public void addListener(FormListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        reload(listener);
    }

    /** Whether this registry keeps the dictionary of that kind. */
    public boolean isEnabled(FormType type) {
        return tableOf(type) != null;
    }

    public boolean isReady() {
        return connection != null;
    }

    public DataRecord readVatRate(ItemKey key) throws ServiceException {
        return read(FormType.VAT_RATE, key);
    }

    public DataRecord saveVatRate(DataRecord rate) throws ServiceException, RemoteException {
        return save(FormType.VAT_RATE, rate, "Symbol", "Rate", "Name", "ExternalId", "IsActive");
    }

    public void deleteVatRate(ItemKey key) throws ServiceException, RemoteException {
        delete(FormType.VAT_RATE, key);
    }

    /** The VAT rate that the head office knows under that id, or null. */
    public DataRecord findByExternalId(String id) throws ServiceException {
        try {
            return QueryUtils.queryRecord(connection, "SELECT * FROM VatRate WHERE ExternalId = ?", QueryUtils.params(id), (RowMapper) null, false);
        } catch (DatabaseException | DataException2 e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }

    public DataRecord readMeasureUnit(ItemKey key) throws ServiceException {
        return read(FormType.UNIT_NAME, key);
    }

    public DataRecord saveMeasureUnit(DataRecord unit) throws ServiceException, RemoteException {
        return save(FormType.UNIT_NAME, unit, "Name");
    }

    public void deleteMeasureUnit(ItemKey key) throws ServiceException, RemoteException {
        delete(FormType.UNIT_NAME, key);
    }

    private static String tableOf(FormType type) {
        switch (type) {
        case VAT_RATE:
            return "VatRate";
        case UNIT_NAME:
            return "UnitName";
        default:
            return null;
        }
    }

    private DataRecord read(FormType type, ItemKey key) throws ServiceException {
        String table = tableOf(type);
        try {
            DataRecord record = QueryUtils.queryRecord(connection, "SELECT * FROM " + table + " WHERE " + table + "Id = ?",
                    QueryUtils.params(key.getId()), (RowMapper) null, false);
            if (record == null) {
                throw new ServiceException("Brak rekordu " + key + " w tabeli " + table);
            }
            return record;
        } catch (DatabaseException | DataException2 e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }

    /**
     * Inserts the record when it has no key yet, else updates its row; returns the row as saved.
     * A value that the table refuses (a second entry of the same symbol or name) fails the save.
     */
    private DataRecord save(FormType type, DataRecord record, String... fields) throws ServiceException {
        String table = tableOf(type);
        try {
            ArrayList<Object> values = new ArrayList<>();
            for (String field : fields) {
                values.add(record.getObject(field));
            }
            Integer id = record.getInteger(table + "Id");
            String sql;
            if (id == null) {
                sql = "INSERT INTO " + table + " (" + String.join(", ", fields) + ") VALUES (" + "?, ".repeat(fields.length - 1) + "?) RETURNING *";
            } else {
                sql = "UPDATE " + table + " SET " + String.join(" = ?, ", fields) + " = ? WHERE " + table + "Id = ? RETURNING *";
                values.add(id);
            }
            DataRecord saved = QueryUtils.queryRecord(connection, sql, QueryUtils.params(values.toArray()), (RowMapper) null, false);
            if (saved == null) {
                throw new ServiceException("Brak rekordu " + id + " w tabeli " + table);
            }
            notifyListeners(type);
            return saved;
        } catch (DatabaseException | DataException2 e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }

    private void delete(FormType type, ItemKey key) throws ServiceException {
        String table = tableOf(type);
        try {
            QueryUtils.executeUpdate(connection, "UPDATE " + table + " SET IsDeleted = TRUE WHERE " + table + "Id = ?",
                    QueryUtils.params(key.getId()), null, false);
            notifyListeners(type);
        } catch (DatabaseException e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }

    private void notifyListeners(FormType type) {
        ArrayList<FormListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (FormListener listener : copy) {
            if (listener.formType() == type) {
                reload(listener);
            }
        }
    }

    /** Hands the listener every row of its kind, ordered by key. */
    private void reload(FormListener listener) {
        String table = tableOf(listener.formType());
        if (table == null) {
            return;
        }
        try {
            listener.load(QueryUtils.query(connection, "SELECT * FROM " + table + " ORDER BY " + table + "Id",
                    QueryUtils.createParameterList(), (RowMapper) null, false), false);
        } catch (DatabaseException e) {
            AppContext.logger().log(Level.SEVERE, "Błąd odczytu tabeli " + table, e);
        }
    }
}
