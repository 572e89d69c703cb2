package pl.com.galnolix.pcpos7.dataexchange.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.config;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.connection;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.counter;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.database;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.query;
import static pl.com.galnolix.pcpos7.dataexchange.server.FileExchangeTest.sql;
import static unnamed.ProgramDatabaseTest.await;

import java.awt.EventQueue;
import java.awt.Frame;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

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
        return window("");
    }

    private DataExchangeDialog window(String sections) throws Exception {
        pos = database("pcpos_test_", "/pl/com/galnolix/pcpos7/application/main/database.sql");
        pcm = database("pcm72_test_", "/pl/com/galnolix/pcpos7/application/dbcontrollers/pcm72/pcm72.sql");
        Path conf = config(dir, "[ExchangeEngine]\nDataFormat=Pcm72_Online\nPCM72_refresh_sek=1\nPCM72_PosAdminNumber=2\n" + connection(pcm)
                + "[Database]\n" + connection(pos) + sections);
        launcher = new ServerLauncher();
        launcher.start(conf.toString(), new Frame());
        DataExchangeDialog window = new DataExchangeDialog(launcher);
        EventQueue.invokeAndWait(window::open);
        return window;
    }

    @Test
    void startTakesTheRegistersChangedProductsAndCustomersSendsItsReceiptsAndTheCountersFollow() throws Exception {
        DataExchangeDialog window = window();
        sql(pcm, "insert into Pos (PosId, Name) values (2, 'Kasa 2')");
        sql(pcm, "insert into Product (Name, RetailPrice, Barcode, Type) values ('Chleb', 3.20, '5900000000011', 0), ('Winieta', 2.90, null, 5)");
        // Of the customers only the regular ones come, as Pcm72UpdateCustomerType has it by default.
        sql(pcm, "insert into Customer (Name, TaxId, Kind) values ('Jan Kowalski', '', 0), ('Hurtownia', '5260000000', 3)");

        DatabaseCountersPanel counters = (DatabaseCountersPanel) window.getContentPane().getComponent(0);
        EventQueue.invokeAndWait(() -> counters.startStopButton.doClick());

        await(() -> query(pos, "select Code, Name, SalePrice, ProductType from Product order by Code").equals("1|Chleb|3.20|0\n2|Winieta|2.90|5\n"));
        await(() -> query(pos, "select Code, ProductCode from ProductBarcode").equals("5900000000011|1\n"));
        await(() -> counter(counters, ServerMessages.getInstance().getString("TWindowDataExchange.Towary")).getText().equals("2"));
        await(() -> query(pos, "select Code, Name from Contractor").equals("1|Jan Kowalski\n"));
        await(() -> counter(counters, ServerMessages.getInstance().getString("TWindowDataExchange.Kontrahenci")).getText().equals("1"));

        // Only what changed after the confirmed counter comes again: a new price, a deleted product.
        sql(pcm, "update Product set RetailPrice = 3.50, ChangeCounter = nextval('ChangeCounter') where TowId = 1");
        sql(pcm, "update Product set IsActive = 0, ChangeCounter = nextval('ChangeCounter') where TowId = 2");
        await(() -> query(pos, "select Code, SalePrice from Product").equals("1|3.50\n"));
        await(() -> query(pcm, "select LastChange from Pos").equals("6\n"));

        // The active receipt goes to PC-Market once, with the product's TowId; an inactive one stays.
        sql(pos, "insert into Document (DocType, Number) values (1, '7'), (1, '8')");
        sql(pos, "insert into DocumentRow (DocId, RowNo, ProductId, Quantity, Price, RowValue)"
                + " select DocId, 1, (select ProductId from Product), 2, 3.50, 7.00 from Document");
        sql(pos, "update Document set Status = 1 where Number = '7'");
        await(() -> query(pcm, "select PosId, ReceiptId, Number, Value from Receipt").equals("2|1|7|7.00\n"));
        await(() -> query(pcm, "select RowNo, TowId, Quantity, RowValue from ReceiptRow").equals("1|1|2.000|7.00\n"));
        await(() -> counter(counters, ServerMessages.getInstance().getString("TWindowDataExchange.Paragony")).getText().equals("1"));

        // A sold product that PC-Market deletes stays for its receipt, without its barcodes, and the exchange goes on.
        sql(pcm, "update Product set IsActive = 0, ChangeCounter = nextval('ChangeCounter') where TowId = 1");
        await(() -> query(pcm, "select LastChange from Pos").equals("7\n"));
        assertEquals("1|0\n", query(pos, "select Code, (select count(*) from ProductBarcode) from Product"));
    }

    @Test
    void aRegisterThatThePcMarketDatabaseDoesNotListWaitsUntilItIsAdded() throws Exception {
        DataExchangeDialog window = window();
        sql(pcm, "insert into Product (Name, RetailPrice) values ('Chleb', 3.20)");

        DatabaseCountersPanel counters = (DatabaseCountersPanel) window.getContentPane().getComponent(0);
        EventQueue.invokeAndWait(() -> counters.startStopButton.doClick());
        // its pass finds no register 2 in the PC-Market database, and says so in the log
        await(() -> new String(Files.readAllBytes(dir.resolve("sbolog.0"))).contains("Brak kasy nr 2"));
        assertEquals("", query(pos, "select Code from Product"));

        sql(pcm, "insert into Pos (PosId, Name) values (2, 'Kasa 2')");
        await(() -> query(pos, "select Code from Product").equals("1\n"));
    }

    @Test
    void viaTheRemoteServerTheExchangeWaitsForTheShopNetworksDataServer() throws Exception {
        int port = FileExchangeTest.freePort();
        DataExchangeDialog window = window("[ExchangeEngine]\nPcm72ViaRemoteServer=Y\n[StoreChainServer]\nServerIP=localhost\nServerPortNumber=" + port + "\nServerTimeout=2\n");
        sql(pcm, "insert into Pos (PosId, Name) values (2, 'Kasa 2')");
        sql(pcm, "insert into Product (Name, RetailPrice) values ('Chleb', 3.20)");

        DatabaseCountersPanel counters = (DatabaseCountersPanel) window.getContentPane().getComponent(0);
        EventQueue.invokeAndWait(() -> counters.startStopButton.doClick());
        // ExchangeFactory's server engine: no data server, no exchange, though the database is there
        await(() -> new String(Files.readAllBytes(dir.resolve("sbolog.0"))).contains("Brak połączenia z serwerem wymiany danych"));
        assertEquals("", query(pos, "select Code from Product"));

        try (ServerSocket server = new ServerSocket(port)) {
            await(() -> query(pos, "select Code, Name from Product").equals("1|Chleb\n"));
        }
    }
}
