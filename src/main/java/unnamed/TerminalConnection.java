/*
 * Manages the links to a payment terminal: client connections to the terminal's ports 5188, 5189
 * and 5191, plus local listening ports 5187 and 5190 served by ServerWorker threads. Request
 * methods build TerminalMessage frames and write them. read collects one length-prefixed frame and
 * then reconnects client ports, so each request starts on a fresh connection. Messages arriving on
 * the listening ports are held in pendingResponse5187/5190 by the workers and handed out once by
 * receive. connect must precede any I/O on a port, and the stream fields are static, so all
 * instances share them.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.security.KeyStore;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import pl.com.galnolix.cardpayment.ECardPaymentException;

public class TerminalConnection {


	final AppLogger logger;

	private final String host;
	private final int timeout;
	private String keyStorePath;
	private String keyStorePassword = "";

	boolean sslEnabled;

	//Socket oczekujący na komendy terminala
	final ServerSocket serverSocket5190;

	//Socket oczekujący na potwierdzenia oraz dane kartowe
	ServerSocket serverSocket5187;

	//Porty używane przez terminal i oczekiwane przez aplikację
	private static int port5188 = 5188;
	private static int port5189 = 5189;
	private static int port5191 = 5191;

	//Strumienie terminala
	private static OutputStream output5188;
	private static InputStream input5188;
	private static OutputStream output5189;
	private static InputStream input5189;
	private static OutputStream output5191;
	private static InputStream input5191;
	//Strumienie aplikacji
	static DataInputStream in5187;
	static DataOutputStream out5187;
	static DataInputStream in5190;
	static DataOutputStream out5190;

	Socket socket5187 = null; //gniazdo po stronie aplikacji
	private Socket socket5188 = null;//gniazdo po stronie terminala
	private Socket socket5189 = null;//gniazdo po stronie terminala
	Socket socket5190 = null;  //gniazdo po stronie aplikacji
	private Socket socket5191 = null;//gniazdo po stronie terminala

	private SSLSocket sslSocket5188 = null;
	private SSLSocket sslSocket5191 = null;

	Thread serverThread5187 = null;
	ServerWorker serverTask5187 = null;
	Thread serverThread5190 = null;
	ServerWorker serverTask5190 = null;

	/**
	 * Written by the worker threads and taken, then cleared, by receive. A newer message
	 * overwrites one that has not yet been taken.
	 */
	TerminalMessage pendingResponse5190 = null;
	TerminalMessage pendingResponse5187 = null;


	/**
	 *
	 * @param logger		logger aplikacji
	 * @param keyStorePath	ściezka do magazynu kluczy
	 * @param host	adres IP na którym znajduje się terminal
	 * @param timeout timeout połączenia
	 * @param serverSocket5190	wystartowany serwer na porcie 5190
	 */
	TerminalConnection(AppLogger logger, String keyStorePath, String host, int timeout, ServerSocket serverSocket5190, boolean sslEnabled) throws ECardPaymentException {

		this.logger = logger;
		this.host = host;
		this.timeout = timeout;
		// The .bks store is chosen only when that file exists as a regular file. Otherwise the
		// .jks path is used without checking that it exists, so a missing store only shows up in
		// connect.
		File file = new File(CharsetCode.toDirectoryPath(keyStorePath) + "elavonClient.bks");
		if (file.exists() && ! file.isDirectory()) {
			this.keyStorePath = CharsetCode.toDirectoryPath(keyStorePath) + "elavonClient.bks";
		}
		else {
			this.keyStorePath = CharsetCode.toDirectoryPath(keyStorePath) + "elavonClient.jks";
		}

		this.serverSocket5190 = serverSocket5190;


		try {
			// Port 5187 is bound here, once per instance, while 5190 arrives already bound from
			// the caller. A bind failure becomes ECardPaymentException, and disconnect(PORT_5187)
			// closes this socket and sets it to null.
			serverSocket5187 = new ServerSocket(5187);
		} catch (IOException e) {
			throw new ECardPaymentException("Błąd podczas otwierania portu 5187", e);
		}
		this.sslEnabled = sslEnabled;
	}

	/**
	 * Nawiązuje połączenie z potrzebnym portem.
	 *
	 * @param portType
	 * @throws ECardPaymentException
	 */
	public void connect(PortType portType) throws ECardPaymentException {

		try {

			SSLContext sc = null;
			X509Certificate cert = null;
			TerminalTrustManager trustManager = null;
			KeyStore ks = null;
			X509TrustManager defaultTrustManager = null;
			File file = null;


			InputStream trustFileInput = null;

			// The TLS context is built only for ports 5188 and 5191. Port 5189 is always plain
			// TCP, and for PORT_5187 or PORT_5190 sc stays null.
			if (this.sslEnabled && (portType == PortType.PORT_ALL || portType == PortType.PORT_5188 || portType == PortType.PORT_5191)) {

				//Wczytaj magazyn zaufanych certyfiktów i ustaw poziom zaufania
				file = new File(this.keyStorePath);
				trustFileInput = new FileInputStream(file);
				ks = KeyStore.getInstance(KeyStore.getDefaultType());
				ks.load(trustFileInput, this.keyStorePassword.toCharArray());
				trustFileInput.close();

				// The certificate under alias terminalroot is kept in cert for
				// rootSignedChainLength. If the alias is absent, cert is null, and a later
				// handshake failure with a recorded chain ends in the "Niezgodny certyfikat
				// terminala" error.
				cert = (X509Certificate) ks.getCertificate("terminalroot");
				sc = SSLContext.getInstance("TLS");
				TrustManagerFactory tmf = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(ks);

				// Only the first trust manager from the factory is wrapped. After a failed
				// handshake the wrapper is read back through its serverChain field.
				defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
				trustManager = new TerminalTrustManager(defaultTrustManager);
				sc.init(null, new TrustManager[] { trustManager }, null);
			}

			if (portType == PortType.PORT_ALL || portType == PortType.PORT_5188) {

				if (this.sslEnabled) {


					SSLSocketFactory factory = sc.getSocketFactory();
					sslSocket5188 = (SSLSocket) factory.createSocket(host, port5188);
					sslSocket5188.setEnabledProtocols(new String[] {"",""});
					sslSocket5188.setSoTimeout(timeout);

					try {
						sslSocket5188.startHandshake();
					}
					catch (SSLException se) {
						//Nie udało się wystartować komunikacji, prawdopodobnie serwer ma inny certyfikat
						//Sprawdź czy to problem z certyfiaktem, czy może z czym innym
						X509Certificate[] certChain = trustManager.serverChain;
						// A null chain means no certificates were recorded during the handshake,
						// so the failure cannot be checked against the stored root.
						if (certChain == null) {
							throw new ECardPaymentException("Błąd podczas odczytu certyfikatów terminala");
						}

						// Zero means the presented chain does not lead to the stored root. A
						// positive value is the number of leading certificates that will be
						// trusted from now on.
						int chainLength = rootSignedChainLength(certChain, cert);

						if (chainLength == 0) {
							throw new ECardPaymentException("Niezgodny certyfikat terminala");
						}
						else {
							//Dodaj certyfikat do trustMananager

							for (int i = 0; i < chainLength; i++) {
								X509Certificate nextCert = certChain[i];
								ks.setCertificateEntry(host + "-" + nextCert.getSubjectDN().getName(), nextCert);
								OutputStream out = new FileOutputStream(keyStorePath);
								ks.store(out, keyStorePassword.toCharArray());
								out.close();
							}


							// The store is reloaded from disk and a new context built, then the
							// handshake is retried once. A second SSLException leaves the method
							// and is wrapped by the outer catch.
							InputStream trustFileInput1 = new FileInputStream(file);
							ks = KeyStore.getInstance(KeyStore.getDefaultType());
							ks.load(trustFileInput1, this.keyStorePassword.toCharArray());
							trustFileInput1.close();

							sc = SSLContext.getInstance("TLS");
							TrustManagerFactory tmf = TrustManagerFactory
									.getInstance(TrustManagerFactory.getDefaultAlgorithm());
							tmf.init(ks);
							defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
							trustManager = new TerminalTrustManager(defaultTrustManager);
							sc.init(null, new TrustManager[] { trustManager }, null);
							factory = sc.getSocketFactory();
							sslSocket5188 = (SSLSocket) factory.createSocket(host, port5188);
							sslSocket5188.setEnabledProtocols(new String[] {"",""});
							sslSocket5188.setSoTimeout(timeout);
							sslSocket5188.setKeepAlive(true);
							sslSocket5188.startHandshake();
						}
					}


					output5188 = sslSocket5188.getOutputStream();
					input5188 = sslSocket5188.getInputStream();

				}
				else {
					// sslEnabled = false
					socket5188 = new Socket();
					// Plain sockets use the configured timeout only for connecting; reads are
					// fixed at 10 s. SO_LINGER 0 makes close discard unsent data and reset the
					// connection.
					socket5188.connect(new InetSocketAddress(host, port5188), timeout);
					socket5188.setKeepAlive(true);
					socket5188.setSoLinger(true, 0);
					socket5188.setSoTimeout(10000);
					socket5188.setTcpNoDelay(true);

					output5188 = socket5188.getOutputStream();
					input5188 = socket5188.getInputStream();
				}
			}

			// Unlike the other ports, 5191 is not part of PORT_ALL, so sendEcho and sendPosting
			// need a prior connect(PORT_5191).
			if (portType == PortType.PORT_5191) {
				if (this.sslEnabled) {
					SSLSocketFactory factory = sc.getSocketFactory();
					sslSocket5191 = (SSLSocket) factory.createSocket(host, port5191);
					sslSocket5191.setEnabledProtocols(new String[] {"",""});
					sslSocket5191.setSoTimeout(timeout);

					try {
						sslSocket5191.startHandshake();
					}
					catch (SSLException se) {
						//Nie udało się wystartować komunikacji, prawdopodobnie serwer ma inny certyfikat
						//Sprawdź czy to problem z certyfiaktem, czy może z czym innym

						X509Certificate[] certChain = trustManager.serverChain;
						if (certChain == null) {
							throw new ECardPaymentException("Błąd podczas odczytu certyfikatów terminala");
						}

						int chainLength = rootSignedChainLength(certChain, cert);

						if (chainLength == 0) {
							throw new ECardPaymentException("Niezgodny certyfikat terminala");
						}
						else {
							//Dodaj certyfikat do trustMananager

							for (int i = 0; i < chainLength; i++) {
								X509Certificate nextCert = certChain[i];
								ks.setCertificateEntry(host + "-" + nextCert.getSubjectDN().getName(), nextCert);
								OutputStream out = new FileOutputStream(keyStorePath);
								ks.store(out, keyStorePassword.toCharArray());
								out.close();
							}


							// Same learn-and-retry path as for 5188, but it uses separate local
							// variables, so sc and trustManager keep their first values.
							InputStream trustFileInput1 = new FileInputStream(file);
							KeyStore ks1 = KeyStore.getInstance(KeyStore.getDefaultType());
							ks1.load(trustFileInput1, this.keyStorePassword.toCharArray());
							trustFileInput1.close();

							SSLContext sc1 = SSLContext.getInstance("TLS");
							TrustManagerFactory tmf = TrustManagerFactory
									.getInstance(TrustManagerFactory.getDefaultAlgorithm());
							tmf.init(ks1);
							X509TrustManager defaultTrustManager1 = (X509TrustManager) tmf.getTrustManagers()[0];
							TerminalTrustManager trustManager1 = new TerminalTrustManager(defaultTrustManager1);
							sc1.init(null, new TrustManager[] { trustManager1 }, null);

							factory = sc1.getSocketFactory();
							sslSocket5191 = (SSLSocket) factory.createSocket(host, port5191);
							sslSocket5191.setEnabledProtocols(new String[] {"",""});
							sslSocket5191.setSoTimeout(timeout);
							sslSocket5191.setKeepAlive(true);
							sslSocket5191.startHandshake();
						}
					}

					output5191 = sslSocket5191.getOutputStream();
					input5191 = sslSocket5191.getInputStream();
				}
				else {
					// sslEnabled = false
					socket5191 = new Socket();
					socket5191.connect(new InetSocketAddress(host, port5191), timeout);
					socket5191.setKeepAlive(true);
					socket5191.setSoLinger(true, 0);
					socket5191.setSoTimeout(10000);
					socket5191.setTcpNoDelay(true);

					output5191 = socket5191.getOutputStream();
					input5191 = socket5191.getInputStream();
				}
			}

			// Port 5189 carries the status queries and is always opened without TLS, with a 15 s
			// read timeout.
			if (portType == PortType.PORT_ALL || portType == PortType.PORT_5189) {
				socket5189 = new Socket();
				socket5189.connect(new InetSocketAddress(host, port5189), timeout);
				socket5189.setKeepAlive(true);
				socket5189.setSoLinger(true, 0);
				socket5189.setTcpNoDelay(true);
				socket5189.setSoTimeout(15000);

				output5189 = socket5189.getOutputStream();
				input5189 = socket5189.getInputStream();
			}
			// Each call starts a new worker thread. An earlier worker keeps running until stop()
			// is called on it through disconnect.
			if (portType == PortType.PORT_ALL || portType == PortType.PORT_5187) {
				//Start serwera nasłuchującego na terminal
				serverTask5187 = new ServerWorker(this, ServerType.SERVER_5187);
				serverThread5187 = new Thread(serverTask5187, "TElavon2TerminalServer5187Tread");
				serverThread5187.start();
			}
			if (portType == PortType.PORT_ALL || portType == PortType.PORT_5190) {
				serverTask5190 = new ServerWorker(this, ServerType.SERVER_5190);
				serverThread5190 = new Thread(serverTask5190, "TElavon2TerminalServer5190Tread");
				serverThread5190.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ECardPaymentException("Błąd podczas nazwiązania połączenia", e);
		}
	}

	/**
	 * Zamyka połączenie
	 *
	 * @param portType
	 */
	public void disconnect(PortType portType) {

		//Wyłącz wcześniej wystartowane serwery i zamknij połączenia
		try {
			// An IOException from any close skips the remaining branches and is ignored. Stopping
			// a worker only clears its flag, and its thread ends after its current accept or read
			// returns.
			if (portType == PortType.PORT_ALL || portType == PortType.PORT_5187) {
				if (serverTask5187 != null) {
					serverTask5187.stop();
				}
				serverTask5187 = null;
				serverThread5187 = null;
				in5187 = null;
				out5187 = null;
				// Closing the listening socket also makes a pending accept in the worker throw,
				// which the worker catches.
				if (serverSocket5187 != null) {
					serverSocket5187.close();
				}
				serverSocket5187 = null;
			}
			if (portType == PortType.PORT_ALL || portType == PortType.PORT_5188) {
				if (socket5188 != null) {
					socket5188.close();
				}
				if (sslSocket5188 != null) {
					sslSocket5188.close();
				}
				socket5188 = null;
				sslSocket5188 = null;
				input5188 = null;
				output5188 = null;
			}
			if (portType == PortType.PORT_ALL || portType == PortType.PORT_5189) {
				if (socket5189 != null) {
					socket5189.close();
				}
				socket5189 = null;
				input5189 = null;
				output5189 = null;
			}
			// The 5190 listener belongs to the caller and is not closed here. Only the worker
			// reference and the static streams are cleared.
			if (portType == PortType.PORT_ALL || portType == PortType.PORT_5190) {
				if (serverTask5190 != null) {
					serverTask5190.stop();
				}
				serverTask5190 = null;
				serverThread5190 = null;
				in5190 = null;
				out5190 = null;
			}
			if (portType == PortType.PORT_ALL || portType == PortType.PORT_5191) {
				if (socket5191 != null) {
					socket5191.close();
				}
				if (sslSocket5191 != null) {
					sslSocket5191.close();
				}
				socket5191 = null;
				sslSocket5191 = null;
				input5191 = null;
				output5191 = null;
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Sprawdza stan terminala. Parametr oznacza, ze oczekujemy trwającego
	 * wykonywania instrukcji (terminal nie może być wtedy w stanie IDLE).
	 *
	 * @param czyZakonczenie
	 * @throws IOException
	 * @throws ECardPaymentException
	 */
	public void checkTerminalState(boolean czyZakonczenie) throws IOException, ECardPaymentException {

		// An empty-typed request with no elements goes to 5189, and the reply's element 524292
		// decides the outcome. For example, value 3 with czyZakonczenie false throws "Terminal
		// zajęty", value 1 with true throws the IDLE error, and value 1 with false or 3 with true
		// returns normally.
		TerminalMessage message = new TerminalMessage();

		write(PortType.PORT_5189, TerminalMessage.build("", new DataElement[]{}));

		// read reconnects port 5189 after the reply, so the next status query starts on a new
		// connection.
		message.parse(read(PortType.PORT_5189));

		DataElement de = message.findElement(524292);
		if (de == null)
			throw new ECardPaymentException("Błąd odczytu statusu urządzenia");

		if (de.intValue() != 1 && !czyZakonczenie)
			throw new ECardPaymentException("Terminal zajęty");
		else if (de.intValue() == 1 && czyZakonczenie) {
			throw new ECardPaymentException("Terminal w stanie IDLE pomimo rozpoczęcia transakcji, sprawdź terminal");
		}
	}

	/**
	 * Zwraca wartość elementu 524292 (stan terminala)
	 *
	 * @throws ECardPaymentException
	 * @throws IOException
	 */
	public DataElement readStatus() throws IOException, ECardPaymentException {

		TerminalMessage message = new TerminalMessage();

		// The read timeout is set back to 15 s before each query, replacing any value from
		// setTimeout on this port.
		socket5189.setSoTimeout(15000);
		write(PortType.PORT_5189, TerminalMessage.build("", new DataElement[]{}));

		message.parse(read(PortType.PORT_5189));

		DataElement de = message.findElement(524292);
		if (de == null)
			throw new ECardPaymentException("Błąd odczytu statusu urządzenia");

		return de;
	}

	/**
	 * Wysyła komunikat keep alive (1900)
	 *
	 * @param keepAlive
	 * @throws IOException
	 * @throws ECardPaymentException
	 */
	public void sendKeepAlive(boolean keepAlive) throws IOException, ECardPaymentException {

		TerminalMessage message = new TerminalMessage();
		DataElement de = new DataElement();
		// The single element carries 1 when keepAlive is true and 0 otherwise.
		de.setBinaryValue(new byte[]{}, 1, keepAlive ? 1 : 0);
		write(PortType.PORT_5188, TerminalMessage.build("1900", de));

		// The reply is read and parsed but its contents are not checked; the read also reconnects
		// port 5188.
		message.parse(read(PortType.PORT_5188));
	}

	/**
	 * Wysyła komunikat Inicjalizacja terminala
	 *
	 * @return true jeśli konfiguracja wykonana poprawnie
	 * @throws ECardPaymentException
	 */
	public boolean initializeTerminal() throws IOException, ECardPaymentException {

		TerminalMessage message = new TerminalMessage();

		DataElement de = new DataElement();
		de.setNumericValue(new byte[]{}, 1, 5);

		write(PortType.PORT_5188, TerminalMessage.build("0100", de));

		message.parse(read(PortType.PORT_5188));

		// A missing or zero element 131127 aborts with an exception. Only after that check does
		// 131128 equal to 1 give true, so a missing 131128 returns false rather than failing.
		DataElement element = message.findElement(131127);
		if (element == null || element.intValue() == 0) {
			throw new ECardPaymentException("Brak możliowści wykonania operacji dla karty lub operacja anulowana");
		}
		element = message.findElement(131128);
		if (element != null && element.intValue() == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Wysyła komunikat sprzedaż z opcjonalnym cashbackiem
	 *
	 * @param amount   kwotaTransakcji
	 * @param transactionNumber numer transakcji
	 * @param cashback   cashback
	 * @throws ECardPaymentException
	 */
	public void sendSale(Amount amount, int transactionNumber, Amount cashback) throws ECardPaymentException {

		// Only writes the request; the terminal's answer has to be fetched afterwards through
		// receive(PORT_5188).
		DataElement de1 = new DataElement();
		de1.setNumericValue(new byte[]{}, 2, transactionNumber);

		DataElement de2 = new DataElement();
		de2.setNumericValue(new byte[]{}, 12, amount.withPrecision(Amounts.CENTS).unscaledValue());

		DataElement de225 = new DataElement();
		de225.setTextValue(new byte[]{}, 19, "Sprzedaz");

		DataElement de12 = new DataElement();
		de12.setBinaryValue(new byte[]{}, 1, 1);

		DataElement de13 = new DataElement();
		de13.setBinaryValue(new byte[]{}, 1, 1);

		// A null or zero cashback takes the plain branch. Otherwise the cashback amount and its
		// label are added and de35 becomes 5 instead of 0, with elements passed to build in the
		// order listed.
		if (cashback != null && !cashback.isZero()) {
			DataElement de1011 = new DataElement();
			de1011.setNumericValue(new byte[]{}, 12, cashback.withPrecision(Amounts.CENTS).unscaledValue());

			DataElement de226 = new DataElement();
			de226.setTextValue(new byte[]{}, 19, "Cashback");

			DataElement de35 = new DataElement();
			de35.setNumericValue(new byte[]{}, 1, 5);

			write(PortType.PORT_5188, TerminalMessage.build("0200", de1, de2, de1011, de35, de225, de226, de12, de13));
		} else {

			DataElement de35 = new DataElement();
			de35.setNumericValue(new byte[]{}, 1, 0);

			write(PortType.PORT_5188, TerminalMessage.build("0200", de1, de2, de35, de225, de12, de13));
		}
	}

	/**
	 * Wysyła komunikat "doklej płatnosc kartą"
	 *
	 * @param amount            kwota doklejenia
	 * @param transactionNumber numer transakcji
	 * @throws ECardPaymentException
	 */
	public void sendAppendPayment(Amount amount, int transactionNumber) throws ECardPaymentException {

		DataElement de1 = new DataElement();
		de1.setNumericValue(new byte[]{}, 2, transactionNumber);

		DataElement de2 = new DataElement();
		de2.setNumericValue(new byte[]{}, 12, amount.withPrecision(Amounts.CENTS).unscaledValue());

		DataElement de225 = new DataElement();
		de225.setTextValue(new byte[]{}, 19, "");

		DataElement de12 = new DataElement();
		// Unlike sendSale, de12 is set as a numeric value, no de35 is sent and the description
		// text is empty.
		de12.setNumericValue(new byte[]{}, 1, 1);

		DataElement de13 = new DataElement();
		de13.setBinaryValue(new byte[]{}, 1, 1);

		write(PortType.PORT_5188, TerminalMessage.build("0200", de1, de2, de12, de225, de13));
	}

	/**
	 * Wysyła komunikat anulowanie
	 *
	 * @param transactionNumber numer transakcji
	 * @throws ECardPaymentException
	 */
	public void sendCancel(int transactionNumber) throws ECardPaymentException {

		DataElement de1 = new DataElement();
		de1.setNumericValue(new byte[]{}, 2, transactionNumber);

		DataElement de2 = new DataElement();
		// Cancellation sends a zero amount and de35 value 14 alongside the transaction number,
		// and, like the other requests, does not wait for a reply.
		de2.setNumericValue(new byte[]{}, 12, 0);

		DataElement de225 = new DataElement();
		de225.setTextValue(new byte[]{}, 19, "Anulowanie");

		DataElement de35 = new DataElement();
		de35.setNumericValue(new byte[]{}, 2, 14);

		write(PortType.PORT_5188, TerminalMessage.build("0200", de1, de2, de35, de225));
	}

	/**
	 * Wysyła komunikat echo
	 *
	 * @throws ECardPaymentException
	 */
	public void sendEcho(int serialNumber) throws ECardPaymentException {

		DataElement de1 = new DataElement();
		de1.setNumericValue(new byte[]{}, 2, serialNumber);

		write(PortType.PORT_5191, TerminalMessage.build("0800", de1));
	}

	/**
	 * Wysyła komunikat księgowania
	 *
	 * @param serialNumber
	 * @param j
	 * @throws ECardPaymentException
	 */
	public void sendPosting(int serialNumber, int j) throws ECardPaymentException {

		DataElement de1 = new DataElement();
		de1.setNumericValue(new byte[]{}, 2, serialNumber);

		DataElement de48 = new DataElement();
		// j is passed unchanged as the binary value of element 48.
		de48.setBinaryValue(new byte[]{}, 1, j);

		write(PortType.PORT_5191, TerminalMessage.build("0900", de1, de48));
	}

	/**
	 * Oczytuje komunikat ze wskazanego portu, jesli byl wczesniej zapisany,
	 * to go odczytuje z pamieci
	 *
	 * @param portType
	 */
	public TerminalMessage receive(PortType portType) throws IOException, ECardPaymentException {

		TerminalMessage message = null;

		// For the two listening ports no I/O happens: the held message is returned and cleared, or
		// null if none has arrived yet, so callers must poll. Other ports block in read until a
		// full frame arrives or the socket times out.
		if (portType == PortType.PORT_5187) {

			if (pendingResponse5187 != null) {
				message = pendingResponse5187;
				pendingResponse5187 = null;
			}
		} else if (portType == PortType.PORT_5190) {
			if (pendingResponse5190 != null) {
				message = pendingResponse5190;
				pendingResponse5190 = null;
			}
		} else {
			message = new TerminalMessage();
			message.parse(read(portType));
		}
		return message;
	}

	/**
	 * Wysyła dane na wskazany port
	 *
	 * @throws ECardPaymentException
	 */
	public void send(PortType portType, byte[] data) throws ECardPaymentException {
		// The public entry to write, used by ServerWorker to answer on 5187.
		write(portType, data);
	}

	/**
	 * Ustawia timeout dla portu
	 */
	public void setTimeout(PortType portType, int timeoutValue) {

		try {
			// PORT_ALL changes 5188 and 5189 only; 5191 must be named, and 5187 or 5190 change
			// nothing. A SocketException is ignored, leaving the old timeout in place.
			if (portType == PortType.PORT_ALL || portType == PortType.PORT_5188) {

				if (this.sslEnabled) {
					sslSocket5188.setSoTimeout(timeoutValue);
				}
				else {
					socket5188.setSoTimeout(timeoutValue);
				}
			}
			if (portType == PortType.PORT_ALL || portType == PortType.PORT_5189) {

				socket5189.setSoTimeout(timeoutValue);
			}
			if (portType == PortType.PORT_5191) {
				if (this.sslEnabled) {
					sslSocket5191.setSoTimeout(timeoutValue);
				}
				else {
					socket5191.setSoTimeout(timeoutValue);
				}
			}
		} catch (SocketException se) {
		}
	}

	/**
	 * Wysyła dane na wskazany port
	 *
	 * @throws ECardPaymentException
	 */
	private void write(PortType portType, byte[] data) throws ECardPaymentException {

		// The frame is logged before sending, so a failed write still appears in the log. PORT_ALL
		// matches no branch and writes nothing.
		logger.log(Level.INFO, "-> " + portType.toString() + " " + CharsetCode.toLogString(data));
		try {
			if (portType == PortType.PORT_5187) {
				out5187.write(data);
			}
			if (portType == PortType.PORT_5188) {
				output5188.write(data);
			}
			if (portType == PortType.PORT_5189) {
				output5189.write(data);
			}
			if (portType == PortType.PORT_5190) {
				out5190.write(data);
			}
			if (portType == PortType.PORT_5191) {
				output5191.write(data);
			}
		} catch (IOException e) {
			throw new ECardPaymentException("Błąd wysyłania danych do terminala.", e);
		}
	}

	/**
	 * Odczytuje pełny komunikat z portu; pierwsze 4 bajty (w odwrotnej kolejności)
	 * zawierają długość danych zapisaną szesnastkowo. Po odczycie z portu terminala
	 * połączenie jest zamykane i otwierane ponownie.
	 */
	final byte[] read(PortType portType) throws IOException, ECardPaymentException {

		ArrayList<Byte> bytes = new ArrayList<>();
		try {

			int value = 0;
			int cnt = 0;
			// len stays -1 until the fourth byte, so the loop cannot end before the length header
			// is complete.
			int len = -1;

			do {
				if (portType == PortType.PORT_5187) {
					value = in5187.read();
				}
				if (portType == PortType.PORT_5188) {
					value = input5188.read();
				}
				if (portType == PortType.PORT_5189) {
					value = input5189.read();
				}
				if (portType == PortType.PORT_5190) {
					value = in5190.read();
				}
				if (portType == PortType.PORT_5191) {
					value = input5191.read();
				}

				// End of stream before the frame is complete aborts with ECardPaymentException,
				// which the IOException catch below does not wrap.
				if (value == -1) {
					throw new ECardPaymentException("Błąd podczas odczytu danych z portu TCP");
				} else {
					bytes.add((byte) value);

					cnt++;

					if (bytes.size() >= 4) {
						// The first four bytes are reversed into big-endian order and their hex
						// text is parsed. With two hex digits per byte, bytes arriving as 10 00 00
						// 00 give "00000010", len becomes 16 + 8 = 24, and reading stops once 24
						// bytes in total, header included, are collected.
						if (bytes.size() == 4) {
							byte[] b2 = new byte[4];
							b2[0] = bytes.get(3);
							b2[1] = bytes.get(2);
							b2[2] = bytes.get(1);
							b2[3] = bytes.get(0);
							String tmp = CharsetCode.toHexString(b2);
							len = Integer.parseInt(tmp, 16);
							len = len + 8;
						}
					}
				}
			} while (len != cnt);

			byte[] result = new byte[bytes.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = bytes.get(i);
			}

			logger.log(Level.INFO, "<- " + portType.toString() + " " + CharsetCode.toLogString(result));

			// Client ports are closed and reopened after every frame, so each request/response
			// pair uses its own connection. A failed reconnect makes read throw
			// ECardPaymentException even though the frame was received.
			if (portType != PortType.PORT_5190 && portType != PortType.PORT_5187) {
				disconnect(portType);
				connect(portType);
			}
			return result;
		} catch (IOException e) {
			throw new IOException("Błąd podczas odczytu danych z portu TCP", e);
		}
	}


	/**
	 * Zwraca liczbę certyfikatów łańcucha (od certyfikatu terminala) tworzących
	 * ciągłą ścieżkę podpisów zakończoną podpisem certyfikatu głównego, o ile ścieżka
	 * przechodzi standardową walidację PKIX od certyfikatu głównego, lub 0.
	 */
	private static int rootSignedChainLength(X509Certificate[] certChain, X509Certificate root) {
		// Without a stored root no chain can be matched, so the count is 0.
		if (root == null) {
			return 0;
		}
		// Walks from the leaf. When certificate i verifies under the root key, the prefix 0..i is
		// PKIX-validated against the root with revocation checks off, and its length is returned;
		// otherwise certificate i must be signed by certificate i+1 to continue. For [leaf,
		// intermediate] with the intermediate signed by root: at i=0 the root check fails and the
		// leaf verifies under the intermediate; at i=1 the root check passes and validation
		// succeeds, giving 2. An empty chain returns 0.
		for (int i = 0; i < certChain.length; i++) {
			try {
				certChain[i].verify(root.getPublicKey());
				PKIXParameters parameters = new PKIXParameters(Collections.singleton(new TrustAnchor(root, null)));
				parameters.setRevocationEnabled(false);
				CertPathValidator.getInstance("PKIX").validate(CertificateFactory.getInstance("X.509")
						.generateCertPath(Arrays.asList(certChain).subList(0, i + 1)), parameters);
				return i + 1;
			}
			catch (CertPathValidatorException e) {
				// A certificate signed by the root whose path fails validation ends the search
				// instead of trying later certificates.
				return 0;
			}
			catch (Exception e) {
			}
			// Any other exception, such as the signature not matching the root key, falls through
			// to here. The last certificate has no next one to link to.
			if (i + 1 >= certChain.length) {
				return 0;
			}
			try {
				certChain[i].verify(certChain[i + 1].getPublicKey());
			}
			catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}

	public String getResultDescription(int transactionResult) {

		String wynik = null;

		// Codes outside 1 to 14 leave wynik null, and several codes in range map to an empty text,
		// so callers must handle both results.
		switch (transactionResult) {
			case (1):
				wynik = "";
				break;
			case (2):
				wynik = "transakcja nie powiodła się przed lub w czasie wprowadzania karty";
				break;
			case (3):
				wynik = "nie można autoryzować - transakcja zatwierdzona przez hosta, ale odrzucona przez kartę";
				break;
			case (4):
				wynik = "nie można przetworzyć - skierowanie głosowe odmówiło z powodu braku numeru polecającego";
				break;
			case (5):
				wynik = "";
				break;
			case (6):
				wynik = "unieważniono np awaria zasilania, odrzucenie podpisu";
				break;
			case (7):
				wynik = "anulowano";
				break;
			case (8):
				wynik = "nieprawidłowe hasło";
				break;
			case (9):
				wynik = "";
				break;
			case (10):
				wynik = "";
				break;
			case (11):
				wynik = "";
				break;
			case (12):
				wynik = "faktura nie znaleziona";
				break;
			case (13):
				wynik = "";
				break;
			case (14):
				wynik = "CashBack niedozwolony";
				break;
			default:
				break;
		}

		return wynik;
	}

	/**
	 * Zamyka wskazany socket serwera
	 *
	 * @param serverType
	 */
	public void closeServerSocket(ServerType serverType) {

		// Closes only the accepted client socket, not the listening one, then clears it and the
		// static streams so the matching worker accepts a new connection on its next pass. If
		// close throws, all fields stay set.
		if (serverType == ServerType.SERVER_5187) {
			try {
				socket5187.close();
				socket5187 = null;
				in5187 = null;
				out5187 = null;
			} catch (IOException ie) {
			}
		}
		if (serverType == ServerType.SERVER_5190) {
			try {
				socket5190.close();
				socket5190 = null;
				in5190 = null;
				out5190 = null;
			} catch (IOException ie) {
			}
		}

	}

	// The same operations as the card transaction names them.

	public void checkIdle(boolean czyZakonczenie) throws IOException, ECardPaymentException {
		checkTerminalState(czyZakonczenie);
	}

	public void sendMode(boolean keepAlive) throws IOException, ECardPaymentException {
		sendKeepAlive(keepAlive);
	}

	/**
	 * authorize sends the initialization request. sendPurchase below sends the append-payment
	 * variant, not sendSale.
	 */
	public boolean authorize() throws IOException, ECardPaymentException {
		return initializeTerminal();
	}

	public void sendPurchase(Amount amount, int transactionNumber) throws ECardPaymentException {
		sendAppendPayment(amount, transactionNumber);
	}

	public void sendNetworkMessage(int serialNumber) throws ECardPaymentException {
		sendEcho(serialNumber);
	}

	public void sendSettlement(int serialNumber, int j) throws ECardPaymentException {
		sendPosting(serialNumber, j);
	}

	/**
	 * takeResponse keeps receive's non-blocking behaviour for ports 5187 and 5190.
	 */
	public TerminalMessage takeResponse(PortType portType) throws IOException, ECardPaymentException {
		return receive(portType);
	}

	public String describeError(int transactionResult) {
		return getResultDescription(transactionResult);
	}

	public void closeServer(ServerType serverType) {
		closeServerSocket(serverType);
	}
}
