package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Statement;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A payment form that needs authorisation, on the payment screen of a cashier whose role is below
 * the level that [Privileges] AssignPaymentForm sets: its row asks for a supervisor's code through
 * the authorisation code reader. Needs PostgreSQL on localhost:5432 and a display.
 */
class PaymentFormAuthorizationTest extends ProgramDatabaseTest {

    @Test
    void formNeedingAuthorisationIsPaidOnceASupervisorTypesHisCode() throws Exception {
        try (Statement s = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO PaymentForm (Name, Kind, ChangeAllowed, ServiceName, RequiresAuthorization) VALUES ('Przelew', 'MONEY_TRANSFER', false, '', true)");
            s.execute("INSERT INTO Operator (Login, Name, Password, RoleLevel) VALUES ('anna', 'Anna Kasjer', 'tajne', 0), ('ewa', 'Ewa Kierownik', 'x', 1)");
        }
        pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration().setString("Privileges", "AssignPaymentForm", "1");
        logIn(new MainAppFrame("test"));
        PaymentDialog dialog = new PaymentDialog(new AppContext(), PaymentLists.load(Amounts.parse("30.00")));
        PaymentRow row = dialog.rows.get(0);
        dialog.amountInput.setValue(Amounts.parse("30.00"));

        SwingUtilities.invokeLater(() -> row.button.doClick());
        AuthorizationCodeDialog shown = authorise("ewa");
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals("AssignPaymentForm", shown.getTitle());
        assertEquals(Amounts.parse("30.00"), row.payment.getAmount());
    }
}
