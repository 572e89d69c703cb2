package pl.com.galnolix.pcpos7.dataexchange.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.config;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.connection;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.counter;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.database;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.query;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.sql;

import java.awt.EventQueue;
import java.awt.Frame;
import java.nio.file.Path;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The PC-Market 7 exchange as the server's Start runs it: the products that the PC-Market database
 * changed for the register go into the POS database with its customers, the register's receipts into the PC-Market
 * database. Needs PostgreSQL on localhost:5432 (user and password postgres) and a display (Xvfb).
 */
class Pcm72ExchangeServerTest {

    @TempDir
    Path dir;

    private String pos = null;

    private String pcm = null;

    private ServerLauncher launcher = null;

    @AfterEach
    void cleanUp() throws Exception {
        FileExchangeTest.cleanUp(launcher, pos, pcm);
    }

    private DataExchangeDialog window() throws Exception {
        pos = database("pcpos_test_", "/pl/com/galnolix/pcpos7/application/main/database.sql");
        pcm = database("pcm72_test_", "/pl/com/galnolix/pcpos7/application/dbcontrollers/pcm72/pcm72.sql");
        Path conf = config(dir, "[ExchangeEngine]\nDataFormat=Pcm72_Online\nPCM72_refresh_sek=1\nPCM72_PosAdminNumber=2\n" + connection(pcm)
                + "[Database]\n" + connection(pos));
        launcher = new ServerLauncher();
        launcher.start(conf.toString(), new Frame());
        DataExchangeDialog window = new DataExchangeDialog(launcher);
        EventQueue.invokeAndWait(window::open);
        return window;
    }
    private static String waitFor(String db, String command, String expected) throws Exception {
        String rows = query(db, command);
        for (int i = 0; i < 100 && !rows.equals(expected); i++) {
            Thread.sleep(100);
            rows = query(db, command);
        }
        return rows;
    }

    private static void waitFor(JTextField counter, String expected) throws InterruptedException {
        for (int i = 0; i < 50 && !counter.getText().equals(expected); i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, counter.getText());
    }

    @Test
    void startTakesTheRegistersChangedProductsAndCustomersSendsItsReceiptsAndTheCountersFollow() throws Exception {
        DataExchangeDialog window = window();
        sql(pcm, "insert into Pos (PosId, Name) values (2, 'Kasa 2')");
        sql(pcm, "insert into Product (Name, RetailPrice, Barcode) values ('Chleb', 3.20, '5900000000011'), ('Mleko', 2.90, null)");
        // Of the customers only the regular ones come, as Pcm72UpdateCustomerType has it by default.
        sql(pcm, "insert into Customer (Name, TaxId, Kind) values ('Jan Kowalski', '', 0), ('Hurtownia', '5260000000', 3)");

        DatabaseCountersPanel counters = (DatabaseCountersPanel) window.getContentPane().getComponent(0);
        EventQueue.invokeAndWait(() -> counters.startStopButton.doClick());

        assertEquals("1|Chleb|3.20\n2|Mleko|2.90\n", waitFor(pos, "select Code, Name, SalePrice from Product order by Code", "1|Chleb|3.20\n2|Mleko|2.90\n"));
        assertEquals("5900000000011|1\n", waitFor(pos, "select Code, ProductCode from ProductBarcode", "5900000000011|1\n"));
        waitFor(counter(counters, ServerMessages.getInstance().getString("TWindowDataExchange.Towary")), "2");
        assertEquals("1|Jan Kowalski\n", waitFor(pos, "select Code, Name from Contractor", "1|Jan Kowalski\n"));
        waitFor(counter(counters, ServerMessages.getInstance().getString("TWindowDataExchange.Kontrahenci")), "1");

        // Only what changed after the confirmed counter comes again: a new price, a deleted product.
        sql(pcm, "update Product set RetailPrice = 3.50, ChangeCounter = nextval('ChangeCounter') where TowId = 1");
        sql(pcm, "update Product set IsActive = 0, ChangeCounter = nextval('ChangeCounter') where TowId = 2");
        assertEquals("1|3.50\n", waitFor(pos, "select Code, SalePrice from Product", "1|3.50\n"));
        assertEquals("6\n", waitFor(pcm, "select LastChange from Pos", "6\n"));

        // The active receipt goes to PC-Market once, with the product's TowId; an inactive one stays.
        sql(pos, "insert into Document (DocType, Number) values (1, '7'), (1, '8')");
        sql(pos, "insert into DocumentRow (DocId, RowNo, ProductId, Quantity, Price, RowValue)"
                + " select DocId, 1, (select ProductId from Product), 2, 3.50, 7.00 from Document");
        sql(pos, "update Document set Status = 1 where Number = '7'");
        assertEquals("2|1|7|7.00\n", waitFor(pcm, "select PosId, ReceiptId, Number, Value from Receipt", "2|1|7|7.00\n"));
        assertEquals("1|1|2.000|7.00\n", waitFor(pcm, "select RowNo, TowId, Quantity, RowValue from ReceiptRow", "1|1|2.000|7.00\n"));
        waitFor(counter(counters, ServerMessages.getInstance().getString("TWindowDataExchange.Paragony")), "1");

        // A sold product that PC-Market deletes stays for its receipt, without its barcodes, and the exchange goes on.
        sql(pcm, "update Product set IsActive = 0, ChangeCounter = nextval('ChangeCounter') where TowId = 1");
        assertEquals("7\n", waitFor(pcm, "select LastChange from Pos", "7\n"));
        assertEquals("1|0\n", query(pos, "select Code, (select count(*) from ProductBarcode) from Product"));
    }

    @Test
    void aRegisterThatThePcMarketDatabaseDoesNotListWaitsUntilItIsAdded() throws Exception {
        DataExchangeDialog window = window();
        sql(pcm, "insert into Product (Name, RetailPrice) values ('Chleb', 3.20)");

        DatabaseCountersPanel counters = (DatabaseCountersPanel) window.getContentPane().getComponent(0);
        EventQueue.invokeAndWait(() -> counters.startStopButton.doClick());
        Thread.sleep(2500);
        assertEquals("", query(pos, "select Code from Product"));

        sql(pcm, "insert into Pos (PosId, Name) values (2, 'Kasa 2')");
        assertEquals("1\n", waitFor(pos, "select Code from Product", "1\n"));
    }
}
