/*
 * Runs each back-office "new document" entry through MiniMarketActions with a recording menu frame
 * and checks the class of the panel it shows. In that panel, used as a DeliveryVisualEditor, the
 * test adds one product row and saves it with its save button. The saved row is then read from
 * Document and DocumentRow, and the entry's list is opened to find the one document. A further
 * test checks two columns of the external delivery's editor.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The panels that DocumentViewFactory builds for the back office's "new document" entries: each
 * entry opens the panel that its handler names, where a row is added and the document is saved
 * with its button. Needs PostgreSQL on localhost:5432 and a display.
 */
class DocumentViewPanelsTest extends ProgramDatabaseTest {

    /**
     * Each row gives the menu entry, the panel class it must show, the DocType of the saved
     * document and the list entry that must then show that document.
     */
    @ParameterizedTest
    @CsvSource({
        "InternalDeliveryManualCorrection, unnamed.TextDocumentsPanel, 1004, InternalDeliveryCorrectionList",
        "NewZamowienieZewnetrzne, unnamed.StockDocumentsPanel, 1012, ZamowienieZewnetrzneList",
        "NewReclamation, unnamed.DispatchDocumentsPanel, 1006, ReclamationListActive",
        "NewFormulaDelivery, unnamed.PrintDocumentsPanel, 10, FormulaDeliveryList",
        "NewPrzesuniecieTowarowPrzecenionych, unnamed.ServiceDocumentsPanel, 1013, PrzesuniecieTowarowPrzecenionychList",
        "NewExternalDelivery, unnamed.PrimaryDocumentsPanel, 1001, ExternalDeliveryList",
    })
    void aNewDocumentIsMadeAndSavedInThePanelOfItsEntry(String entry, String panel, int type, String list) throws Exception {
        MainAppFrame frame = new MainAppFrame("test");
        try (Statement s = AppContext.getConnection().createStatement()) {
            // The operator and the product P1 are stored before logIn; the row added below is
            // looked up by P1's code.
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
            s.execute("insert into Product (Code, Name, SalePrice) values ('P1', 'Chleb', 4.50)");
        }
        logIn(frame);
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();

        MiniMarketActions.buildActionMap(window).perform(entry.toLowerCase());
        // The first panel recorded by the menu frame must be of the named class; the frame's
        // recorded errors serve as the failure message.
        assertEquals(Class.forName(panel), window.shown.get(0).getClass(), window.errors.toString());
        DeliveryVisualEditor editor = (DeliveryVisualEditor) window.shown.get(0);
        PanelHost host = new PanelHost(null, editor);
        editor.addItem("P1", Amounts.of(3));
        // The save button is matched by the end of its text, the translated
        // TVEExternalDelivery.Zapis, and then clicked.
        find(host, JButton.class, b -> b.getText().endsWith(Translations.get().getString("TVEExternalDelivery.Zapis"))).doClick();

        try (Statement s = AppContext.getConnection().createStatement();
             ResultSet rs = s.executeQuery("select r.ItemCode, r.Quantity, d.DocType from Document d join DocumentRow r on r.DocId = d.DocId")) {
            assertTrue(rs.next(), window.errors.toString());
            assertEquals("P1", rs.getString(1));
            assertEquals(3, rs.getBigDecimal(2).intValue());
            assertEquals(type, rs.getInt(3));
        }
        // The list opens as the second shown panel and must hold exactly that one document.
        MiniMarketActions.buildActionMap(window).perform(list.toLowerCase());
        PanelHost listed = new PanelHost(null, window.shown.get(1));
        assertEquals(1, find(listed, javax.swing.JTable.class).getRowCount());
        listed.dispose();
        assertTrue(window.errors.isEmpty(), window.errors.toString());
        host.dispose();
        window.dispose();
        frame.dispose();
    }

    @org.junit.jupiter.api.Test
    void theExternalDeliveryShowsItsPricesAndVat() throws Exception {
        MainAppFrame frame = new MainAppFrame("test");
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
        }
        logIn(frame);
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();

        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewExternalDelivery.toString().toLowerCase());
        DeliveryVisualEditor editor = (DeliveryVisualEditor) window.shown.get(0);
        // The editor's columns must include the VAT rate and the net purchase price.
        assertTrue(java.util.Arrays.stream(editor.columns).anyMatch(c -> c.getColumnId() == ColumnType.VATRATE));
        assertTrue(java.util.Arrays.stream(editor.columns).anyMatch(c -> c.getColumnId() == ColumnType.PRICENETTOPURCHASE));
        window.dispose();
        frame.dispose();
    }
}
