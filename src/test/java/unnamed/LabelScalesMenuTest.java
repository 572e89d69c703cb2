/*
 * Checks the label-scales menu entry end to end. Two products go into the database, and the
 * configuration points device 1 at a local server socket. The menu action then opens a panel whose
 * export-all button sends products to that socket. The thread from LabelScaleDevicesTest.scale
 * records each product name the socket receives, and the test polls the LabelScaleProduct rows of
 * device 1. The assertions expect only "Ser gouda", the kg product, to reach the scale, and one
 * row to be stored.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

/**
 * The back office's "Obsługa wag metkujących": its window exports the products sold by weight to
 * the Medesa scale of the configuration, which stands on this machine behind the USB stand-in.
 * Needs PostgreSQL on localhost:5432 and a display.
 */
class LabelScalesMenuTest extends ProgramDatabaseTest {

    @Test
    void theMenusLabelScalesWindowSendsTheWeighedProductsToTheScale() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
            s.execute("insert into Product (Code, Name, Unit, SalePrice) values ('101', 'Ser gouda', 'kg', 29.99), ('103', 'Woda', 'szt', 2.00)");
        }
        // Synchronized because the device thread appends names while the test thread later reads
        // them.
        List<String> names = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port; the socket closes when the block ends, after
        // the windows are disposed.
        try (ServerSocket scale = new ServerSocket(0)) {
            // The file is created empty; only its path goes into the device's UsbHidDll setting
            // below.
            Files.createFile(dir.resolve("nativehidport.dll"));
            Files.writeString(dir.resolve("usb-device.address"), "127.0.0.1:" + scale.getLocalPort());
            ConfigStore2 conf = AppContext.getConfigStore();
            conf.setString("LocalResources", "WorkingDir", dir.toString());
            // Devices maps device number 1 to its class; the Dev_0001 keys below configure that
            // same device.
            conf.setString("LabelScales", "Devices", "1=pl.com.galnolix.labelscale.TLabelScale_MedesaBasic");
            conf.setString("LabelScales", "Dev_0001.UsbHidDll", dir.resolve("nativehidport.dll").toString());
            conf.setString("LabelScales", "Dev_0001.TerminalNumber", "5");
            MainAppFrame frame = new MainAppFrame("test");
            logIn(frame);
            BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
            // The returned thread serves the socket and is joined below for up to ten seconds.
            Thread device = LabelScaleDevicesTest.scale(scale, names);

            // The action key is the enum name in lower case; the recording window keeps the panel
            // it is asked to show in its shown list.
            MiniMarketActions.buildActionMap(window).perform(MenuAction.LabelScales.toString().toLowerCase());
            PanelHost host = new PanelHost(null, window.shown.get(0));
            find(host, JButton.class, LabelScaleMessages.getBundle().getString("TLabelScaleFactory.Eksport_wszystkich_towarow_do_wagi")).doClick();
            device.join(10000);
            // The rows may be written after the socket exchange ends, so the count is polled
            // rather than read once.
            await(() -> plus() > 0);
            window.shown.get(0).close(true);
            window.dispose();
            frame.dispose();
        }
        assertEquals(List.of("Ser gouda"), names);
        assertEquals(1, plus());
    }

    /** The products that the scale holds. */
    private static int plus() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement();
             ResultSet rs = s.executeQuery("select count(*) from LabelScaleProduct where DeviceId = 1")) {
            // count(*) always yields exactly one row, so the result of next() needs no check.
            rs.next();
            return rs.getInt(1);
        }
    }
}
