package unnamed;

/**
 * Makes the links to an exchange server: a plain one, or an SSL one with a client certificate. The
 * message format (JSON, compression) belongs to the server's protocol, which the link leaves to
 * the server.
 */
public final class ServerConnectionFactory {

    private ServerConnectionFactory() {
    }

    public static ServerConnection create(String host, int port, AppLogger logger, String resource, String clientCertificate, String clientCertificatePassword,
            String trustedStore, String trustedStorePassword, int timeoutSeconds, PrinterService printerService, boolean useJsonFormat, String clientName) {
        ServerConnection connection = new ServerConnection(host, port, logger, resource, timeoutSeconds, printerService, clientName);
        connection.setCertificates(clientCertificate, clientCertificatePassword, trustedStore, trustedStorePassword);
        return connection;
    }

    public static ServerConnection create(String host, int port, AppLogger logger, String resource, int timeoutSeconds, boolean compressed, PrinterService printerService,
            String clientName, boolean useJsonFormat) {
        return new ServerConnection(host, port, logger, resource, timeoutSeconds, printerService, clientName);
    }
}
