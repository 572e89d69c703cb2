package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** The contractors of the program's database (table Contractor), found by their key. */
public class ContractorStore {

    /** The contractor of the key; one that is not there is an error. */
    public OfficeRecord find(ItemKey key) throws DataException2 {
        try (PreparedStatement statement = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection()
                .prepareStatement("SELECT * FROM Contractor WHERE ContractorId = ?")) {
            statement.setInt(1, key.getId());
            try (ResultSet row = statement.executeQuery()) {
                if (!row.next()) {
                    throw new DataException2(Translations.getBundle().getString("TVEInventory.Nie_znaleziono_zadnych_pozycji"));
                }
                return new ContractorRecord(key, row);
            }
        } catch (SQLException e) {
            throw new DataException2(e.getLocalizedMessage());
        }
    }

    /** The contractor that the customer card was given to (column CardNumber); none is an error. */
    public OfficeRecord findByCard(CardKey card) throws DataException2 {
        try (PreparedStatement statement = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection()
                .prepareStatement("SELECT * FROM Contractor WHERE CardNumber = ?")) {
            statement.setString(1, card.getNumber());
            try (ResultSet row = statement.executeQuery()) {
                if (!row.next()) {
                    throw new DataException2(Translations.getBundle().getString("TVEInventory.Nie_znaleziono_zadnych_pozycji"));
                }
                return new ContractorRecord(KeyFactory.getInstance().key(row.getInt("ContractorId")), row);
            }
        } catch (SQLException e) {
            throw new DataException2(e.getLocalizedMessage());
        }
    }
}
