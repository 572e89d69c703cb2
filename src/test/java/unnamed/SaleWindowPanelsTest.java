package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.OperatorLogin;

/**
 * The configured button panels of the sale window (sale, side and bottom panels) on the desktop
 * that a cashier's login builds, each button reaching its action through ButtonActionHandler.
 * Needs PostgreSQL on localhost:5432 (user and password postgres) and a display.
 */
class SaleWindowPanelsTest extends ProgramDatabaseTest {

    private final List<String> shown = new ArrayList<>();
    private MainAppFrame frame;
    private ProductListModel window;

    @BeforeEach
    void logIn() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
            s.execute("insert into Product (Code, Name, Unit, VatRate, SalePrice) values ('1001', 'Chleb', 'szt', 5, 3.50)");
        }
        AppContext.getConfigStore().setString("UiNonFood", "SidePanel", "ItemQuantity|Ilosc");
        AppContext.getConfigStore().setString("UiNonFood", "BottomPanelLeftButtons", "ItemDeleteLast|Storno ostatniej");
        AppContext.getConfigStore().setString("UiNonFood", "BottomPanelRightButtons", "ItemDeleteSelected|Storno");
        frame = new MainAppFrame("test") {
            @Override
            public void showMessage(String title, String message) {
                shown.add(message);
            }

            @Override
            public void showError(String title, String message) {
                shown.add(message);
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

    /** The panel of the class among the window's components. */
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
    void theCashiersDesktopLaysOutTheConfiguredPanels() {
        // the sale panel's default buttons, the side panel and the bottom panel's two rows
        assertNotNull(find(window, ReceiptButtonPanel.class).findButton(SaleBtn.SaleBtn_SellPosition.toString()));
        assertNotNull(find(window, ButtonGridPanel.class).findButton(RcptOperType.RcptOperType_ItemQuantity.toString()));
        TwoRowButtonPanel bottom = find(window, TwoRowButtonPanel.class);
        assertNotNull(bottom.findButton(RcptOperType.RcptOperType_ItemDeleteLast.toString()));
        assertNotNull(bottom.findButton(RcptOperType.RcptOperType_ItemDeleteSelected.toString()));
    }

    @Test
    void theSaleButtonSellsTheProductTypedAndTheQuantityButtonSetsTheNextLinesQuantity() throws Exception {
        window.inputPanel.getInputField().setText("3");
        find(window, ButtonGridPanel.class).findButton(RcptOperType.RcptOperType_ItemQuantity.toString()).doClick();
        window.inputPanel.getInputField().setText("1001");
        find(window, ReceiptButtonPanel.class).findButton(SaleBtn.SaleBtn_SellPosition.toString()).doClick();

        assertEquals(1, window.receipt.getLines().size(), shown.toString());
        assertEquals(0, window.receipt.getLines().getQuantity(0).compareTo(Amounts.of(3)), shown.toString());
    }
}
