package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The sale window's actions brought in with the ProfitCard vouchers and the line pieces, on the
 * desktop that a cashier's login builds. Needs PostgreSQL on localhost:5432 (user and password
 * postgres) and a display.
 */
class SaleActionsLinesTest extends ProgramDatabaseTest {

    private final List<String> shown = new ArrayList<>();
    private MainAppFrame frame;
    private ProductListModel window;

    @BeforeEach
    void logIn() throws Exception {
        frame = new MainAppFrame("test") {
            @Override
            public void showMessage(String title, String message) {
                shown.add(message);
            }

            @Override
            public void showPanel(ConfigPanel panel, boolean modal) {
                shown.add(panel.getClass().getSimpleName());
            }
        };
        window = logInCashier(frame);
    }

    @AfterEach
    void closeFrame() {
        frame.dispose();
    }

    /** The ProfitCard awards button opens the vouchers only under the licence's LOYALTY module, which it refuses here. */
    @Test
    void theProfitCardAwardsButtonIsRefusedWithoutTheLoyaltyModule() throws Exception {
        java.awt.event.ActionEvent press = new java.awt.event.ActionEvent(new javax.swing.JButton(), java.awt.event.ActionEvent.ACTION_PERFORMED, "");
        new ButtonActionHandler(window, null).handleButton(RcptOperType.RcptOperType_ProfitCardCheckAwards.toString(), new String[0], press);

        assertEquals(List.of(NonFoodMessages.getInstance().getString("TVEReceipt.Funkcja_niedostepna") + ": "
                + NonFoodMessages.getInstance().getString("TVEReceipt.System_lojalnosciowy")), shown);
    }
}
