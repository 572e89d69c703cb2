/*
 * The menu is tested through the base class ProgramDatabaseTest, which supplies SERVER, database
 * and the helpers used here, such as find, findAll, showing, labels, answerQuestion and
 * answerLater. Each test logs in one of two seeded operators and runs a menu action. It builds
 * MiniMarketActions' action map on a RecordingMenuFrame and performs the enum name in lower case.
 * Panels the action would show are captured in order in shown, and reported texts are captured in
 * errors. The test then hosts a captured panel in a PanelHost to find its tables, lists and
 * buttons. Saved data is checked in the UI and by direct SQL on the same database.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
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

    /**
     * This frame owns the SessionLogin used by logIn.
     */
    private MainAppFrame frame;

    @BeforeEach
    void addOperators() throws Exception {
        // Seeds a level 0 and a level 2 operator for the logins below.
        try (Connection c = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
             Statement s = c.createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values "
                    + "('anna', 'Anna Kasjer', 'tajne', 0), ('szef', 'Jan Kierownik', 'szef1', 2)");
        }
        // Sets the required level of the new external delivery to 2 before any login, so the level
        // 0 operator is refused it.
        AppContext.getConfigStore().setString("Privileges", "NewExternalDelivery", "2");
        frame = new MainAppFrame("test");
    }

    @AfterEach
    void closeFrame() {
        frame.dispose();
    }

    /**
     * Each call switches the session's operator, so a test can log in twice in a row.
     */
    private void logIn(String login, String password) throws Exception {
        SessionLogin session = SessionLogin.getInstance(frame);
        session.setCredentials(login, password);
        session.register(new OperatorLogin(), null);
        session.checkLoginResult();
    }

    @Test
    void aFunctionOfTheBackOfficeTakesItsLevelFromThePrivileges() throws Exception {
        logIn("anna", "tajne");
        // Level 0 against a required 2 gives the AUTORIZATION state; the level 2 operator gets
        // AVAILABLE below.
        assertEquals(AuthorizationState.AUTORIZATION, AppContext.getAccessControl().getAvailability(Authorities.NEW_EXTERNAL_DELIVERY));
        // a function without a level of its own is the cashier's, and the level is written back
        assertEquals(AuthorizationState.AVAILABLE, AppContext.getAccessControl().getAvailability(Authorities.NEW_RETURN_TO_SUPPLIER));
        // The missing level is stored back as "0".
        assertEquals("0", AppContext.getConfigStore().getValue("Privileges", "NewReturnToSupplier"));

        logIn("szef", "szef1");
        assertEquals(AuthorizationState.AVAILABLE, AppContext.getAccessControl().getAvailability(Authorities.NEW_EXTERNAL_DELIVERY));
    }

    @Test
    void theBackOfficeStartsWithItsMenuTree() throws Exception {
        logIn("szef", "szef1");
        // The full back office frame is built for the operator logged in above.
        MainAppFrame menu = MiniMarketActions.createMainFrame(AppContext.getConfigStore(), AppContext.getLogger(), null, null, null, false);
        menu.openDesktop(AppContext.getSession().getOperator());
        // The empty task runs only after the events openDesktop queued, so the tree exists before
        // it is read.
        EventQueue.invokeAndWait(() -> { });

        // The first of the three tabs holds the documents tree. Its top nodes are compared with
        // the bundle texts rather than literals.
        JTabbedPane tabs = (JTabbedPane) menu.getContentPane();
        assertEquals(3, tabs.getTabCount());
        JTree documents = find(tabs.getComponentAt(0), JTree.class);
        List<String> top = new ArrayList<>();
        for (int i = 0; i < documents.getModel().getChildCount(documents.getModel().getRoot()); i++) {
            top.add(documents.getModel().getChild(documents.getModel().getRoot(), i).toString());
        }
        assertTrue(top.contains(Messages.getBundle().getString("TMiniMarketFunctions.Dostawa_Zewnetrzna")));
        assertTrue(top.contains(Messages.getBundle().getString("TMiniMarketFunctions.Dostawa_Wewnetrzna")));
        assertTrue(top.contains(Messages.getBundle().getString("TMiniMarketFunctions.Harmonogram_zmian_cen")));
        menu.dispose();
    }

    @Test
    void aNewDocumentWithoutItsRightOpensNothing() throws Exception {
        logIn("anna", "tajne");
        RecordingMenuFrame window = new RecordingMenuFrame();
        // The lower-cased enum name is the key the action map is performed by.
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewExternalDelivery.toString().toLowerCase());

        // The refused action shows nothing and reports exactly one error with the bundle text.
        assertTrue(window.shown.isEmpty());
        assertEquals(List.of(Messages.getBundle().getString("TMiniMarketFunctions.Tworzenie_nowej_dostawy_zewnetrznej")), window.errors);
        window.dispose();
    }

    @Test
    void theReceiptAndTheBreakTakeThePlaceOfTheMenusUntilALogin() throws Exception {
        logIn("anna", "tajne");
        RecordingMenuFrame window = new RecordingMenuFrame();
        JTabbedPane menus = new JTabbedPane();
        window.setContentPane(menus);
        // NewReceipt puts its view's parent in place of the menus, with a ProductListModel as the
        // workspace's first tab.
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewReceipt.toString().toLowerCase());
        assertEquals(window.view.getParent(), window.getContentPane());
        assertTrue(window.workspace.getTabs()[0] instanceof ProductListModel);

        // the lock of the session, and the login over the wallpaper (MainAppFrame.unlock)
        window.showLockMessage("", window.view, true);
        // Releasing the lock restores the menus pane that was set before the receipt.
        window.showLockMessage(null, window.view, false);
        assertEquals(menus, window.getContentPane());

        // Break replaces the menus in the same way, and the same release brings them back.
        MiniMarketActions.buildActionMap(window).perform(MenuAction.Break.toString().toLowerCase());
        assertEquals(window.view.getParent(), window.getContentPane());
        window.showLockMessage(null, window.view, false);
        assertEquals(menus, window.getContentPane());
        window.dispose();
    }

    /** The back office's window, recording what its actions show and report instead of showing it. */
    static class RecordingMenuFrame extends MainMenuFrame {
        /**
         * Views and windows both go here in the order they are asked for, so tests read them by
         * index.
         */
        final List<ConfigPanel> shown = new ArrayList<>();
        /**
         * Errors go in plain, while info and messages carry the "info: " and "message: " prefixes.
         * An empty list therefore means nothing at all was reported.
         */
        final List<String> errors = new ArrayList<>();

        RecordingMenuFrame() {
            super(AppContext.getConfigStore(), AppContext.getLogger(), null, null, null, false);
        }

        @Override
        public void showView(ConfigPanel view, boolean activate) {
            // Nothing is displayed; the panel is only recorded.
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
            // Delegates to confirm, so every question is answered YES.
            return confirm(title, question);
        }

        @Override
        public Answer ask(String title, String question, IconSource yesIcon, String yesText, String noText, IconSource icon) {
            return confirm(title, question);
        }

        @Override
        public void showError(String title, String message, Throwable cause) {
            // The cause is appended through its toString.
            errors.add(message + " " + cause);
        }
    }

    /**
     * Opens a fresh connection for each command and closes it afterwards.
     */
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

    /**
     * Joins every cell of the row, each followed by '|', e.g. "RK/1|...|", so a test can look for
     * a value without knowing its column. A null cell appears as "null".
     */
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
        // Two documents of type 1006 with statuses 6 and 0, one of type 1007 and one of type 1.
        sqlHere("insert into Document (DocType, Number, Status) values (1006, 'RK/1', 6), (1006, 'RK/2', 0), (1007, 'ST/1', 6), (1, 'PA/1', 1)");
        RecordingMenuFrame window = new RecordingMenuFrame();

        // The rejected list shows only the type 1006 document with status 6.
        MiniMarketActions.buildActionMap(window).perform(MenuAction.ReclamationListRejected.toString().toLowerCase());
        PanelHost rejected = host(window.shown.get(0));
        JTable table = find(rejected.getContentPane(), JTable.class);
        assertEquals(1, table.getRowCount());
        assertTrue(row(table, 0).contains("RK/1"), row(table, 0));
        rejected.dispose();

        // the whole list of reclamations, and the receipts' list
        MiniMarketActions.buildActionMap(window).perform(MenuAction.ReclamationList.toString().toLowerCase());
        // The second shown panel is the full list, with both type 1006 documents.
        PanelHost all = host(window.shown.get(1));
        assertEquals(2, find(all.getContentPane(), JTable.class).getRowCount());
        all.dispose();
        // The receipts' list shows only the type 1 document.
        MiniMarketActions.buildActionMap(window).perform(MenuAction.ReceiptList.toString().toLowerCase());
        PanelHost receipts = host(window.shown.get(2));
        table = find(receipts.getContentPane(), JTable.class);
        assertEquals(1, table.getRowCount());
        assertTrue(row(table, 0).contains("PA/1"), row(table, 0));
        receipts.dispose();
        window.dispose();
    }

    @Test
    void theQuickTransferSavesItsDocument() throws Exception {
        logIn("szef", "szef1");
        // VatRate 8 is expected to be copied onto the document row.
        sqlHere("insert into Product (Code, Name, SalePrice, VatRate) values ('P1', 'Chleb', 4.50, 8)");
        RecordingMenuFrame window = new RecordingMenuFrame();

        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewProductTransferQuick.toString().toLowerCase());
        PanelHost dialog = host(window.shown.get(0));
        // Text fields are found in layout order: the first takes the item code, the second the
        // quantity.
        List<JTextField> fields = findAll(dialog.getContentPane(), JTextField.class);
        fields.get(0).setText("P1");
        fields.get(1).setText("2");
        // Closing with true saves the transfer.
        window.shown.get(0).close(true);

        // The join returns the saved document's type 1013 and its row, with the price and VAT rate
        // taken from the product.
        try (Connection c = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
             Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("select d.DocType, r.ItemCode, r.Quantity, r.Price, r.VatRate from Document d join DocumentRow r on r.DocId = d.DocId")) {
            assertTrue(rs.next());
            assertEquals(1013, rs.getInt(1));
            assertEquals("P1", rs.getString(2));
            // compareTo ignores scale, so a stored 2.000 still equals 2.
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
        // The action shows the editor directly as its first panel.
        DeliveryVisualEditor editor = (DeliveryVisualEditor) window.shown.get(0);
        // its window opens packed round the editor (made to fit the test's screen) and centred: the
        // bounds that open gives it, since without a window manager X may report it at 0,0
        java.awt.Rectangle[] opened = new java.awt.Rectangle[1];
        // Records the bounds that open() sets. A one-element array lets the anonymous class store
        // into a variable that stays effectively final.
        PanelHost host = new PanelHost(null, editor) {
            @Override
            public void setBounds(int x, int y, int width, int height) {
                opened[0] = new java.awt.Rectangle(x, y, width, height);
                super.setBounds(x, y, width, height);
            }
        };
        // A small preferred size makes the packed window fit any test screen.
        editor.setPreferredSize(new java.awt.Dimension(300, 200));
        // Runs open on the event thread and waits for it.
        javax.swing.SwingUtilities.invokeAndWait(host::open);
        java.awt.Rectangle screen = host.getGraphicsConfiguration().getBounds();
        // The size must equal the packed preferred size. The position must be centred, with a
        // tolerance of 1 for integer halving: a screen 1024 wide and a window 301 wide give x =
        // (1024 - 301) / 2 = 361.
        assertEquals(host.getPreferredSize(), opened[0].getSize());
        assertEquals(screen.x + (screen.width - opened[0].width) / 2, opened[0].x, 1);
        assertEquals(screen.y + (screen.height - opened[0].height) / 2, opened[0].y, 1);
        // One item of quantity 3, saved by close(true).
        editor.addItem("P1", Amounts.of(3));
        editor.close(true);

        // The list then shows that single saved delivery.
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
    void theInternalDeliverysLabelsArePrintedAsTheLabelWindowChoosesThem() throws Exception {
        logIn("szef", "szef1");
        sqlHere("insert into Product (Code, Name, SalePrice) values ('P1', 'Chleb', 4.50), ('P2', 'Mleko', 3.20)");
        // Caps the label count at 5.
        AppContext.getConfiguration().setString("Receipt", "MaxLabelCount", "5");
        // Collects each printed label as a list of its values.
        List<List<Object>> labels = labels();
        RecordingMenuFrame window = new RecordingMenuFrame();
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewInternalDelivery.toString().toLowerCase());
        InternalDeliveryEditor editor = (InternalDeliveryEditor) window.shown.get(0);
        PanelHost host = host(editor);
        editor.addItem("P1", Amounts.of(3));
        editor.addItem("P2", Amounts.of(4));

        // invokeLater is used because the action opens a modal dialog that would block this
        // thread. showing waits for the dialog that holds the label panel.
        javax.swing.SwingUtilities.invokeLater(() -> editor.toolbar.perform("WydrukEtykiet"));
        javax.swing.JDialog shown = showing(javax.swing.JDialog.class, d -> find(d, DeliveryLabelDialog.class) != null);
        DeliveryLabelDialog dialog = find(shown, DeliveryLabelDialog.class);
        // more than [Receipt] MaxLabelCount is refused with a warning, the count kept
        Object count = dialog.model.getValueAt(1, 2);
        // A count of 9 is above the cap of 5. The warning is answered with OK, and its text must
        // end with "5."
        javax.swing.SwingUtilities.invokeLater(() -> dialog.model.setValueAt(9, 1, 2));
        assertTrue(answerQuestion(javax.swing.JOptionPane.OK_OPTION).toString().endsWith("5."));
        // On the event thread, the refused edit must have left the count unchanged. The count is
        // then set to 2 and row 0's print mark is cleared before the print button is clicked.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            assertEquals(count, dialog.model.getValueAt(1, 2));
            dialog.model.setValueAt(2, 1, 2);
            dialog.model.setValueAt(false, 0, 3);
            find(dialog, javax.swing.JButton.class, PrintMessages.getBundle().getString("TVEPrintLabelFromDelivery.Drukuj")).doClick();
        });
        // Only the second item is printed, twice, each label carrying its code, name and sale
        // price.
        assertEquals(2, labels.size(), labels.toString());
        assertEquals(List.of("P2", "Mleko", Amounts.parse("3.20")), labels.get(0));
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        host.dispose();
        window.dispose();
    }

    @Test
    void theCommentOfADocumentIsChosenAmongTheTextsOfItsKind() throws Exception {
        logIn("szef", "szef1");
        // Two texts for WASTE, with ordinals 0 and 1.
        sqlHere("insert into Config (ParamGroup, ParamName, Ordinal, ParamValue) values "
                + "('DocumentTexts', 'WASTE', 0, 'Przeterminowane'), ('DocumentTexts', 'WASTE', 1, 'Uszkodzone')");
        sqlHere("insert into Product (Code, Name, SalePrice) values ('P1', 'Chleb', 4.50)");
        RecordingMenuFrame window = new RecordingMenuFrame();
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewWaste.toString().toLowerCase());
        WasteDocumentEditor editor = (WasteDocumentEditor) window.shown.get(0);
        PanelHost host = host(editor);
        editor.addItem("P1", Amounts.of(1));

        // the not-chosen entry leaves no comment, a text of the kind is taken; the licence grants no kind a typed one
        for (int choice : new int[] {0, 2}) {
            // Each pass opens the choice window as the last shown panel. It lists three entries,
            // the not-chosen entry plus the two texts, and no text field to type into.
            editor.toolbar.perform("AddDocComment");
            PanelHost choices = host(window.shown.get(window.shown.size() - 1));
            javax.swing.JList<?> list = find(choices, javax.swing.JList.class);
            assertEquals(3, list.getModel().getSize());
            assertTrue(findAll(choices, JTextField.class).isEmpty());
            list.setSelectedIndex(choice);
            find(choices, javax.swing.JButton.class, "OK").doClick();
            // Index 0 clears the comment, and index 2 takes the second text.
            assertEquals(choice == 0 ? "" : "Uszkodzone", editor.commentChoice.getText());
        }
        // Saves with the last choice, which is then read from the table.
        editor.close(true);
        try (Connection c = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
             Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("select Comment from Document where DocType = 1007")) {
            assertTrue(rs.next());
            assertEquals("Uszkodzone", rs.getString(1));
        }
        host.dispose();
        window.dispose();
    }

    @Test
    void aReclamationIsSavedWithTheStatusChosenAndListedByIt() throws Exception {
        logIn("szef", "szef1");
        sqlHere("insert into Product (Code, Name, SalePrice) values ('P1', 'Chleb', 4.50)");
        // a status that the reclamations do not name reads as the first one
        sqlHere("insert into Document (DocType, Number, Status) values (1006, 'RK/9', 9)");
        RecordingMenuFrame window = new RecordingMenuFrame();
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewReclamation.toString().toLowerCase());
        ReclamationDialog editor = (ReclamationDialog) window.shown.get(0);
        PanelHost host = host(editor);
        editor.addItem("P1", Amounts.of(2));

        // The status list becomes the second shown panel.
        editor.chooseStatus();
        PanelHost statuses = host(window.shown.get(1));
        javax.swing.JList<?> list = find(statuses, javax.swing.JList.class);
        assertEquals("Zaakceptowana", list.getModel().getElementAt(0));
        // the statuses offered are those that the first commit's SevenStatusEditor allows
        assertEquals(java.util.Arrays.stream(new SevenStatusEditor(null, null, false).getAllowedStatuses(0)).map(StatusItem::getName).toList(),
                java.util.stream.IntStream.range(0, list.getModel().getSize()).mapToObj(list.getModel()::getElementAt).toList());
        list.setSelectedIndex(0);
        // A confirmation is raised by OK. answerLater answers it from another thread, and join
        // waits until it has been answered.
        Thread answer = answerLater(javax.swing.JOptionPane.YES_OPTION);
        find(statuses, javax.swing.JButton.class, "OK").doClick();
        answer.join();
        assertEquals("Zaakceptowana", editor.statusLabel.getText());
        ((JTextField) editor.commentField.getComponent()).setText("Uszkodzony");
        // The save button is found by its text ending. Afterwards the toolbar has no Zapis button
        // any more.
        find(host, javax.swing.JButton.class, b -> b.getText().endsWith(Translations.getBundle().getString("TVEExternalDelivery.Zapis"))).doClick();
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        assertEquals(null, editor.toolbar.getButton("Zapis"));

        // The list holds both documents. The Status column is found by name, and the saved row by
        // comparing against RK/9, since the row order is not fixed.
        MiniMarketActions.buildActionMap(window).perform(MenuAction.ReclamationList.toString().toLowerCase());
        PanelHost listed = host(window.shown.get(2));
        JTable table = find(listed.getContentPane(), JTable.class);
        assertEquals(2, table.getRowCount());
        int status = 0;
        while (!table.getColumnName(status).equals("Status")) {
            status++;
        }
        int saved = "RK/9".equals(table.getValueAt(0, 0)) ? 1 : 0;
        // The saved reclamation shows status 1, and RK/9's status 9 shows as 0.
        assertEquals(1, table.getValueAt(saved, status));
        assertEquals(0, table.getValueAt(1 - saved, status));
        try (Connection c = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
             Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("select Status, Comment from Document where DocType = 1006 and Number is distinct from 'RK/9'")) {
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
            assertEquals("Uszkodzony", rs.getString(2));
        }

        // the saved reclamation opens from the list in its editor
        table.setRowSelectionInterval(saved, saved);
        // A click event with click count 2 opens the selected document as the fourth shown panel.
        table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
        assertEquals("Zaakceptowana", ((DispatchDocumentsPanel) window.shown.get(3)).statusLabel.getText());
        // its last status is 6, the one that the rejected reclamations' list shows (StatusFilter)
        ((ReclamationDialog) window.shown.get(3)).chooseStatus();
        // The fourth status offered is read from a newly hosted status list.
        assertEquals("Odrzucona", find(host(window.shown.get(4)), javax.swing.JList.class).getModel().getElementAt(3));
        listed.dispose();
        host.dispose();
        window.dispose();
    }

    @Test
    void anExternalOrderPickedForAcceptanceOpensInItsEditor() throws Exception {
        logIn("szef", "szef1");
        // A single document of type 1012 is waiting to be picked.
        sqlHere("insert into Document (DocType, Number, Status) values (1012, 'ZZ/1', 0)");
        RecordingMenuFrame window = new RecordingMenuFrame();

        MiniMarketActions.buildActionMap(window).perform(MenuAction.ExternalOrderAcceptation.toString().toLowerCase());
        PanelHost picker = host(window.shown.get(0));
        JTable table = find(picker.getContentPane(), JTable.class);
        assertEquals(1, table.getRowCount());
        table.setRowSelectionInterval(0, 0);
        // Picking opens the document's editor as the second shown panel; the errors are printed if
        // it does not.
        find(picker, javax.swing.JButton.class, Messages.getBundle().getString("TMiniMarketFunctions.Wybierz")).doClick();

        assertTrue(window.shown.get(1) instanceof StockDocumentsPanel, window.errors.toString());
        assertEquals("ZZ/1", ((DeliveryVisualEditor) window.shown.get(1)).getData().getNumber());
        picker.dispose();
        window.dispose();
    }

    /** A list dialog on DocumentListPanel: its own titles, its documents, and the chosen one opens. */
    @Test
    void thePackagingTurnoverListOpensTheChosenDocument() throws Exception {
        logIn("szef", "szef1");
        sqlHere("insert into Document (DocType, Number, Status) values (1016, 'OO/1', 0), (1007, 'ST/1', 0)");
        RecordingMenuFrame window = new RecordingMenuFrame();

        MiniMarketActions.buildActionMap(window).perform(MenuAction.ObrotOpakowaniamiList.toString().toLowerCase());
        PanelHost list = host(window.shown.get(0));
        // The title comes from the bundle, and a label with this literal text must be present.
        assertEquals(MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_obrotu_opakowaniami"), list.getTitle());
        assertNotNull(find(list, javax.swing.JLabel.class, l -> "Lista dokumentów: obrotu opakowaniami".equals(l.getText())));
        JTable table = find(list.getContentPane(), JTable.class);
        // Only the type 1016 document is listed.
        assertEquals(1, table.getRowCount());
        table.setRowSelectionInterval(0, 0);
        find(list, javax.swing.JButton.class, MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.Wybierz")).doClick();

        assertEquals("OO/1", ((DeliveryVisualEditor) window.shown.get(1)).getData().getNumber(), window.errors.toString());
        list.dispose();
        window.dispose();
    }

    @Test
    void theCommentTextsOfAKindComeFromTheDatabase() throws Exception {
        sqlHere("insert into Config (ParamGroup, ParamName, Ordinal, ParamValue) values "
                + "('DocumentTexts', 'WASTE', 0, 'Przeterminowane'), ('DocumentTexts', 'WASTE', 1, 'Uszkodzone'), "
                + "('DocumentCommentObligatory', 'WASTE', 0, 'Y')");

        // WASTE's texts come back in ordinal order, and the Y flag makes enabled true. INVENTORY
        // has no rows, so it gets an empty array and false.
        DocumentTypeConfig waste = MiniMarketActions.loadDocumentTexts(DocumentKind.WASTE);
        assertEquals(List.of("Przeterminowane", "Uszkodzone"), List.of(waste.values));
        assertTrue(waste.enabled);
        DocumentTypeConfig other = MiniMarketActions.loadDocumentTexts(DocumentKind.INVENTORY);
        assertEquals(0, other.values.length);
        assertEquals(false, other.enabled);
    }
}
