package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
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

    /** The PC-Market document of a row that ExchangeEngine.queryDocuments gives (table Receipt). */
    static FiscalDocument fromRecord(DataRecord record) throws DataException2 {
        return new FiscalDocument(record.getInteger("ReceiptId"), record.getInteger("PosId"), CalendarDates.of(record.getDate("DocDate")), record.getInteger("ReceiptId"));
    }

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

    /**
     * The record as the registry keeps it: saved in the dictionary of its kind (a record with a
     * Symbol is a VAT rate, any other a measure unit) and read back.
     */
    public DataRecord convert(DataRecord record) throws ConverterRemoteException, ConverterServiceException {
        try {
            return record.containsField("Symbol") ? saveVatRate(record) : saveMeasureUnit(record);
        } catch (RemoteException e) {
            throw new ConverterRemoteException(e.getMessage(), e);
        } catch (ServiceException e) {
            throw new ConverterServiceException(e.getMessage(), e);
        }
    }

    /** The VAT rate that the head office knows under that id, with its Rate as Value too; an unknown id is refused. */
    public DataRecord findByExternalId(String id) throws ServiceException {
        try {
            DataRecord rate = QueryUtils.queryRecord(connection, "SELECT *, Rate AS Value FROM VatRate WHERE ExternalId = ?", QueryUtils.params(id), (RowMapper) null, false);
            if (rate == null)
                throw new ServiceException(Messages.getBundle().getString("TDocumentVatRateItem.Brak_stawki_VAT_o_identyfikatorze_zewnetrznym") + " " + id);
            return rate;
        } catch (DatabaseException e) {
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

    /*
     * The lots of the products (table ProductLot) and what document rows took of them (table
     * DocumentRowLot). A lot's records carry its LotId, ProductId, Number, Quantity, Reserved,
     * Price and ExpiryDate; a list of lots comes as the table Lots of one record.
     */
    private static final String LOTS = "SELECT l.LotId, l.ProductId, l.Number, l.Quantity, l.Reserved, l.Price, l.ExpiryDate FROM ProductLot l ";
    private static final String AVAILABLE = "l.Quantity - l.Reserved > 0";

    private ArrayList<DataRecord> lots(String sql, Object... values) throws ServiceException {
        try {
            ResultCursor cursor = QueryUtils.query(connection, sql, QueryUtils.params(values), (RowMapper) null, false);
            ArrayList<DataRecord> records = new ArrayList<>();
            while (cursor.moveNext()) {
                records.add(cursor.getCurrent());
            }
            return records;
        } catch (DatabaseException e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }

    private static DbList listOf(ArrayList<DataRecord> records) {
        TypedList list = new TypedList(DbType.STRUCT);
        for (DataRecord record : records) {
            list.add(record);
        }
        return list;
    }

    /** A record whose table Lots holds the lots. */
    private static DataRecord lotList(ArrayList<DataRecord> records) {
        StructValue list = new StructValue();
        list.setTable("Lots", listOf(records));
        return list;
    }

    private static DataRecord first(ArrayList<DataRecord> records) {
        return records.isEmpty() ? null : records.get(0);
    }

    /** The lots of the product, in the order they came in; activeOnly leaves out those that hold nothing. */
    public DataRecord readLotsForItem(ItemKey productId, Amount quantity, boolean activeOnly) throws ServiceException {
        return lotList(lots(LOTS + "WHERE l.ProductId = ?" + (activeOnly ? " AND " + AVAILABLE : "") + " ORDER BY l.LotId", productId.getId()));
    }

    /** The product's last lot of the number, or null. */
    public DataRecord readLastLot(String lotNumber, Amount quantity, ItemKey productId) throws ServiceException {
        return first(lots(LOTS + "WHERE l.Number = ? AND l.ProductId = ? ORDER BY l.LotId DESC", lotNumber, productId.getId()));
    }

    /** The lots of the number, of any product. */
    public DataRecord[] checkLotNumber(String lotNumber) throws ServiceException {
        return lots(LOTS + "WHERE l.Number = ? ORDER BY l.LotId", lotNumber).toArray(new DataRecord[0]);
    }

    /** The product's first lot; unassigned leaves out the lots that document rows took. */
    public DataRecord readFirstLot(ItemKey productId, boolean unassigned, boolean activeOnly) throws ServiceException {
        ArrayList<DataRecord> found = lots(LOTS + "WHERE l.ProductId = ?" + (activeOnly ? " AND " + AVAILABLE : "")
                + (unassigned ? " AND NOT EXISTS (SELECT 1 FROM DocumentRowLot r WHERE r.LotId = l.LotId)" : "")
                + " ORDER BY l.LotId LIMIT 1", productId.getId());
        return lotList(found);
    }

    /** The lots that the rows of the product in the document took. */
    public DataRecord readLotsForDocItem(ItemKey docId, ItemKey productId) throws ServiceException {
        return lotList(lots(LOTS + "JOIN DocumentRowLot r ON r.LotId = l.LotId JOIN DocumentRow d ON d.DocId = r.DocId AND d.RowNo = r.RowNo "
                + "WHERE r.DocId = ? AND d.ProductId = ? ORDER BY l.LotId", docId.getId(), productId.getId()));
    }

    /** The lots that the document's rows took, each with the quantity taken (RowQuantity). */
    public DbList readLotsForDocument(ItemKey docId) throws ServiceException {
        return listOf(lots("SELECT l.*, r.Quantity AS RowQuantity FROM ProductLot l JOIN DocumentRowLot r ON r.LotId = l.LotId "
                + "WHERE r.DocId = ? ORDER BY r.RowNo, l.LotId", docId.getId()));
    }

    /**
     * The lots that rows of documents other than the excluded one took of the products, each with
     * the quantity taken (RowQuantity); the shop has one department.
     */
    public DbList readLotsForItems(ItemKey[] productIds, ItemKey excludedDoc, ItemKey departmentRef) throws ServiceException {
        ArrayList<DataRecord> found = new ArrayList<>();
        for (ItemKey productId : productIds) {
            found.addAll(lots("SELECT l.*, r.Quantity AS RowQuantity FROM ProductLot l JOIN DocumentRowLot r ON r.LotId = l.LotId "
                    + "WHERE l.ProductId = ? AND r.DocId <> ? ORDER BY l.LotId", productId.getId(),
                    excludedDoc == null || excludedDoc.isEmpty() ? -1 : excludedDoc.getId()));
        }
        return listOf(found);
    }

    /** Up to size lots from the lot firstRecord on, forwards (direction 0 and up) or backwards. */
    public DbList readLotsPage(int firstRecord, int size, int direction) throws ServiceException {
        return listOf(direction >= 0
                ? lots(LOTS + "WHERE l.LotId >= ? ORDER BY l.LotId LIMIT ?", firstRecord, size)
                : lots(LOTS + "WHERE l.LotId <= ? ORDER BY l.LotId DESC LIMIT ?", firstRecord, size));
    }

    /** The lots from the lot first on, empty ones too. */
    public DbList readActiveLots(int first) throws ServiceException {
        return listOf(lots(LOTS + "WHERE l.LotId >= ? ORDER BY l.LotId", first));
    }

    /** The lot of the number that the document's row took. */
    public DataRecord findLot(ItemKey docId, Amount departmentRef, String lotNumber, Amount rowNo) throws ServiceException {
        return first(lots(LOTS + "JOIN DocumentRowLot r ON r.LotId = l.LotId WHERE r.DocId = ? AND r.RowNo = ? AND l.Number = ?",
                docId.getId(), rowNo.intValue(), lotNumber));
    }

    /** The lots of the keys, by the text of their keys. */
    public HashMap<String, LotInfo> readLotsByIds(ItemKey[] lotIds) throws ServiceException {
        HashMap<String, LotInfo> found = new HashMap<>();
        try {
            for (ItemKey lotId : lotIds) {
                for (DataRecord record : lots(LOTS + "WHERE l.LotId = ?", lotId.getId())) {
                    found.put(lotId.toString(), new LotInfo(record));
                }
            }
        } catch (DataException2 e) {
            throw new ServiceException(e.getMessage(), e);
        }
        return found;
    }

    /** Reserves the quantity of the lot for a line; activeOnly refuses more than the lot holds. */
    public void reserveLot(ItemKey lotId, Amount quantity, boolean activeOnly) throws ServiceException {
        changeReserved(lotId, quantity, activeOnly ? " AND l.Quantity - l.Reserved >= ?" : "");
    }

    /** Gives a line's reservation of the lot back. */
    public void cancelReservation(ItemKey lotId, Amount quantity) throws ServiceException {
        changeReserved(lotId, quantity.negate(), "");
    }

    private void changeReserved(ItemKey lotId, Amount quantity, String condition) throws ServiceException {
        try {
            ArrayList<Object> values = new ArrayList<>(java.util.List.of(quantity.getValue(), lotId.getId()));
            if (!condition.isEmpty()) {
                values.add(quantity.getValue());
            }
            int changed = QueryUtils.executeUpdate(connection, "UPDATE ProductLot l SET Reserved = Reserved + ? WHERE l.LotId = ?" + condition,
                    QueryUtils.params(values.toArray()), null, false);
            if (changed == 0) {
                throw new ServiceException("Brak partii " + lotId + " lub jej ilości");
            }
        } catch (DatabaseException e) {
            throw new ServiceException(e.getMessage(), e);
        }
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
        } catch (DatabaseException e) {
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
        } catch (DatabaseException e) {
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
