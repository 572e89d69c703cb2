package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The shop's bank accounts that an invoice can name: the rows of table Config in group
 * KontaBankowe (the account's name as ParamName, its number as ParamValue), keyed 1, 2, ... in
 * the order of their names; and the default account of the configuration, [Invoice] BankAccount,
 * keyed 0.
 */
public class AccountSource {

    static final Integer DEFAULT_ID = 0;

    /** The accounts of the table; none when the database cannot be read. */
    public AccountRecord[] getAccounts() {
        List<AccountRecord> accounts = new ArrayList<>();
        Connection connection = AppContext.getConnection();
        if (connection != null) {
            try (PreparedStatement st = connection.prepareStatement(
                    "SELECT ParamName, ParamValue FROM Config WHERE ParamGroup = ? ORDER BY ParamName, Ordinal")) {
                st.setString(1, "KontaBankowe");
                try (ResultSet rs = st.executeQuery()) {
                    while (rs.next()) {
                        accounts.add(new AccountRecord(accounts.size() + 1, rs.getString(1), rs.getString(2)));
                    }
                }
            } catch (SQLException e) {
                AppContext.getLogger().log(java.util.logging.Level.WARNING, e.getMessage(), e);
            }
        }
        return accounts.toArray(new AccountRecord[0]);
    }

    public String getDefaultAccountNumber() {
        return AppContext.getConfigStore() == null ? "" : AppContext.getConfigStore().readParamAsStringWithDefault("Invoice", "BankAccount", "");
    }

    public Integer getDefaultAccountId() {
        return DEFAULT_ID;
    }
}
