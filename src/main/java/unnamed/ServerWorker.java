/*
 * Runs a listening loop for one of two server sockets owned by a TerminalConnection. It accepts a
 * connection opened by the terminal and parses the incoming message into that connection's
 * pending-response field, where receive picks it up. The loop repeats until stop() clears the
 * running flag. The one-second accept timeout ends each idle pass so the flag is checked again.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.logging.Level;

/**
 * Obsługa serwera wystartowanego w połączeniu z terminalem
 * Żeby działał to trzeba uruchomić go przez metodę:
 * serverTask5190 = new ServerWorker(this, ServerType.SERVER_5190);
 * serverThread5190 = new Thread(serverTask5190, "TElavon2TerminalServer5190Tread");
 * serverThread5190.start();
 *
 */
class ServerWorker implements Runnable {

	/**
	 * Volatile because stop() is called from another thread while run() polls the flag.
	 */
	private volatile boolean running;
	private ServerType serverType;
	final TerminalConnection connection;

	public ServerWorker(TerminalConnection connection, ServerType serverType) {
		this.connection = connection;
		this.running = true;
		this.serverType = serverType;
	}

	public void stop() {
		this.running = false;
	}

	@Override
	public void run() {

		while (running) {


			if (serverType == ServerType.SERVER_5187) {
				try {
					if (connection.socket5187 == null) {
						connection.socket5187 = null;
						TerminalConnection.in5187 = null;
						TerminalConnection.out5187 = null;

						// An accept timeout throws SocketTimeoutException into the catch below.
						// The socket is still null there, so nothing is closed and the next pass
						// accepts again.
						connection.serverSocket5187.setSoTimeout(1000);
						connection.socket5187 = connection.serverSocket5187.accept();
						TerminalConnection.in5187 = new DataInputStream(connection.socket5187.getInputStream());
						TerminalConnection.out5187 = new DataOutputStream(connection.socket5187.getOutputStream());
					}

					TerminalMessage message = new TerminalMessage();
					message.parse(connection.read(PortType.PORT_5187));
					// Stored before the type switch, so even a 0x2100 message reaches
					// receive(PORT_5187).
					connection.pendingResponse5187 = message;

					switch (message.getType()) {
						case (0x2100): {
							DataElement de39Zero = new DataElement();
							de39Zero.setBinaryValue(new byte[0], 1, 0);

							connection.send(PortType.PORT_5187, TerminalMessage.build("", de39Zero));

							// Closing the accepted socket sets socket5187 to null, so the next
							// pass waits for a new connection.
							connection.closeServerSocket(ServerType.SERVER_5187);

							break;
						}
						default: {
							//nie obsugujemy tego zlecenia
							connection.logger.log(Level.WARNING, message.getType() + "");
							break;
						}
					}
				} catch (Exception ex) {
					//ignorujemy bledy, zerwane polaczenie zamykamy, zeby przyjac nastepne
					if (connection.socket5187 != null) {
						connection.closeServerSocket(ServerType.SERVER_5187);
					}
				}
			}


			if (serverType == ServerType.SERVER_5190) {
				try {
					// Only one message is read per accepted connection. While socket5190 stays
					// set, later passes do nothing until closeServerSocket(SERVER_5190) clears it.
					if (connection.socket5190 == null) {
						connection.serverSocket5190.setSoTimeout(1000);
						connection.socket5190 = connection.serverSocket5190.accept();
						TerminalConnection.in5190 = new DataInputStream(connection.socket5190.getInputStream());
						TerminalConnection.out5190 = new DataOutputStream(connection.socket5190.getOutputStream());

						TerminalMessage message = new TerminalMessage();
						message.parse(connection.read(PortType.PORT_5190));
						connection.pendingResponse5190 = message;
					}
				} catch (Exception ex) {
					//ignorujemy bledy, zerwane polaczenie zamykamy, zeby przyjac nastepne
					if (connection.socket5190 != null) {
						connection.closeServerSocket(ServerType.SERVER_5190);
					}
				}
			}
		}
	}
}
