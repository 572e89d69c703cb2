/*
 * Holds the address, timeout and optional key and trust store paths of one server link, and
 * manages a single socket under the object's lock. connect() first closes any earlier socket, then
 * opens a TLS socket when a client certificate path is set and a plain socket otherwise. Failures
 * are logged, not thrown, so callers check isConnected(). setCertificates and setTrace affect only
 * later connect calls, since connect reads those fields.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.logging.Level;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The link of a program to an exchange server (the store chain's server or the application
 * server): its address, the resource it asks for and, when given, the client certificate and the
 * trusted certificates of an SSL link. connect() opens the link, isConnected() tells whether it
 * stands.
 */
public class ServerConnection {

    private final String host;

    private final int port;

    private final AppLogger logger;

    private final String resource;

    private final int timeoutSeconds;

    private final String clientName;

    private final PrinterService printerService;

    private String clientCertificate = "";

    private String clientCertificatePassword = "";

    private String trustedStore = "";

    private String trustedStorePassword = "";

    private boolean trace;

    private Socket socket;

    ServerConnection(String host, int port, AppLogger logger, String resource, int timeoutSeconds, PrinterService printerService, String clientName) {
        this.host = host;
        this.port = port;
        this.logger = logger;
        this.resource = resource;
        this.timeoutSeconds = timeoutSeconds;
        this.printerService = printerService;
        this.clientName = clientName;
    }

    void setCertificates(String clientCertificate, String clientCertificatePassword, String trustedStore, String trustedStorePassword) {
        this.clientCertificate = clientCertificate;
        this.clientCertificatePassword = clientCertificatePassword;
        this.trustedStore = trustedStore;
        this.trustedStorePassword = trustedStorePassword;
    }

    /** Logs each opening and closing of the link. */
    void setTrace(boolean trace) {
        this.trace = trace;
    }

    public String getResource() {
        return resource;
    }

    public String getClientName() {
        return clientName;
    }

    public AppLogger getLogger() {
        return logger;
    }

    public PrinterService getPrinterService() {
        return printerService;
    }

    /**
     * Opens the link to the server, closing one opened before; a server that does not answer
     * within the timeout leaves it closed (isConnected() false).
     */
    public synchronized void connect() {
        close();
        try {
            // Only the client certificate's length decides on TLS; with it empty, the trust store
            // settings go unused.
            Socket opened = clientCertificate.length() > 0 ? sslContext().getSocketFactory().createSocket() : new Socket();
            // The timeout in seconds becomes milliseconds for both the connect wait and the read
            // timeout; 15 gives 15000 ms, and 0 means no limit under Socket's rules.
            opened.connect(new InetSocketAddress(host, port), timeoutSeconds * 1000);
            opened.setSoTimeout(timeoutSeconds * 1000);
            // The field is set only after connecting and setting the timeout succeed, so a failed
            // attempt leaves socket null and isConnected() false.
            socket = opened;
            if (trace && logger != null) {
                logger.log(Level.INFO, "Połączenie z serwerem " + host + ":" + port + " (" + resource + ", " + clientName + ")");
            }
        } catch (IOException | GeneralSecurityException e) {
            if (logger != null) {
                logger.log(Level.WARNING, "Brak połączenia z serwerem " + host + ":" + port + ": " + e.getMessage());
            }
        }
    }

    /** Whether the link to the server stands. */
    public synchronized boolean isConnected() {
        // The isClosed test is needed because Socket.isConnected() stays true after a socket that
        // once connected is closed.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // closed anyway
            }
            // The field is set to null even when close threw, so later calls treat the link as
            // gone.
            socket = null;
            if (trace && logger != null) {
                logger.log(Level.INFO, "Rozłączenie z serwerem " + host + ":" + port);
            }
        }
    }

    private SSLContext sslContext() throws IOException, GeneralSecurityException {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The client store's password unlocks both the store and its key; a null random source
        // lets the TLS context use its default.
        keys.init(load(clientCertificate, clientCertificatePassword), clientCertificatePassword.toCharArray());
        TrustManagerFactory trusted = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trusted.init(load(trustedStore, trustedStorePassword));
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trusted.getTrustManagers(), null);
        return context;
    }

    private static KeyStore load(String file, String password) throws IOException, GeneralSecurityException {
        // A file name ending in ".jks", in any case, loads as JKS and anything else as PKCS12. The
        // try-with-resources closes the stream even when loading fails.
        KeyStore store = KeyStore.getInstance(file.toLowerCase().endsWith(".jks") ? "JKS" : "PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, password.toCharArray());
        }
        return store;
    }
}
