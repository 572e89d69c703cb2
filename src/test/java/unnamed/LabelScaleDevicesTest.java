/*
 * Runs the label-scale controller against a PostgreSQL database created for each test from the
 * program's database.sql script, holding three products of which two are sold by the kg. For the
 * Medesa scale, the configuration points the HID driver path at an empty file and
 * usb-device.address at a local ServerSocket. A thread answers as the scale: it reads 255-byte
 * reports and records the product names. The controller works asynchronously, so tests wait for
 * st_Idle before checking the names received, the LabelScaleProduct rows and the configuration
 * file. The last two tests cover an ImageCache over DatabaseImageStore, listed in
 * ImageChooserPanel and in the image manager window.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ProgramDatabaseTest.await;
import static unnamed.ProgramDatabaseTest.find;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Exports of the products sold by weight to a Medesa label scale set in the configuration, through
 * the USB stand-in to a scale that stands on this machine, and to the working files of the other scales, and the images of the database as the
 * image chooser lists them through the program's image cache. Needs PostgreSQL on localhost:5432.
 */
class LabelScaleDevicesTest {

    private static final String SERVER = "jdbc:postgresql://localhost:5432/";

    /**
     * A per-instance name in hex from nanoTime, so the database of one test does not collide with
     * that of another.
     */
    private final String database = "scales_" + Long.toHexString(System.nanoTime());
    private Connection connection;

    @TempDir
    Path dir;

    private static void sql(Connection c, String command) throws SQLException {
        try (Statement s = c.createStatement()) {
            s.execute(command);
        }
    }

    @BeforeEach
    void createDatabase() throws Exception {
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", "postgres")) {
            // The database is created through a connection to the postgres database, since the new
            // database does not exist yet.
            sql(c, "create database " + database);
        }
        connection = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
        // The whole schema script runs as one statement string. If the resource were not found,
        // getResourceAsStream would return null and the setup would fail.
        sql(connection, new String(getClass().getResourceAsStream(
                "/pl/com/galnolix/pcpos7/application/main/database.sql").readAllBytes(), StandardCharsets.UTF_8));
        // Two products are sold in kg and Woda by the piece, so only the first two are expected to
        // reach a scale.
        sql(connection, "insert into Product (Code, Name, Unit, SalePrice) values ('101', 'Ser gouda', 'kg', 29.99),"
                + " ('102', 'Szynka', 'kg', 45.50), ('103', 'Woda', 'szt', 2.00)");
    }

    @AfterEach
    void dropDatabase() throws SQLException {
        // The test's own connection is closed first; WITH (FORCE) also ends any other sessions
        // still open on the database so the drop succeeds.
        connection.close();
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", "postgres")) {
            sql(c, "drop database " + database + " with (force)");
        }
    }

    /** The scale: takes each 255-byte report, keeps the product names and answers as the scale does. */
    static Thread scale(ServerSocket server, List<String> names) {
        Thread thread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // readNBytes blocks until it has 255 bytes or the stream ends. A shorter
                    // result means the controller closed the connection, and the loop stops.
                    byte[] report = in.readNBytes(255);
                    if (report.length < 255) {
                        break;
                    }
                    // The escaped body runs from byte 4 up to the first 0x7D. If there is no such
                    // byte, the index runs past the array, the catch ends the thread, and the
                    // controller gets no more answers.
                    int end = 4;
                    while (report[end] != 0x7D) {
                        end++;
                    }
                    // After unescaping, the product name is the 24 bytes starting at body index 7,
                    // decoded as IBM852 and trimmed of padding.
                    int[] body = MedesaProtocol.unescapeBytes(Arrays.copyOfRange(report, 4, end));
                    byte[] name = new byte[24];
                    for (int i = 0; i < 24; i++) {
                        name[i] = (byte) body[7 + i];
                    }
                    names.add(new String(name, "IBM852").trim());
                    int[] answer = { 0, body[0] - 1, 0xCC, body[3] };
                    // The checksum makes the answer bytes add up to a multiple of 256. For
                    // example, answer values summing to 209 give 256 - 209 = 47, and a sum of 512
                    // gives (256 - 0) % 256 = 0.
                    int sum = 0;
                    for (int b : answer) {
                        sum += b;
                    }
                    byte[] reply = new byte[255];
                    // The reply repeats byte 1 of the report and, like the report, ends its data
                    // with 0x7D; all other bytes stay zero.
                    reply[1] = report[1];
                    reply[2] = 124;
                    reply[3] = 124;
                    for (int i = 0; i < 4; i++) {
                        reply[4 + i] = (byte) answer[i];
                    }
                    reply[8] = (byte) ((256 - sum % 256) % 256);
                    reply[9] = 0x7D;
                    out.write(reply);
                }
            } catch (Exception e) {
                // the driver closed the port
            }
        });
        thread.start();
        return thread;
    }

    private LabelScaleController controller(ServerSocket scale) throws Exception {
        // createFile throws if the file exists, so controller may be called only once per test.
        Path driver = Files.createFile(dir.resolve("nativehidport.dll"));
        // Directs the device transport to the ServerSocket that plays the scale.
        Files.writeString(dir.resolve("usb-device.address"), "127.0.0.1:" + scale.getLocalPort());
        Path conf = dir.resolve("pcpos7.conf");
        Files.writeString(conf, "[LabelScales]\nDevices=1=pl.com.galnolix.labelscale.TLabelScale_MedesaBasic\n"
                + "Dev_0001.UsbHidDll=" + driver + "\nDev_0001.TerminalNumber=5\n");
        // The working folder is passed with a trailing slash.
        LabelScaleController controller = LabelScaleFactory.createController(
                new OperatorSettings(ParamsRegistry.load(conf.toString())), new Environment(connection),
                new DeviceTransport(), dir.toString() + "/", PropertyReader.createLogger("TEST", (AppLogger) null));
        // start must come before execute; the tests then only wait on getState.
        controller.start();
        return controller;
    }

    private static void runAndWait(LabelScaleController controller, OperationType operation) throws Exception {
        // Runs the operation on device 1 only, then polls until the controller is idle again.
        controller.execute(new int[] { 1 }, operation);
        await(() -> controller.getState() == ControllerState.st_Idle);
    }

    /**
     * One "plu name price" string per row sent to device 1, ordered by Plu, so comparisons do not
     * depend on insertion order.
     */
    private List<String> sentRows() throws SQLException {
        List<String> rows = new ArrayList<>();
        try (Statement s = connection.createStatement();
             ResultSet rs = s.executeQuery("select Plu, Name, Price from LabelScaleProduct where DeviceId = 1 order by Plu")) {
            while (rs.next()) {
                rows.add(rs.getInt(1) + " " + rs.getString(2) + " " + rs.getBigDecimal(3));
            }
        }
        return rows;
    }

    @Test
    void sendAllExportsTheWeighedProductsWithNewPluNumbers() throws Exception {
        List<String> names = Collections.synchronizedList(new ArrayList<>());
        try (ServerSocket scale = new ServerSocket(0)) {
            Thread device = scale(scale, names);
            runAndWait(controller(scale), OperationType.et_SendAll);
            // Waits up to 5 seconds for the scale thread, which ends once the controller closes
            // the connection.
            device.join(5000);
        }
        // Only the kg products reach the scale, in the order they were sent.
        assertEquals(List.of("Ser gouda", "Szynka"), names);
        // The products sent get PLU numbers 1 and 2 in order, and their prices keep the two
        // decimals of the column.
        assertEquals(List.of("1 Ser gouda 29.99", "2 Szynka 45.50"), sentRows());
        // After a successful export the controller writes the last export time back into the
        // configuration file.
        assertTrue(Files.readString(dir.resolve("pcpos7.conf")).contains("Dev_0001.LastExportTime="));
    }

    @Test
    void updateSendsOnlyChangedProductsAndKeepsTheirPlu() throws Exception {
        // Records both kg products as already sent with their current names and prices, then
        // changes only the price of product 101.
        sql(connection, "insert into LabelScaleProduct select 1, ProductId, ProductId, Name, SalePrice from Product where Unit = 'kg'");
        sql(connection, "update Product set SalePrice = 31.00 where Code = '101'");
        List<String> names = Collections.synchronizedList(new ArrayList<>());
        try (ServerSocket scale = new ServerSocket(0)) {
            Thread device = scale(scale, names);
            runAndWait(controller(scale), OperationType.et_Update);
            device.join(5000);
        }
        // Only the changed product is sent. It keeps its PLU, and its stored price becomes 31.00.
        assertEquals(List.of("Ser gouda"), names);
        assertEquals(List.of("1 Ser gouda 31.00", "2 Szynka 45.50"), sentRows());
    }

    @Test
    void aScaleWhoseExportFailsEndsASingleRunBeforeTheNextScale() throws Exception {
        Path conf = dir.resolve("pcpos7.conf");
        // Two file-based scales, a Digi and an Elzab, so no USB settings are needed.
        Files.writeString(conf, "[LabelScales]\nDevices=1=pl.com.galnolix.labelscale.TLabelScale_DigiSM,2=pl.com.galnolix.labelscale.TLabelScale_Elzab\n");
        LabelScaleController controller = LabelScaleFactory.createController(
                new OperatorSettings(ParamsRegistry.load(conf.toString())), new Environment(connection),
                new DeviceTransport(), dir.toString() + "/", PropertyReader.createLogger("TEST", (AppLogger) null));
        controller.start();
        // the Digi scale's working file cannot be written: a folder stands in its place
        Files.createDirectories(dir.resolve("Devices/Dev_0001/plu.txt"));
        List<String> messages = Collections.synchronizedList(new ArrayList<>());
        // Keeps only error messages, each prefixed with the id of its device, so the test can tell
        // which scale failed.
        controller.setListener(new LabelScaleListener() {
            @Override
            public void onMessage(int deviceId, String message, LogStatus status) {
                if (status == LogStatus.LPV_Error) {
                    messages.add(deviceId + " " + message);
                }
            }

            @Override
            public void onProgress(int deviceId, int position, int total) {
            }

            @Override
            public void onError(String message, Exception cause) {
            }
        });
        controller.execute(new int[] { 1, 2 }, OperationType.et_SendAll);
        await(() -> controller.getState() == ControllerState.st_Idle);

        // A single error comes from device 1, and device 2 neither writes a plu.txt nor gets rows:
        // the run stopped at the first failure.
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).startsWith("1 "));
        assertTrue(!Files.exists(dir.resolve("Devices/Dev_0002/plu.txt")));
        try (Statement s = connection.createStatement();
             ResultSet rs = s.executeQuery("select count(*) from LabelScaleProduct where DeviceId = 2")) {
            assertTrue(rs.next());
            assertEquals(0, rs.getInt(1));
        }
    }

    @Test
    void imageChooserListsTheDatabaseImagesOfTheFirstGroupAndRenamesThemThere() {
        // An image cache over the test database, with the last two arguments null.
        ImageCache<String, BufferedImage> cache = CacheFactory.forImage(new DatabaseImageStore(connection), null, null);
        // Each stored image goes into the group set last, so Napoje holds two images and ShcutBtn
        // one.
        cache.setGroup("Napoje");
        cache.store(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "kawa", true);
        cache.store(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "herbata", true);
        cache.setGroup("ShcutBtn");
        cache.store(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "chleb", true);

        ImageChooserPanel chooser = new ImageChooserPanel();
        chooser.setImageCache(cache);
        chooser.setOptions(true, true, true);

        DefaultListModel<?> listed = (DefaultListModel<?>) chooser.imageList.getModel();
        // Only the Napoje images are listed, herbata before kawa, which is not the order in which
        // they were stored.
        assertEquals(List.of("herbata", "kawa"), Collections.list(listed.elements()));

        // Though ShcutBtn was the group set last here, the rename takes effect in Napoje, as the
        // checks below show.
        cache.rename("kawa", "kawa czarna");
        cache.setGroup("Napoje");
        assertNull(cache.get("kawa", true));
        assertEquals(4, cache.get("kawa czarna", true).getWidth());
        cache.setGroup("ShcutBtn");
        // The ShcutBtn image is still there after the rename.
        assertNotNull(cache.load("chleb", true));
    }

    @Test
    void imageManagerWindowListsTheDatabaseImagesAndClosesWithItsButton() throws Exception {
        ImageCache<String, BufferedImage> cache = CacheFactory.forImage(new DatabaseImageStore(connection), null, null);
        cache.setGroup("Napoje");
        cache.store(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "kawa", true);

        ConfigPanel manager = ImageManagerDialogs.createWindow(new AppContext(), cache, true, null, 4);
        PanelHost host = new PanelHost(null, manager);
        javax.swing.JList<?> list = find(host.getContentPane(), javax.swing.JList.class);
        // The window's list shows the one image stored in Napoje.
        assertEquals(List.of("kawa"), Collections.list(((DefaultListModel<?>) list.getModel()).elements()));

        // pack makes the host displayable, which the next assertion checks before the button is
        // pressed.
        host.pack();
        assertTrue(host.isDisplayable());
        ((javax.swing.AbstractButton) manager.getComponent()).doClick();
        assertTrue(!host.isDisplayable());
    }
}
