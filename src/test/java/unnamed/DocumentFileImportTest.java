/*
 * Feeds data collector files to an external issue form's importFromFile and checks the rows it
 * builds. Lines are semicolon-separated: kind, code, quantity, and for PAR a price. Matching of
 * the kind ignores case. Lines with the same code, and for PAR the same price, add up into one
 * row, including a row already on the document. A barcode resolves to its product. An unknown kind
 * is skipped without a message, while unknown codes are gathered into a LineListDialog shown
 * through the window. Window records each panel it shows, so the tests can tell whether that list
 * appeared.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The stock editors' import from a handheld data collector's file (INW and PAR lines) through
 * DocumentItemsImporter. Needs PostgreSQL on localhost:5432 (user and password postgres) and a
 * display (Xvfb).
 */
class DocumentFileImportTest extends ProgramDatabaseTest {

    /** A document window that keeps the lists that it shows. */
    static class Window extends IssuingEditorsTest.Window {
        /**
         * Each panel passed to showWindow, in order; an empty list means the import showed
         * nothing.
         */
        final List<ConfigPanel> shown = new ArrayList<>();

        @Override
        public void showWindow(ConfigPanel window, boolean modal) {
            // Records the panel and then delegates, so the inherited handling, including its error
            // list, still runs.
            shown.add(window);
            super.showWindow(window, modal);
        }
    }

    /**
     * Always writes the same file name, so each call replaces the previous content; each argument
     * becomes one line.
     */
    Path file(String... lines) throws Exception {
        return Files.write(dir.resolve("inwentaryzator.txt"), List.of(lines));
    }

    @Test
    void theLinesOfTheFileAreJoinedAndAddTheirQuantityToTheRowOfTheirCodeOrANewRow() throws Exception {
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        IssuingEditorsTest.addProduct("5900002", "4.00", "10");
        DocumentView issue = new DocumentView(1015, DocumentKind.EXTERNAL_ISSUE);
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        ExternalIssueForm form = IssuingEditorsTest.externalIssue(issue, window, bar);
        PanelHost host = new PanelHost(null, form);
        // An existing row with quantity 1 makes the import add to it: 1 + 2 + 1.5 gives the 4.5
        // checked below.
        form.addItem("5900001", Amounts.of(1));
        // a collector reads barcodes: 5909992 is a barcode of the product 5900002
        pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement()
                .execute("INSERT INTO ProductBarcode (Code, ProductCode) VALUES ('5909992', '5900002')");

        // The lowercase "inw" joins the same row as "INW". The PAR line's barcode 5909992 becomes
        // product 5900002, giving a second row with quantity 3 at 4.99.
        form.importFromFile(file("INW;5900001;2", "inw;5900001;1.5", "PAR;5909992;3;4.99").toFile());
        assertEquals(2, issue.getItems().count());
        assertEquals(0, issue.getItems().getQuantity(0).compareTo(Amounts.of(4.5)));
        assertEquals(0, issue.getItems().getQuantity(1).compareTo(Amounts.of(3)));
        assertEquals(0, issue.getItems().getGrossSalePrice(1).compareTo(Amounts.of(4.99)));
        // No list was shown and no error was reported, because every code resolved to a product.
        assertEquals(List.of(), window.shown);
        assertEquals(List.of(), window.errors);
        host.close();
    }

    @Test
    void priceLinesJoinOnlyAtOnePriceAndALineOfNoKnownKindIsSkippedWhileAnUnknownProductIsListed() throws Exception {
        IssuingEditorsTest.addProduct("5900002", "4.00", "10");
        DocumentView issue = new DocumentView(1015, DocumentKind.EXTERNAL_ISSUE);
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        ExternalIssueForm form = IssuingEditorsTest.externalIssue(issue, window, bar);
        PanelHost host = new PanelHost(null, form);

        // The two PAR lines at 4.99 join into quantity 3. The one at 5.49 gets a row of its own
        // with quantity 5. "INW;5900002" has no quantity and adds nothing. "XYZ" is no known kind
        // and is skipped. 9999999 is no product and goes into the list.
        form.importFromFile(file("PAR;5900002;1;4.99", "PAR;5900002;2;4.99", "PAR;5900002;5;5.49", "INW;5900002", "XYZ;5900002;7",
                "INW;9999999;1").toFile());
        assertEquals(2, issue.getItems().count());
        assertEquals(0, issue.getItems().getQuantity(0).compareTo(Amounts.of(3)));
        assertEquals(0, issue.getItems().getGrossSalePrice(0).compareTo(Amounts.of(4.99)));
        assertEquals(0, issue.getItems().getQuantity(1).compareTo(Amounts.of(5)));
        assertEquals(0, issue.getItems().getGrossSalePrice(1).compareTo(Amounts.of(5.49)));
        // Exactly one panel is shown, and it is the list of lines that could not be matched.
        assertEquals(1, window.shown.size());
        assertTrue(window.shown.get(0) instanceof LineListDialog);
        host.close();
    }
}
