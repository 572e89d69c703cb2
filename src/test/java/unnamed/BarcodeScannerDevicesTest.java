package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A Symbol SSI barcode reader set in the local configuration, on a network port that a reader on
 * this machine serves, hands its codes to the program (the plain reader's codes: DeviceStartTest).
 */
class BarcodeScannerDevicesTest {

    @TempDir
    Path dir;

    private BarcodeScanner scanner(ServerSocket reader, BlockingQueue<String> codes) throws Exception {
        Path file = dir.resolve("pcpos7.conf");
        Files.writeString(file, "[LocalResources]\nBarcodeReaderConnectString=127.0.0.1:" + reader.getLocalPort()
                + "\nBarcodeReaderProtocol=SSI\nBarcodeReaderTimeoutMs=300\n");
        SerialConfig config = new SerialConfig(ParamsRegistry.load(file.toString()), 0);
        return new BarcodeScanner(config, PropertyReader.createLogger("SCAN", (AppLogger) null), codes::add, "scanner");
    }

    @Test
    void ssiBarcodeFrameIsDecodedAndAcknowledged() throws Exception {
        BlockingQueue<String> codes = new ArrayBlockingQueue<>(4);
        try (ServerSocket reader = new ServerSocket(0)) {
            new Thread(() -> {
                try {
                    scanner(reader, codes);
                } catch (Exception e) {
                    codes.add("error " + e);
                }
            }).start();
            try (Socket socket = reader.accept()) {
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                // three set-up frames, each answered with an acknowledgement frame
                for (int i = 0; i < 3; i++) {
                    in.readNBytes(in.read() + 1);
                    out.write(new byte[] { 4, (byte) 0xD0, 4, 0, (byte) 0xFF, 0x28 });
                    in.readNBytes(in.read() + 1); // the program acknowledges the answer
                }
                // a decode event: length, 0xF3, source, status, type, the code, checksum
                byte[] code = "12345670".getBytes();
                byte[] frame = new byte[7 + code.length];
                frame[0] = (byte) (5 + code.length);
                frame[1] = (byte) 0xF3;
                frame[2] = 0;
                frame[3] = 0;
                frame[4] = 0x0B;
                System.arraycopy(code, 0, frame, 5, code.length);
                out.write(frame);
                assertEquals("12345670", codes.poll(5, TimeUnit.SECONDS));
                // the decode event is acknowledged (command 0xD0)
                byte[] ack = in.readNBytes(6);
                assertEquals((byte) 0xD0, ack[1]);
            }
        }
    }
}
