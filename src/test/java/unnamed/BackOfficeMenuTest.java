package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Authorities;
import pl.com.galnolix.pcpos7.application.main.OperatorLogin;

/**
 * The back office's menu: its tree at the start, the rights of its functions, its lists, the quick
 * transfer and the comment texts of the document kinds, on a new database with an operator of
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

    @Test
    void theBackOfficeStartsWithItsMenuTree() throws Exception {
        logIn("szef", "szef1");
        MainAppFrame menu = MiniMarketActions.createMainFrame(AppContext.getConfigStore(), AppContext.getLogger(), null, null, null, false);
        menu.openDesktop(AppContext.getSession().getOperator());
        EventQueue.invokeAndWait(() -> { });

        JTabbedPane tabs = (JTabbedPane) menu.getContentPane();
        assertEquals(3, tabs.getTabCount());
        JTree documents = find(tabs.getComponentAt(0), JTree.class);
        List<String> top = new ArrayList<>();
        for (int i = 0; i < documents.getModel().getChildCount(documents.getModel().getRoot()); i++) {
            top.add(documents.getModel().getChild(documents.getModel().getRoot(), i).toString());
        }
        assertTrue(top.contains(Messages.a().getString("TMiniMarketFunctions.Dostawa_Zewnetrzna")));
        assertTrue(top.contains(Messages.a().getString("TMiniMarketFunctions.Dostawa_Wewnetrzna")));
        assertTrue(top.contains(Messages.a().getString("TMiniMarketFunctions.Harmonogram_zmian_cen")));
        menu.dispose();
    }

    @Test
    void aNewDocumentWithoutItsRightOpensNothing() throws Exception {
        logIn("anna", "tajne");
        RecordingMenuFrame window = new RecordingMenuFrame();
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewExternalDelivery.toString().toLowerCase());

        assertTrue(window.shown.isEmpty());
        assertEquals(List.of(Messages.a().getString("TMiniMarketFunctions.Tworzenie_nowej_dostawy_zewnetrznej")), window.errors);
        window.dispose();
    }

    @Test
    void theReceiptAndTheBreakTakeThePlaceOfTheMenusUntilALogin() throws Exception {
        logIn("anna", "tajne");
        RecordingMenuFrame window = new RecordingMenuFrame();
        JTabbedPane menus = new JTabbedPane();
        window.setContentPane(menus);
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewReceipt.toString().toLowerCase());
        assertEquals(window.view.getParent(), window.getContentPane());
        assertTrue(window.workspace.getTabs()[0] instanceof ProductListModel);

        // the lock of the session, and the login over the wallpaper (MainAppFrame.unlock)
        window.showLockMessage("", window.view, true);
        window.showLockMessage(null, window.view, false);
        assertEquals(menus, window.getContentPane());

        MiniMarketActions.buildActionMap(window).perform(MenuAction.Break.toString().toLowerCase());
        assertEquals(window.view.getParent(), window.getContentPane());
        window.showLockMessage(null, window.view, false);
        assertEquals(menus, window.getContentPane());
        window.dispose();
    }

    /** The back office's window, recording what its actions show and report instead of showing it. */
    static class RecordingMenuFrame extends MainMenuFrame {
        final List<ConfigPanel> shown = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        RecordingMenuFrame() {
            super(AppContext.getConfigStore(), AppContext.getLogger(), null, null, null, false);
        }

        @Override
        public void showView(ConfigPanel view, boolean activate) {
            shown.add(view);
        }

        @Override
        public void showWindow(ConfigPanel window, boolean modal) {
            shown.add(window);
        }

        @Override
        public void showError(String title, String message) {
            errors.add(message);
        }

        @Override
        public void showInfo(String title, String message) {
            errors.add("info: " + message);
        }

        @Override
        public void showMessage(String title, String message) {
            errors.add("message: " + message);
        }

        /** A question of the window is answered yes. */
        @Override
        public Answer confirm(String title, String question) {
            return Answer.YES;
        }

        @Override
        public Answer askQuestion(String title, String question) {
            return confirm(title, question);
        }

        @Override
        public void showError(String title, String message, Throwable cause) {
            errors.add(message + " " + cause);
        }
    }

    private void sqlHere(String command) throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    /** The window built in its host as the program shows it. */
    private static PanelHost host(ConfigPanel window) throws Exception {
        return new PanelHost(null, window);
    }

    private static String row(JTable table, int row) {
        StringBuilder text = new StringBuilder();
        for (int column = 0; column < table.getColumnCount(); column++) {
            text.append(table.getValueAt(row, column)).append('|');
        }
        return text.toString();
    }

    @Test
    void aListOfReclamationsShowsTheDocumentsOfItsStatus() throws Exception {
        logIn("szef", "szef1");
        sqlHere("insert into Document (DocType, Number, Status) values (1006, 'RK/1', 6), (1006, 'RK/2', 0), (1007, 'ST/1', 6)");
        RecordingMenuFrame window = new RecordingMenuFrame();

        MiniMarketActions.buildActionMap(window).perform(MenuAction.ReclamationListRejected.toString().toLowerCase());
        PanelHost rejected = host(window.shown.get(0));
        JTable table = find(rejected.getContentPane(), JTable.class);
        assertEquals(1, table.getRowCount());
        assertTrue(row(table, 0).contains("RK/1"), row(table, 0));
        rejected.dispose();
        window.dispose();
    }

    @Test
    void theQuickTransferSavesItsDocument() throws Exception {
        logIn("szef", "szef1");
        sqlHere("insert into Product (Code, Name, SalePrice, VatRate) values ('P1', 'Chleb', 4.50, 8)");
        RecordingMenuFrame window = new RecordingMenuFrame();

        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewProductTransferQuick.toString().toLowerCase());
        PanelHost dialog = host(window.shown.get(0));
        List<JTextField> fields = new ArrayList<>();
        collect(dialog.getContentPane(), JTextField.class, fields);
        fields.get(0).setText("P1");
        fields.get(1).setText("2");
        window.shown.get(0).close(true);

        try (Connection c = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
             Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("select d.DocType, r.ItemCode, r.Quantity, r.Price, r.VatRate from Document d join DocumentRow r on r.DocId = d.DocId")) {
            assertTrue(rs.next());
            assertEquals(1013, rs.getInt(1));
            assertEquals("P1", rs.getString(2));
            assertEquals(0, rs.getBigDecimal(3).compareTo(new BigDecimal("2")));
            assertEquals(0, rs.getBigDecimal(4).compareTo(new BigDecimal("4.50")));
            assertEquals(0, rs.getBigDecimal(5).compareTo(new BigDecimal("8")));
        }
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        window.dispose();
    }

    @Test
    void aNewInternalDeliveryFromTheMenuIsSavedAndListed() throws Exception {
        logIn("szef", "szef1");
        sqlHere("insert into Product (Code, Name, SalePrice) values ('P1', 'Chleb', 4.50)");
        RecordingMenuFrame window = new RecordingMenuFrame();

        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewInternalDelivery.toString().toLowerCase());
        DeliveryVisualEditor editor = (DeliveryVisualEditor) window.shown.get(0);
        PanelHost host = host(editor);
        editor.addItem("P1", Amounts.of(3));
        editor.close(true);

        MiniMarketActions.buildActionMap(window).perform(MenuAction.InternalDeliveryList.toString().toLowerCase());
        PanelHost list = host(window.shown.get(1));
        JTable table = find(list.getContentPane(), JTable.class);
        assertEquals(1, table.getRowCount());
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        list.dispose();
        host.dispose();
        window.dispose();
    }

    @Test
    void anExternalOrderPickedForAcceptanceOpensInItsEditor() throws Exception {
        logIn("szef", "szef1");
        sqlHere("insert into Document (DocType, Number, Status) values (1012, 'ZZ/1', 0)");
        RecordingMenuFrame window = new RecordingMenuFrame();

        MiniMarketActions.buildActionMap(window).perform(MenuAction.ExternalOrderAcceptation.toString().toLowerCase());
        PanelHost picker = host(window.shown.get(0));
        JTable table = find(picker.getContentPane(), JTable.class);
        assertEquals(1, table.getRowCount());
        table.setRowSelectionInterval(0, 0);
        List<javax.swing.JButton> buttons = new ArrayList<>();
        collect(picker.getContentPane(), javax.swing.JButton.class, buttons);
        buttons.stream().filter(b -> b.getText().equals(Messages.getBundle().getString("TMiniMarketFunctions.Wybierz"))).findFirst().get().doClick();

        assertTrue(window.shown.get(1) instanceof StockDocumentsPanel, window.errors.toString());
        assertEquals("ZZ/1", ((DeliveryVisualEditor) window.shown.get(1)).getData().getNumber());
        picker.dispose();
        window.dispose();
    }

    @Test
    void theCommentTextsOfAKindComeFromTheDatabase() throws Exception {
        sqlHere("insert into Config (ParamGroup, ParamName, Ordinal, ParamValue) values "
                + "('DocumentTexts', 'WASTE', 0, 'Przeterminowane'), ('DocumentTexts', 'WASTE', 1, 'Uszkodzone'), "
                + "('DocumentCommentObligatory', 'WASTE', 0, 'Y')");

        DocumentTypeConfig waste = MiniMarketActions.loadDocumentTexts(DocumentKind.WASTE);
        assertEquals(List.of("Przeterminowane", "Uszkodzone"), List.of(waste.values));
        assertTrue(waste.enabled);
        DocumentTypeConfig other = MiniMarketActions.loadDocumentTexts(DocumentKind.INVENTORY);
        assertEquals(0, other.values.length);
        assertEquals(false, other.enabled);
    }

    static <T> void collect(java.awt.Component c, Class<T> type, List<T> found) {
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof java.awt.Container) {
            for (java.awt.Component child : ((java.awt.Container) c).getComponents()) {
                collect(child, type, found);
            }
        }
    }

    /** The first component of the type in the component's tree. */
    static <T> T find(java.awt.Component c, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(c, type, found);
        return found.get(0);
    }
}
