/*
 * Checks the product buffer two ways: through the cashier's login, where the program fills its own
 * buffer from rows inserted into the Product tables, and directly, where each test's buffer is fed
 * cursors of records built by product() and read back by position and barcode. Records resolve
 * their rate and unit against what loadDictionaries put in the buffer. Assertions on the direct
 * buffer follow waitForLoads, and priceChanges keeps the listener's reports in order.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The product buffer: the program's, loaded at the cashier's login from the database
 * with the rates and units of their managers; and the products of a data source's records, by
 * position, barcode and change, with the VAT rates and units that its loaders read from the test
 * database. Needs PostgreSQL on localhost:5432 and a display.
 */
class ProductCatalogueBufferTest extends ProgramDatabaseTest {

    /**
     * Builds the ItemKey values both for the records and for comparing with findByBarcode's
     * results.
     */
    private final KeyMatcher keys = KeyFactory.getInstance();
    private ExecutorService executor;
    private ProductBuffer buffer;
    private final List<long[]> priceChanges = new ArrayList<>();

    /**
     * JUnit runs the superclass's startDatabase first, so this test's database and context exist
     * here.
     */
    @BeforeEach
    void loadDictionaries() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // Id 5 is the unit that product() gives every record, so each record reads back as kg.
            s.execute("INSERT INTO UnitName (UnitNameId, Name) VALUES (5, 'kg')");
        }
        // A new executor is made for each test, since waitForLoads shuts the last one down.
        executor = Executors.newSingleThreadExecutor();
        buffer = new ProductBuffer(executor, null, new AppLogger("test"));
        // Registered before any load, so the first load's report is captured too; the third test
        // counts three reports.
        buffer.addPriceListener(priceChanges::add);
        Row row = new Row(AppContext.getConnection());
        // Rates are loaded before products; a record whose rate id is not among them, such as 9,
        // is left out.
        buffer.loadVatRates(QueryUtils.query(row, "SELECT * FROM VatRate ORDER BY VatRateId", QueryUtils.createParameterList(), (RowMapper) null, false));
        buffer.loadUnits(QueryUtils.query(row, "SELECT * FROM UnitName", QueryUtils.createParameterList(), (RowMapper) null, false));
    }

    /**
     * List.of is immutable, so the records are copied into an ArrayList.
     */
    private static StructListIterator cursor(DataRecord... records) {
        ArrayList<DataRecord> list = new ArrayList<>(List.of(records));
        return new StructListIterator(list);
    }

    /**
     * The barcode goes into both the Barcodes table and DefaultBarcode. Price2Netto 10 is net:
     * with rate 1 at 23 %, 10 × 1.23 is the 12.30 gross that the second test expects, and Quantity
     * 2.5 reads back as 2.500.
     */
    private StructValue product(int id, String name, String barcode, int vatRateId, String grossPrice) {
        StructValue product = new StructValue();
        product.setIdentifier("ProductId", keys.key(id));
        product.setInteger("PriceModifyLevel", 0);
        product.setString("Name", name);
        product.setString("indeks", "IDX" + id);
        product.setIdentifier("VatRateId", keys.key(vatRateId));
        product.setIdentifier("UnitNameId", keys.key(5));
        product.setIdentifier("ProductGroupId", keys.key(0));
        product.setIdentifier("CatGroupId", keys.key());
        product.setDecimal("Price1Brutto", new BigDecimal(grossPrice));
        product.setDecimal("Price2Netto", new BigDecimal("10"));
        product.setDecimal("Price3Brutto", BigDecimal.ZERO);
        product.setDecimal("Price4Brutto", BigDecimal.ZERO);
        product.setInteger("Type", 0);
        product.setInteger("IsSeparateFiscalPrinter", 0);
        product.setIdentifier("PackageId", keys.key());
        StructValue code = new StructValue();
        code.setString("Code", barcode);
        TypedList barcodes = new TypedList(DbType.STRUCT);
        barcodes.add(code);
        product.setTable("Barcodes", barcodes);
        product.setString("DefaultBarcode", barcode);
        product.setTable("Categories", new TypedList(DbType.STRUCT));
        product.setDecimal("Quantity", new BigDecimal("2.5"));
        product.setBoolean("IsDeleted", false);
        return product;
    }

    /**
     * Shutdown lets queued loads finish but takes no new ones, so this comes once per test, after
     * the last load, and waits up to ten seconds.
     */
    private void waitForLoads() throws InterruptedException {
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);
    }

    /**
     * Rows inserted before the login are what the program's own buffer shows; Chleb is found both
     * by its extra barcode and by its product code 1001.
     */
    @Test
    void theLoginLoadsTheDatabasesProductsWithTheRatesAndUnitsOfTheDictionaries() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, Unit, VatRate, SalePrice) values ('1001', 'Chleb', 'kg', 5, 3.50), ('1002', 'Woda', 'szt', 7, 2.00)");
            s.execute("insert into ProductBarcode (Code, ProductCode) values ('5901234123457', '1001')");
        }
        MainAppFrame frame = errorFrame(new ArrayList<>());
        try {
            logInCashier(frame);
            ProductBuffer products = AppContext.getCore().getProducts();
            // 7% is no rate of the dictionary: Woda is left out
            assertEquals(1, products.getItemCount());
            assertEquals("C 5%", products.getVatRateName(0));
            assertEquals("kg", products.getUnitName(0));
            assertEquals("3.50", products.getNetPriceText(0, true));
            ItemKey bread = products.getMainId(0);
            assertArrayEquals(new ItemKey[] { bread }, AppContext2.stockManager().findByBarcode("5901234123457"));
            assertArrayEquals(new ItemKey[] { bread }, AppContext2.stockManager().findByBarcode("1001"));
            assertThrows(ProductNotFoundException.class, () -> AppContext2.stockManager().findByBarcode("1002"));
        } finally {
            frame.dispose();
        }
    }

    /**
     * Positions follow the cursor's order, not the ids: Mleko, id 2, comes first.
     */
    @Test
    void productsAreReadWithTheirRateUnitAndBarcode() throws Exception {
        buffer.loadProducts(cursor(product(2, "Mleko", "5900000000022", 1, "12.30"), product(1, "Chleb", "5900000000011", 1, "4.92")));
        waitForLoads();

        assertEquals(2, buffer.getItemCount());
        assertEquals("Mleko", buffer.getName(0));
        assertEquals("IDX2", buffer.getCode(0));
        assertEquals("kg", buffer.getUnitName(0));
        assertEquals("A 23%", buffer.getVatRateName(0));
        assertEquals("12.30", buffer.getNetPriceText(0, true));
        assertEquals("10.00", buffer.getNetPriceText(0, false));
        // Price 2 came net and is kept gross through the product's rate.
        assertEquals("12.30", buffer.getGrossPriceText(0, true));
        assertEquals("2.500", buffer.getQuantityText(0));
        assertArrayEquals(new ItemKey[] { keys.key(1) }, buffer.findByBarcode("5900000000011"));
        assertThrows(ProductException.class, () -> buffer.findByBarcode("123"));
    }

    /**
     * A record with rate 9 is dropped, a stock record updates a quantity by its ProdId key, and a
     * second load of id 1 replaces its price rather than adding a position.
     */
    @Test
    void productWithoutAKnownRateIsLeftOutAndAChangedPriceIsReportedAsSuch() throws Exception {
        buffer.loadProducts(cursor(product(1, "Chleb", "5900000000011", 1, "4.92"), product(3, "Woda", "5900000000033", 9, "1.00")));
        StructValue stock = new StructValue();
        stock.setIdentifier("ProdId", keys.key(1));
        stock.setDecimal("quantity", new BigDecimal("7"));
        buffer.updateProducts(cursor(stock));
        buffer.loadProducts(cursor(product(1, "Chleb", "5900000000011", 1, "5.00")));
        waitForLoads();

        assertEquals(1, buffer.getItemCount());
        assertThrows(ProductException.class, () -> buffer.findByBarcode("5900000000033"));
        assertEquals("5.00", buffer.getNetPriceText(0, true));
        // The stock load reports the quantity of position 0; the second product load only its price.
        long quantityBit = 1L << ProductField.QUANTITY.ordinal();
        long priceBit = 1L << ProductField.PRICE1.ordinal();
        // Report 0, from the first load, is not checked.
        assertEquals(3, priceChanges.size());
        assertArrayEquals(new long[] { quantityBit << 32 }, priceChanges.get(1));
        assertArrayEquals(new long[] { (priceBit | quantityBit) << 32 }, priceChanges.get(2));
    }
}
