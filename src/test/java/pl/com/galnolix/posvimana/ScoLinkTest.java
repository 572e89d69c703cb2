package pl.com.galnolix.posvimana;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ProgramDatabaseTest.await;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.scokiosk.KioskStandIn;
import unnamed.AppLogger;
import unnamed.PropertyReader;

/**
 * The lane's side of the self-checkout link against the kiosk's stand-in on this machine: the two
 * sockets, the framed messages both ways and the handler each kiosk message goes to.
 */
class ScoLinkTest {

    /**
     * Synchronized because the proxy adds to it from the engine's side while the test thread reads
     * it inside await.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** The sale's side of the lane, which records what the kiosk asked for. */
    private final ScoEventListener sale = (ScoEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {ScoEventListener.class}, (proxy, method, args) -> {
                // Records the method name plus Arrays.toString of its arguments, e.g.
                // voidItem[5901234123457, 3]; a call with no arguments records "name[]".
                calls.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
                return null;
            });

    @Test
    void theLaneAnswersTheKioskAndHandsItsRequestsToTheSale() throws Exception {
        try (KioskStandIn kiosk = new KioskStandIn(0, 0)) {
            // The last argument is the silence timeout in milliseconds that the reconnect test
            // sets to 300; these tests pass 0.
            PosEngine engine = EngineFactory.create(PropertyReader.createLogger("sco", null), sale, "127.0.0.1",
                    kiosk.getPort1(), kiosk.getPort2(), 0);
            try {
                // Waits up to 10 s for the lane to open its sockets.
                kiosk.accept(10000);

                // The lane answers a kiosk heartbeat with a PosHeartbeat message.
                kiosk.send("KioskHeartbeat");
                String heartbeat = kiosk.receive(5000);
                assertTrue(heartbeat.contains("<MessageType>PosHeartbeat</MessageType>"), heartbeat);

                // The position text "3" arrives at the sale as the number 3.
                kiosk.send("VoidItem", "ItemCode", "5901234123457", "RcptPos", "3");
                await(() -> calls.contains("voidItem[5901234123457, 3]"));
                // a position that is not a number comes as 0
                kiosk.send("PriceOverride", "ItemCode", "77", "RcptPos", "x", "NewPrice", "2.50");
                await(() -> calls.contains("changeItemPrice[77, 0, 2.50]"));

                // TenderTotal is never set, yet it goes out as 0.
                TotalsPacket totals = new TotalsPacket();
                totals.setTransactionTotal("12.30");
                totals.setBalanceDue("2.30");
                engine.send(totals);
                String sent = kiosk.receive(5000);
                assertTrue(sent.contains("<MessageType>Totals</MessageType>") && sent.contains("<TransactionTotal>12.30</TransactionTotal>")
                        && sent.contains("<BalanceDue>2.30</BalanceDue>") && sent.contains("<TenderTotal>0</TenderTotal>"), sent);
            } finally {
                // Stopping in finally closes the lane's sockets even when an assertion fails.
                engine.stop();
            }
        }
    }

    @Test
    void theCashiersPasswordFromTheKioskIsKeptOutOfTheLog() throws Exception {
        List<String> logged = Collections.synchronizedList(new ArrayList<String>());
        // The added handler collects every message logged on this logger, so the log can be
        // checked after the link closes.
        AppLogger logger = PropertyReader.createLogger("sco", null);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        });
        try (KioskStandIn kiosk = new KioskStandIn(0, 0)) {
            PosEngine engine = EngineFactory.create(logger, sale, "127.0.0.1", kiosk.getPort1(), kiosk.getPort2(), 0);
            try {
                kiosk.accept(10000);
                // The user payload carries raw XML elements for the id and the password.
                kiosk.send("SignOn", "User", "<UserId>7</UserId><Password>tajne12</Password>");
                await(() -> calls.contains("login[7, tajne12]"));
            } finally {
                engine.stop();
            }
        }
        // Incoming messages are logged with the "<- " prefix and keep the user id, but the
        // password text appears in no message at all.
        assertTrue(logged.stream().anyMatch(message -> message.startsWith("<- ") && message.contains("<UserId>7</UserId>")), logged.toString());
        assertTrue(logged.stream().noneMatch(message -> message.contains("tajne12")), logged.toString());
    }

    @Test
    void unsupportedAndUnreadableMessagesKeepTheLinkUp() throws Exception {
        try (KioskStandIn kiosk = new KioskStandIn(0, 0)) {
            PosEngine engine = EngineFactory.create(PropertyReader.createLogger("sco", null), sale, "127.0.0.1",
                    kiosk.getPort1(), kiosk.getPort2(), 0);
            try {
                kiosk.accept(10000);

                // An unsupported type is answered with a PosError carrying the text shown, and the
                // link stays up.
                kiosk.send("RecallTransaction");
                String error = kiosk.receive(5000);
                assertTrue(error.contains("<MessageType>PosError</MessageType>") && error.contains("Operacja niewspierana"), error);

                // Bytes that are no message are sent first. The heartbeat answered afterwards
                // shows the link survived them.
                kiosk.sendPayload("brak dokumentu".getBytes());
                kiosk.send("KioskHeartbeat");
                assertTrue(kiosk.receive(5000).contains("<MessageType>PosHeartbeat</MessageType>"));
                // Neither message reached the sale.
                assertEquals(List.of(), calls);
            } finally {
                engine.stop();
            }
        }
    }

    @Test
    void aSilentKioskIsConnectedAgainAfterTheTimeout() throws Exception {
        try (KioskStandIn kiosk = new KioskStandIn(0, 0)) {
            PosEngine engine = EngineFactory.create(PropertyReader.createLogger("sco", null), sale, "127.0.0.1",
                    kiosk.getPort1(), kiosk.getPort2(), 300);
            try {
                // The first accept takes the initial connection. The second only returns once the
                // lane has dropped it and connected again.
                kiosk.accept(10000);
                // no message within 300 ms: the lane drops both sockets and opens new ones
                kiosk.accept(10000);
                // Traffic on the new sockets is answered as before.
                kiosk.send("KioskHeartbeat");
                assertTrue(kiosk.receive(5000).contains("<MessageType>PosHeartbeat</MessageType>"));
            } finally {
                engine.stop();
            }
        }
    }
}
