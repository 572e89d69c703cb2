package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Authorities;
import pl.com.galnolix.pcpos7.application.main.OperatorLogin;

/**
 * The back office's menu and the rights of its functions, on a new database with an operator of
 * each level. Needs PostgreSQL on localhost:5432 and a display.
 */
class BackOfficeMenuTest extends ProgramDatabaseTest {

    private MainAppFrame frame;

    @BeforeEach
    void addOperators() throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values "
                    + "('anna', 'Anna Kasjer', 'tajne', 0), ('szef', 'Jan Kierownik', 'szef1', 2)");
        }
        AppContext.getConfigStore().setString("Privileges", "NewExternalDelivery", "2");
        frame = new MainAppFrame("test");
    }

    @AfterEach
    void closeFrame() {
        frame.dispose();
    }

    private void logIn(String login, String password) throws Exception {
        SessionLogin session = SessionLogin.getInstance(frame);
        session.setCredentials(login, password);
        session.register(new OperatorLogin(), null);
        session.checkLoginResult();
    }

    @Test
    void aFunctionOfTheBackOfficeTakesItsLevelFromThePrivileges() throws Exception {
        logIn("anna", "tajne");
        assertEquals(AuthorizationState.AUTORIZATION, AppContext.getAccessControl().getAvailability(Authorities.au));
        // a function without a level of its own is the cashier's, and the level is written back
        assertEquals(AuthorizationState.AVAILABLE, AppContext.getAccessControl().getAvailability(Authorities.aH));
        assertEquals("0", AppContext.getConfigStore().getValue("Privileges", "NewReturnToSupplier"));

        logIn("szef", "szef1");
        assertEquals(AuthorizationState.AVAILABLE, AppContext.getAccessControl().getAvailability(Authorities.au));
    }
}
