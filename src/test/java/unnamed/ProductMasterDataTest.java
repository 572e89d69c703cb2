/*
 * Runs against a fresh database for each test and covers several areas. The VAT rate manager is
 * checked for adding, changing and deleting a rate and for its refusals. Two receipt imports fail,
 * one against a second database made for it and one on a server address without a port. The
 * measure unit manager, the product group tree's selection by mouse press, and the storing,
 * loading and deleting of rule images are checked as well. Tests that need rows insert them with
 * plain SQL before building the object under test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium.ImageDatabase;
import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The VAT rate and measure unit dictionaries of the product card, the product group tree and the
 * loyalty rules' images on the database that the database update (akt) makes. Needs PostgreSQL on
 * localhost:5432.
 */
class ProductMasterDataTest extends ProgramDatabaseTest {

    /**
     * Built anew before each test on the connection to that test's database; only the measure unit
     * test uses it.
     */
    private DocumentConverter registry;

    @BeforeEach
    void openRegistry() throws Exception {
        registry = new DocumentConverter(new Row(AppContext.getConnection()));
    }

    /**
     * The name joins symbol and rate, so rate(key, "E", "23.00") is named "E 23.00%".
     */
    private static Discount2 rate(ItemKey key, String symbol, String rate) {
        return new Discount2(key, symbol, new BigDecimal(rate), symbol + " " + rate + "%", null, true);
    }

    /**
     * The database update leaves rates A to D. A second rate under symbol A is refused even with a
     * new key, and writing under an existing key changes that rate rather than adding one.
     */
    @Test
    void vatRateIsAddedChangedAndDeletedAndASecondRateOfItsSymbolOrOneThatIsNotThereIsRefused() throws Exception {
        VatRateManager manager = AppContext.getCore().getVatRates();
        Discount2 added = rate(KeyFactory.getInstance().key(), "E", "23.00");
        manager.write(added);
        ItemKey key = added.key();
        // compareTo is used instead of equals, so a difference in scale between the written and
        // the read value does not fail the check.
        assertEquals(0, new BigDecimal("23.00").compareTo(manager.read(key).getRate()));
        assertThrows(CashierException.class, () -> manager.write(rate(KeyFactory.getInstance().key(), "A", "5.00")));
        // Key 99 matches no rate, so reading it throws.
        assertThrows(ProviderException.class, () -> manager.read(KeyFactory.getInstance().key(99)));

        manager.write(rate(key, "E", "8.00"));
        assertEquals(0, new BigDecimal("8.00").compareTo(manager.read(key).getRate()));

        // the sale's rates: those of the database update, the deleted one left out
        manager.delete(key);
        StringBuilder symbols = new StringBuilder();
        for (DiscountCursor rates = manager.getCursor(); rates.hasNext();) {
            symbols.append(rates.next().getSymbol());
        }
        assertEquals("ABCD", symbols.toString());
    }

    /**
     * ReceiptImport reads another store's receipt from the PC-Market database: a line whose VAT rate
     * has an external id that no rate here has is refused by VatRateManager, the refusal naming it.
     */
    @Test
    void aReceiptOfAnotherStoreWhoseVatRateIsUnknownHereIsRefused() throws Exception {
        // nanoTime keeps this import database's name apart from others. It is dropped in the
        // finally block with force, so a connection still open does not block the drop.
        String pcm = "pcm72_test_" + System.nanoTime();
        sql("create database " + pcm);
        try (Connection c = java.sql.DriverManager.getConnection(SERVER + pcm, "postgres", "postgres"); Statement s = c.createStatement()) {
            // The schema script is read from the classpath as UTF-8 and run as one statement.
            s.execute(new String(getClass().getResourceAsStream("/pl/com/galnolix/pcpos7/application/dbcontrollers/pcm72/pcm72.sql").readAllBytes(),
                    java.nio.charset.StandardCharsets.UTF_8));
            s.execute("insert into Pos (PosId, Name) values (1, 'Kasa 1')");
            s.execute("insert into Receipt (PosId, ReceiptId, Number, ReceiptDate, Value) values (2, 1, '7', now(), 3.20)");
            // The row's rate external id X9 matches none of this database's rates, and that
            // mismatch is what the import must refuse.
            s.execute("insert into ReceiptRow (PosId, ReceiptId, RowNo, TowId, Quantity, Price, RowValue, VatRateExtId) values (2, 1, 1, 100, 1, 3.20, 3.20, 'X9')");
        }
        // These settings point the import's exchange engine at the database just built, with the
        // password carried in the connect string.
        AppContext.getConfigStore().setString("ExchangeEngine", "Drivers", "org.postgresql.Driver");
        AppContext.getConfigStore().setString("ExchangeEngine", "ConnectString", SERVER + pcm + "?password=postgres");
        AppContext.getConfigStore().setString("ExchangeEngine", "UserName", "postgres");
        AppContext.getConfigStore().setString("ExchangeEngine", "SerialNo", "A1");
        try {
            Exception refused = assertThrows(Exception.class,
                    () -> pl.com.galnolix.pcpos7.application.main.ReceiptImport.importReceipt(null, 2, 7, null, null, unnamed.AppContext.createCallback()));
            assertEquals("Błąd przy odczycie stawki vat dla podanego ExternalId", refused.getMessage());
            // The wrapper's message is generic; the root cause, reached by following getCause to
            // its end, names the missing external id.
            Throwable refusal = refused;
            while (refusal.getCause() != null)
                refusal = refusal.getCause();
            assertEquals(Messages.getBundle().getString("TDocumentVatRateItem.Brak_stawki_VAT_o_identyfikatorze_zewnetrznym") + " X9", refusal.getMessage());
        } finally {
            sql("drop database " + pcm + " with (force)");
        }
    }

    @Test
    void aReceiptImportServerAddressWithoutAPortIsNamedInTheRefusal() throws Exception {
        // An address with no port part is refused, and the message names that address.
        AppContext.getConfigStore().setString("Application", "ReceiptImportServerIpPort", "localhost");
        Exception refused = assertThrows(Exception.class,
                () -> pl.com.galnolix.pcpos7.application.main.ReceiptImport.importReceipt(null, 2, 7, null, null, unnamed.AppContext.createCallback()));
        assertEquals("Nieprawidłowy adres serwera: localhost", refused.getMessage());
    }

    @Test
    void measureUnitIsAddedOnceAndDeleted() throws Exception {
        MeasureUnitManager manager = new MeasureUnitManager(registry, null, new MeasureUnitList());
        manager.initialize();
        MeasureUnit unit = new MeasureUnit(KeyFactory.getInstance().key(), "kg");
        manager.write(unit);
        assertEquals("kg", manager.read(unit.key()).getName());
        // The name makes a unit unique: a second kg under a new key is refused.
        assertThrows(CashierException.class, () -> manager.write(new MeasureUnit(KeyFactory.getInstance().key(), "kg")));

        manager.delete(unit.key());
        // Once the only unit is deleted, the iterator's next gives null rather than throwing.
        assertNull(manager.iterator().next());
    }

    /**
     * Group 2 is a child of group 1 and starts selected. A press on Napoje checks that group
     * together with its child, and a second press unchecks both, the preselected child included.
     */
    @Test
    void productTreeShowsTheGroupsAndAClickChecksAGroupWithItsSubgroups() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO ProductGroup (ProductGroupId, Name) VALUES (1, 'Napoje'), (2, 'Soki'), (3, 'Pieczywo')");
            s.execute("INSERT INTO ProductGroupTree (ProductGroupId, ChildGroupId) VALUES (1, 2)");
        }
        KeyMatcher keys = KeyFactory.getInstance();
        HashSet<ItemKey> selected = new HashSet<>(Set.of(keys.key(2)));
        ProductTreePanel panel = new ProductTreePanel(selected);
        assertEquals(Set.of(keys.key(2)), panel.getSelectedItems());

        // Stays -1 unless a row's label is Napoje; the row is found by its label because the tree
        // sets the row order.
        int drinks = -1;
        for (int row = 0; row < panel.tree.getRowCount(); row++) {
            if (panel.tree.getPathForRow(row).getLastPathComponent().toString().equals("Napoje")) {
                drinks = row;
            }
        }
        Rectangle bounds = panel.tree.getRowBounds(drinks);
        // One pixel inside the row's top-left corner, so the point falls on the row.
        MouseEvent press = new MouseEvent(panel.tree, MouseEvent.MOUSE_PRESSED, 0, 0, bounds.x + 1, bounds.y + 1, 1, false);
        press(panel, press);
        assertEquals(Set.of(keys.key(1), keys.key(2)), panel.getSelectedItems());
        press(panel, press);
        assertEquals(Set.of(), panel.getSelectedItems());
    }

    /** A preselected group that the tree no longer holds, a deleted one, is passed over. */
    @Test
    void productTreePassesOverAPreselectedGroupThatIsGone() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO ProductGroup (ProductGroupId, Name) VALUES (1, 'Napoje')");
        }
        KeyMatcher keys = KeyFactory.getInstance();
        ProductTreePanel panel = new ProductTreePanel(new HashSet<>(Set.of(keys.key(9), keys.key(1))));
        assertEquals(Set.of(keys.key(1)), panel.getSelectedItems());
    }

    /** Hands the press to the click listener that the panel put on its tree. */
    private static void press(ProductTreePanel panel, MouseEvent press) {
        // Calling the listener directly handles the press at once on the test thread, with no
        // event queue to wait on.
        for (MouseListener listener : panel.tree.getMouseListeners()) {
            if (listener instanceof TreeNodeClickListener) {
                listener.mousePressed(press);
            }
        }
    }

    /**
     * An image stored with external id E1 and tied to relation 7 loads by name for relation 7 only
     * and comes back byte for byte. It is gone after a delete by that external id.
     */
    @Test
    void imageOfARuleIsReadAsStoredAndDeletedByExternalId() throws Exception {
        byte[] png = { (byte) 0x89, 'P', 'N', 'G', 0, 10, (byte) 0xff, '\\' };
        Connection connection = AppContext.getConnection();
        try (PreparedStatement st = connection.prepareStatement(
                "INSERT INTO Image (GroupName, Name, Img, GroupType, ExternalId) VALUES ('rules', 'logo', ?, 1, 'E1') RETURNING ImageId")) {
            st.setBytes(1, png);
            ResultSet rs = st.executeQuery();
            rs.next();
            connection.createStatement().execute("INSERT INTO ImageRelation (ImageId, RelationId, RelationType) VALUES (" + rs.getInt(1) + ", 7, 1)");
        }
        Row row = new Row(connection);

        ArrayList<ImageData> images = ImageDatabase.loadImages(row, "logo", 7);
        assertEquals(1, images.size());
        assertEquals("logo", images.get(0).getName());
        assertArrayEquals(png, images.get(0).getImage());
        assertTrue(ImageDatabase.loadImages(row, "logo", 8).isEmpty());

        ImageDatabase.deleteImagesByExternalId(row, "E1", 1);
        assertTrue(ImageDatabase.loadImages(row, "logo", 7).isEmpty());
    }
}
