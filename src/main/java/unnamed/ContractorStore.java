package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The contractors of the program's database (table Contractor, with their cars' plates of table
 * ContractorPlate): read by their key, loaded into the customer cache, and saved from the customer
 * editor. It maps the rows of the cache's loads to records, and gives the cache the record of a key.
 */
public class ContractorStore implements RecordSchema, OfficeConverter {

    private static final String SELECT = "SELECT c.*, (SELECT string_agg(p.Plate, ',' ORDER BY p.Plate) FROM ContractorPlate p"
            + " WHERE p.ContractorId = c.ContractorId) AS Plates, false AS IsDeleted FROM Contractor c";

    /** The contractor of the key; one that is not there is an error. */
    public OfficeRecord find(ItemKey key) throws DataException2 {
        ArrayList<DataRecord> rows = read(key.getId());
        if (rows.isEmpty()) {
            throw new DataException2(Translations.getBundle().getString("TVEInventory.Nie_znaleziono_zadnych_pozycji"));
        }
        return toRecord(rows.get(0));
    }

    /** The contractor that the customer card was given to, as the customer cache finds it; none is an error. */
    public OfficeRecord findByCard(CardKey card) throws DataException2 {
        try {
            return AppContext.getCore().getContractors().findByCard(card.getNumber(), false, false);
        } catch (DataAccessException e) {
            throw new DataException2(e.getMessage());
        }
    }

    /** The rows of the contractor of the id, of every contractor by name when it is null, for the customer cache. */
    public ResultCursor open(Integer id) throws DataException2 {
        return new StructListIterator(read(id));
    }

    private ArrayList<DataRecord> read(Integer id) throws DataException2 {
        ArrayList<DataRecord> rows = new ArrayList<DataRecord>();
        try (PreparedStatement statement = AppContext.getConnection().prepareStatement(
                SELECT + (id == null ? " ORDER BY c.Name" : " WHERE c.ContractorId = ?"))) {
            if (id != null) {
                statement.setInt(1, id);
            }
            try (ResultSet row = statement.executeQuery()) {
                ResultSetMetaData columns = row.getMetaData();
                while (row.next()) {
                    StructValue record = new StructValue();
                    for (int i = 1; i <= columns.getColumnCount(); i++) {
                        Object value = row.getObject(i);
                        if (value instanceof Integer)
                            record.setInteger(columns.getColumnLabel(i), (Integer) value);
                        else if (value instanceof java.math.BigDecimal)
                            record.setDecimal(columns.getColumnLabel(i), (java.math.BigDecimal) value);
                        else if (value instanceof Boolean)
                            record.setBoolean(columns.getColumnLabel(i), (Boolean) value);
                        else if (value != null)
                            record.setString(columns.getColumnLabel(i), value.toString());
                    }
                    rows.add(record);
                }
            }
        } catch (SQLException e) {
            throw new DataException2(e.getLocalizedMessage());
        }
        return rows;
    }

    @Override
    public OfficeRecord toRecord(DataRecord row) throws DataException2 {
        return new ContractorRecord(row);
    }

    @Override
    public OfficeRecord getRecord(ItemKey id) throws DataAccessException {
        try {
            return find(id);
        } catch (DataException2 e) {
            throw new DataAccessException(e.getMessage());
        }
    }

    /**
     * Saves the new customer of the customer editor: its NIP (in digits also its code), name, VAT
     * status, the address as the register writes it ("street, post code town") and its cars'
     * plates. Returns the key it got.
     */
    public ItemKey insert(CustomerRecord customer) throws DataException2 {
        String address = customer.getAddress();
        int comma = address.lastIndexOf(',');
        String[] town = comma < 0 ? new String[] { "" } : address.substring(comma + 1).trim().split(" ", 2);
        try (PreparedStatement contractor = AppContext.getConnection().prepareStatement("INSERT INTO Contractor"
                + " (Code, Name, TaxId, TaxStatus, Street, PostalCode, City) VALUES (?, ?, ?, ?, ?, ?, ?) RETURNING ContractorId");
             PreparedStatement plate = AppContext.getConnection().prepareStatement("INSERT INTO ContractorPlate (ContractorId, Plate) VALUES (?, ?) ON CONFLICT DO NOTHING")) {
            contractor.setString(1, customer.getNip().replaceAll("[\\s-]", ""));
            contractor.setString(2, customer.getName());
            contractor.setString(3, customer.getNip());
            contractor.setString(4, customer.getVatStatus().name());
            contractor.setString(5, comma < 0 ? address : address.substring(0, comma).trim());
            contractor.setString(6, town[0]);
            contractor.setString(7, town.length > 1 ? town[1] : "");
            int id;
            try (ResultSet key = contractor.executeQuery()) {
                key.next();
                id = key.getInt(1);
            }
            for (int i = 0; i < customer.getPlates().size(); i++) {
                plate.setInt(1, id);
                plate.setString(2, customer.getPlates().getNumber(i).trim());
                plate.executeUpdate();
            }
            return KeyFactory.getInstance().key(id);
        } catch (SQLException | DataAccessException e) {
            throw new DataException2(e.getLocalizedMessage());
        }
    }
}
