/*
 * Looks up operators by login in the Operator table with one shared query and turns a row into an
 * Operator whose role comes from its RoleLevel; it also records authorisations in
 * OperatorAuthorization. login checks the password and opens the session through AppContext, while
 * findOperator returns the operator without any password check. Statements and result sets close
 * in try-with-resources, but the connection from AppContext is not closed here.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import unnamed.ApplicationButton;
import unnamed.AuthorizationStore;
import unnamed.CashierException;
import unnamed.ItemFormatException;
import unnamed.ItemKey;
import unnamed.KeyFactory;
import unnamed.LoginStatus;
import unnamed.Operator;
import unnamed.Terminal;
import unnamed.UserNotFoundException;

/**
 * The operators of the program's database (table Operator): the login to this terminal, the
 * operators who authorise a function, and the record of what they authorised.
 */
public class OperatorLogin implements Terminal, AuthorizationStore {

    private static final String SELECT_OPERATOR = "SELECT OperatorId, Name, Password, RoleLevel FROM Operator WHERE Login = ?";

    /**
     * A known login with its password opens the session of the operator, whose rights then
     * decide what the program lets him do.
     */
    @Override
    public LoginStatus login(String login, char[] password) {
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(SELECT_OPERATOR)) {
            st.setString(1, login);
            try (ResultSet rs = st.executeQuery()) {
                // No row means the login is unknown (LOGIN_ERROR), kept apart from a wrong
                // password (ACCESS_ERROR); only the first matching row is read.
                if (!rs.next()) {
                    return LoginStatus.LOGIN_ERROR;
                }
                if (!rs.getString("Password").equals(new String(password))) {
                    return LoginStatus.ACCESS_ERROR;
                }
                // The session is opened before OK is returned, so the caller finds the operator
                // logged in; this object is passed as the terminal.
                AppContext.openSession(toOperator(rs), this);
                return LoginStatus.OK;
            }
        } catch (SQLException e) {
            // A database failure is logged and answered as ACCESS_ERROR, the same status as a
            // wrong password.
            AppContext.getLogger().log(Level.SEVERE, e.getMessage(), e);
            return LoginStatus.ACCESS_ERROR;
        }
    }

    @Override
    public Operator findOperator(String login) throws UserNotFoundException, ItemFormatException, CashierException {
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(SELECT_OPERATOR)) {
            st.setString(1, login);
            try (ResultSet rs = st.executeQuery()) {
                if (!rs.next()) {
                    throw new UserNotFoundException(MessageBundle.getInstance().getString("OperatorLogin.Brak_uzytkownika") + " " + login);
                }
                return toOperator(rs);
            }
        } catch (SQLException e) {
            throw new CashierException(MessageBundle.getInstance().getString("OperatorLogin.Blad_odczytu_operatora"), e);
        }
    }

    @Override
    public void registerAuthorization(ApplicationButton button, ItemKey operatorId, String data) {
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(
                "INSERT INTO OperatorAuthorization (ButtonId, OperatorId, Data) VALUES (?, ?, ?)")) {
            st.setString(1, button.getId());
            // A null operator is stored as SQL NULL; errors are only logged, so the caller never
            // learns that the record failed.
            if (operatorId == null) {
                st.setNull(2, java.sql.Types.INTEGER);
            } else {
                st.setInt(2, operatorId.getId());
            }
            st.setString(3, data);
            st.executeUpdate();
        } catch (SQLException e) {
            AppContext.getLogger().log(Level.SEVERE, e.getMessage(), e);
        }
    }

    private static Operator toOperator(ResultSet rs) throws SQLException {
        // Roles are loaded on first use, before RoleLevel is mapped; the row must already be
        // positioned by next().
        if (PrivilegeController.roles == null) {
            PrivilegeController.initRoles();
        }
        return new Operator(KeyFactory.getInstance().key(rs.getInt("OperatorId")), rs.getString("Name"),
                PrivilegeController.roleForLevel(rs.getInt("RoleLevel")));
    }
}
