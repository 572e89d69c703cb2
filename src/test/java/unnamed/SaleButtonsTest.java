package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.AppServices;
import pl.com.galnolix.pcpos7.application.main.OperatorLogin;

/**
 * The sale window's button actions, on the desktop that a cashier's login builds. Needs
 * PostgreSQL on localhost:5432 (user and password postgres) and a display.
 */
class SaleButtonsTest extends ProgramDatabaseTest {

    private final List<String> shown = new ArrayList<>();
    private Answer answer = Answer.YES;
    private MainAppFrame frame;
    private ProductListModel window;

    @BeforeEach
    void logIn() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
        }
        frame = new MainAppFrame("test") {
            @Override
            public void showMessage(String title, String message) {
                shown.add(message);
            }

            @Override
            public void showError(String title, String message) {
                shown.add(message);
            }

            @Override
            public Answer ask(String title, String message) {
                return answer;
            }
        };
        SessionLogin login = SessionLogin.getInstance(frame);
        login.setCredentials("anna", "tajne");
        login.register(new OperatorLogin(), null);
        login.checkLoginResult();
        frame.openDesktop(AppContext.getSession().getOperator());
        window = (ProductListModel) frame.workspace.getTabs()[0];
    }

    @AfterEach
    void closeFrame() {
        frame.dispose();
    }

    private void type(String text) {
        window.inputPanel.getInputField().setText(text);
    }

    private int safeOperations() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement();
                ResultSet rs = s.executeQuery("select count(*) from SafeOperation")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    void theLockButtonLocksTheSessionUntilItIsUnlocked() {
        assertTrue(AppServices.getController().isReady());

        new ShowDocumentAction(window).actionPerformed(null);
        assertFalse(AppServices.getController().isReady());

        AppServices.getController().setRunning(false);
        assertTrue(AppServices.getController().isReady());
    }

    @Test
    void paymentsIntoAndOutOfTheSafeMakeItsState() {
        type("100");
        new SafePayInAction(window).actionPerformed(null);
        type("30,50");
        new SafePayOutAction(window).actionPerformed(null);
        new SafeStateReportAction(window).actionPerformed(null);

        assertEquals(List.of("69.50"), shown);
    }

    @Test
    void anInventoryStatesWhatTheSafeHoldsWhateverWasPaidBefore() {
        type("100");
        new SafeAcceptAction(window).actionPerformed(null);
        type("40");
        new SafeInventoryAction(window).actionPerformed(null);
        type("15");
        new SafeReleaseAction(window).actionPerformed(null);
        new SafeStateReportAction(window).actionPerformed(null);

        assertEquals(List.of("25.00"), shown);
    }

    @Test
    void aSafeOperationTakesNothingWhenNotConfirmedOrWithoutAnAmount() throws Exception {
        answer = Answer.NO;
        type("100");
        new SafePayInAction(window).actionPerformed(null);
        assertEquals(0, safeOperations());

        answer = Answer.YES;
        type("");
        new SafePayInAction(window).actionPerformed(null);
        assertEquals(0, safeOperations());
        assertEquals(1, shown.size());

        new SafeOpenAction(window).actionPerformed(null);
        assertEquals(1, safeOperations());
    }
}
