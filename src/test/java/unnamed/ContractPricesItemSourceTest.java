package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The contract products that a packaging turnover or an external order picks from and reprices its
 * rows with (table ContractPrice), through the document's item source. Needs PostgreSQL on
 * localhost:5432.
 */
class ContractPricesItemSourceTest extends ProgramDatabaseTest {

    @Test
    void contractProductsAndPricesOfTheDocumentsContractor() throws Exception {
        Connection connection = AppContext.getConnection();
        try (Statement s = connection.createStatement()) {
            s.execute("INSERT INTO Contractor (ContractorId, Code, Name) VALUES (71, 'D71', 'Dostawca')");
            s.execute("INSERT INTO Product (Code, Name, SalePrice) VALUES ('K1', 'Skrzynka', 9.00), ('K2', 'Paleta', 40.00)");
            s.execute("INSERT INTO ContractPrice (ContractorId, ProductId, Price, ValidTo) SELECT 71, ProductId, 7.50, NULL FROM Product WHERE Code = 'K1'");
            s.execute("INSERT INTO ContractPrice (ContractorId, ProductId, Price, ValidTo) SELECT 71, ProductId, 30.00, DATE '2000-01-01' FROM Product WHERE Code = 'K2'");
        }
        DocumentView turnover = new DocumentView(1016, DocumentKind.EXTERNAL_DELIVERY);
        assertNull(turnover.getItemSource());
        turnover.setSupplier(new Contractor(71, "D71", "Dostawca", "", ""));
        turnover.setDate(CalendarDates.today());

        DocumentItem[] items = turnover.getItemSource().loadItems();
        assertEquals(1, items.length);
        assertEquals("K1", items[0].product.getCode());
        assertEquals(0, items[0].total.compareTo(Amounts.parse("7.50")));
        assertEquals(0, turnover.getItemSource().getPrice(items[0].product.getKey()).compareTo(Amounts.parse("7.50")));
        Product expired = Product.findByCode(connection, "K2");
        assertThrows(DocumentPriceException.class, () -> turnover.getItemSource().getPrice(expired.getKey()));
    }
}
