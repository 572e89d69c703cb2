/*
 * Checks that clicking the partner button of a packaging turnover editor loads that partner's
 * contract products and prices. The setup gives one contractor two products and two contract
 * prices: one with no valid-to date at 7.50, and one whose valid-to date lies in the past. Only
 * the open-ended product may reach the editor's items, with its row total at the contract price.
 * The editor's price helper must return that price for it and throw DocumentPriceException for the
 * expired one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The contract products that a packaging turnover picks from and reprices its rows with (table
 * ContractPrice): the editor loads them from the document's item source when its partner is
 * chosen. Needs PostgreSQL on localhost:5432 and a display (Xvfb).
 */
class ContractPricesItemSourceTest extends ProgramDatabaseTest {

    @Test
    void choosingThePartnerLoadsItsValidContractProductsAndPrices() throws Exception {
        IssuingEditorsTest.addContractor("D71", "Dostawca", 1, false, "ZarejestrowanyJakoCzynny");
        Connection connection = AppContext.getConnection();
        try (Statement s = connection.createStatement()) {
            s.execute("INSERT INTO Product (Code, Name, SalePrice) VALUES ('K1', 'Skrzynka', 9.00), ('K2', 'Paleta', 40.00)");
            // INSERT ... SELECT finds the generated ContractorId and ProductId by code, so the
            // test does not depend on key values; a NULL ValidTo leaves this price without an end.
            s.execute("INSERT INTO ContractPrice (ContractorId, ProductId, Price, ValidTo) SELECT c.ContractorId, p.ProductId, 7.50, NULL"
                    + " FROM Contractor c, Product p WHERE c.Code = 'D71' AND p.Code = 'K1'");
            // The ValidTo date lies before the document date set below, so this contract price
            // counts as expired.
            s.execute("INSERT INTO ContractPrice (ContractorId, ProductId, Price, ValidTo) SELECT c.ContractorId, p.ProductId, 30.00, DATE '2000-01-01'"
                    + " FROM Contractor c, Product p WHERE c.Code = 'D71' AND p.Code = 'K2'");
        }
        DocumentView turnover = new DocumentView(1016, DocumentKind.PRZYJECIE_ZUZYTYCH_OPAKOWAN);
        // Validity is judged against this date: the open-ended price stays valid and the dated one
        // has already ended.
        turnover.setDate(CalendarDates.today());
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        PackagingTurnoverEditor editor = PackagingTurnoverEditorTest.editor(turnover, window, new ActionBar(window));
        new PanelHost(null, editor);
        // Clicking the partner button is what triggers the load from the document's item source.
        editor.partnerButton.doClick();

        assertEquals(1, editor.items.length);
        assertEquals("K1", editor.items[0].product.getCode());
        assertEquals(0, editor.items[0].total.compareTo(Amounts.parse("7.50")));
        assertEquals(0, editor.priceHelper.getPrice(editor.items[0].product.getKey()).compareTo(Amounts.parse("7.50")));
        Product expired = Product.findByCode(connection, "K2");
        // K2 is in ContractPrice, but its price lookup throws, so an expired contract neither
        // lists the product nor prices it.
        assertThrows(DocumentPriceException.class, () -> editor.priceHelper.getPrice(expired.getKey()));
    }
}
