package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The customer's and the CRM's tabs of the sale window that a cashier's login builds, as [UiNonFood]
 * ShowTabCustomer and ShowTabCrmFunc show them. Needs PostgreSQL on localhost:5432 (user and
 * password postgres) and a display.
 */
class SaleWindowCustomerTabsTest extends ProgramDatabaseTest {

    private final List<String> shown = new ArrayList<>();
    private final List<ConfigPanel> panels = new ArrayList<>();
    private MainAppFrame frame;

    private ProductListModel open() throws Exception {
        frame = new MainAppFrame("test") {
            @Override
            public void showMessage(String title, String message) {
                shown.add(message);
            }

            @Override
            public void showPanel(ConfigPanel panel, boolean modal) {
                panels.add(panel);
            }
        };
        return logInCashier(frame);
    }

    @AfterEach
    void closeFrame() {
        frame.dispose();
    }

    private static <T extends Component> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void theCustomerTabsDefaultButtonsRunTheirActionsByKeyWithoutTheCrmTab() throws Exception {
        AppContext.getConfigStore().setString("UiNonFood", "ShowTabCustomer", "Y/N");
        ProductListModel window = open();
        ColumnButtonPanel customer = find(window, ColumnButtonPanel.class);

        assertNull(find(window, CrmActionsPanel.class));
        assertNotNull(customer.findButton(RcptOperType.RcptOperType_AddCustomer.toString()));
        assertNotNull(customer.findButton(RcptOperType.RcptOperType_ClearCustomer.toString()));
        // Ctrl+L presses the points' check, which shows the customer's orders
        SwingUtilities.invokeAndWait(() -> window.keys.dispatchKeyEvent(new KeyEvent(customer, KeyEvent.KEY_RELEASED, 0,
                InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_L, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(1, panels.size(), shown.toString());
    }

    @Test
    void theCrmTabsButtonsTellThatNoCrmIsConnected() throws Exception {
        AppContext.getConfigStore().setString("UiNonFood", "ShowTabCrmFunc", "Y/N");
        CrmActionsPanel crm = find(open(), CrmActionsPanel.class);
        crm.findButton("UmowaAbonamentTel").doClick();
        crm.findButton("SprzedazRtv").doClick();

        assertEquals(2, shown.size());
        assertTrue(shown.get(0).endsWith("Umowa abonamentowa"), shown.get(0));
        assertTrue(shown.get(1).endsWith("Sprzedaz RTV"), shown.get(1));
    }
}
