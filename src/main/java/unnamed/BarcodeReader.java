/*
 * Runs a thread that sets up a serial barcode scanner and then reads frames from it in a loop,
 * passing each decoded barcode to BarcodeScanner.notifyBarcode. Outgoing frames come from
 * buildFrame, which adds a length byte and a 16-bit checksum. Each sent frame is followed by
 * receiveFrame to consume the device's reply, and each complete received frame is answered with a
 * fixed 0xD0 frame. The paused flag is changed only on this thread. The loop checks requestStop
 * after each read, and an ESerialPortException logs the error and ends the thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.serialport.ESerialPortException;
import pl.com.galnolix.serialport.ISerialPort;

/**
 * Watek odbierający dane z wybranego portu szeregowego w implementacji skanera
 */
class BarcodeReader extends Thread {

	/**
	 * Czynnik asynchronicznego zatrzymania wątku
	 */
	private boolean stopRequested = false;
	/**
	 * Czynnik wykorzystywany podczas komend pause i unpause
	 */
	private boolean paused = false;
	
	/**
	 * Supplies the port, its parameters and the pause and unpause codes; a code array of exactly
	 * one zero suppresses the matching pause or unpause frame.
	 */
	private final SerialConfig portHolder;
	private final ISerialPort serialPort;

	final BarcodeScanner scanner;

	/**
	 * The scanner is configured before start(), so run begins with paused false; on failure
	 * serialPort.a() is called and the exception is rethrown, leaving the thread unstarted.
	 */
	BarcodeReader(BarcodeScanner scanner, SerialConfig portHolder, String name) throws ESerialPortException {
		super();
		this.scanner = scanner;
		this.portHolder = portHolder;
		this.serialPort = this.portHolder.createPort();
		try {
			serialPort.a(this.portHolder.getParams());
			serialPort.c(100);
			serialPort.b(false);
			serialPort.a(false);
			setScannerParams();
		} catch (ESerialPortException ex) {
			serialPort.a();
			throw ex;
		}
		setName(name);
		start();
	}

	/**
	 * Synchronized together with isStopRequested so the flag set from another thread is seen by
	 * the loop, which only checks it after readBarcode returns.
	 */
	public synchronized void requestStop() {
		stopRequested = true;
	}
	
	private synchronized boolean isStopRequested() {
		return stopRequested;
	}

	@Override
	public void run() {
		String result;
		try {
			do {
				// The sound request is served here so that all port traffic stays on the reader
				// thread.
				if (scanner.playSoundRequested) {
					playSound();
					scanner.playSoundRequested = false;
				}
				// Unpauses only when pause is enabled and pauseBlocked is false; any other
				// combination pauses, and both calls do nothing if the state already matches.
				if (scanner.isPauseEnabled() && !scanner.pauseBlocked) {
					unpauseScanner();
				} else {
					pauseScanner();
				}
				result = readBarcode();

				if (result.length() > 0 ) {
					scanner.logger.log(Level.FINER, "Barcode: " + result);
					scanner.notifyBarcode(new String(result));
				}
			}
			while (!isStopRequested());
			// Only a normal stop pauses the scanner before serialPort.a(); the exception path
			// skips the pause.
			pauseScanner();
			serialPort.a();
		} catch (ESerialPortException ex) {
			serialPort.a();
			scanner.logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
	}
	
	private void playSound() throws ESerialPortException {
		scanner.logger.log(Level.FINER, "PlaySound");
		sendFrame(buildFrame((byte)0xE6, (byte)0x00, new byte[] {(byte)0x14}));
	}

	private void pauseScanner() throws ESerialPortException {
		if (!paused) {
			scanner.logger.log(Level.FINER, "Pause");
			// With pause codes of exactly {0} no frame is sent, but paused is still set, so the
			// frame is not retried on the next pass.
			if (portHolder.getPauseCodes().length != 1 ||
					portHolder.getPauseCodes()[0] != 0)
				sendFrame(buildFrame((byte)0xEA, (byte)0x00, new byte[] {}));
			paused = true;
		}
	}

	private void unpauseScanner() throws ESerialPortException {
		if (paused) {
			scanner.logger.log(Level.FINER, "UnPause");
			if (portHolder.getUnpauseCodes().length != 1 ||
					portHolder.getUnpauseCodes()[0] != 0)
				sendFrame(buildFrame((byte)0xE9, (byte)0x00, new byte[] {}));
			paused = false;
		}
	}

	private void setScannerParams() throws ESerialPortException {
		scanner.logger.log(Level.FINER, "SetScannerParams");
		sendFrame(buildFrame((byte)0xC6, (byte)0x08, new byte[] {
				(byte)0x17,
				(byte)0xEE,  (byte)0x01}));
		
		int pause;
		// Unpause codes of exactly {0} select 4 for the last parameter byte; any other codes
		// select 7.
		if (portHolder.getUnpauseCodes().length == 1 &&
				portHolder.getUnpauseCodes()[0] == 0)
			pause = 4;
		else
			pause = 7;
		
		sendFrame(buildFrame((byte)0xC6, (byte)0x08, new byte[] {
				(byte)0x17,
				(byte)0x8A,  (byte)pause}));
		// Configuration ends with an unpause frame, matching paused = false.
		sendFrame(buildFrame((byte)0xE9, (byte)0x00, new byte[] {}));
		paused = false;
	}

	private void sendFrame(byte[] frame) throws ESerialPortException {
		try {
			serialPort.a(true);
			// waitForLine does not report a timeout, so the frame is sent anyway after waiting up
			// to 1000 ms.
			waitForLine(true, 1000);
			scanner.logger.log(Level.FINEST, "Sent: " + CharsetCode.toHex(frame));
			serialPort.a(frame, true);
			serialPort.a(false);
			waitForLine(false, 300);
			// Consumes the device's reply to this command; the returned bytes are discarded.
			receiveFrame();
		} finally {
			serialPort.a(false);
		}
	}

	private String readBarcode() throws ESerialPortException {
		byte[] bytes = receiveFrame();
		if (bytes == null)
			return "";
		else
			return decodeBarcode(bytes);
	}

	private byte[] receiveFrame() throws ESerialPortException {
		try {
			ArrayList<Byte> result = new ArrayList<Byte>();

			byte b = serialPort.b();
			if (serialPort.c() == 0) {
				return null;
			}
			result.add(b);
			// pierwszy bajt ramki określa liczbę pozostałych bajtów
			for (int i = 0; i < (b + 1); i++) {
				byte next = serialPort.b();
				if (serialPort.c() == 0) {
					return null;
				}
				result.add(next);
			}
			
			// Every complete frame is answered with a fixed 0xD0 frame before it is returned.
			serialPort.a(true);
			waitForLine(true, 1000);
			byte[] code = buildFrame((byte)0xD0, (byte)0x00, new byte[] {});
			serialPort.a(code, true);
			serialPort.a(false);
			waitForLine(false, 300);
			byte[] bytes = new byte[result.size()];
			for (int i = 0; i < bytes.length; i++)
				bytes[i] = result.get(i);

			scanner.logger.log(Level.FINEST, "Rcvd: " + CharsetCode.toHex(bytes));
			return bytes;
		} finally {
			serialPort.a(false);
		}
	}
	
	private void waitForLine(boolean value, int timeout) {
		long stopTime = System.currentTimeMillis();
		// Polls every 50 ms until serialPort.f() equals value, giving up once more than timeout ms
		// have passed since the call.
		while ((serialPort.f() ^ value)) {
			if (System.currentTimeMillis() > stopTime + timeout) {
				break;
			}
			CharsetCode.sleep(50);
		}
	}
	
	private String decodeBarcode(byte[] bytes) {
		// Frames shorter than 7 bytes, or whose second byte is not 0xf3, give "", which run
		// ignores.
		if (bytes.length < 7)
			return "";
		if (bytes[1] != (byte)0xf3)
			return "";
		bytes = CharsetCode.slice(bytes, 5, bytes.length - 7);
		return new String(bytes);
	}
	
	private byte[] buildFrame(byte command, byte data, byte[] params) {
		// Layout is length, command, 0x04, data, params, then checksum high and low; for one param
		// byte the frame has 7 bytes and frame[0] is 5.
		byte[] frame = new byte[6 + params.length];
		frame[0] = (byte)(4 + params.length);
		frame[1] = command;
		frame[2] = (byte)0x04;
		frame[3] = data;

		for (int i = 0; i < params.length; i++)
			frame[4 + i] = params[i];

		int c = checksum(CharsetCode.slice(frame, 0, frame.length - 2));

		frame[frame.length - 2] = (byte)((c >> 8) & 0x00ff);
		frame[frame.length - 1] = (byte)(c & 0x00ff);
		return frame;
	}

	private int checksum(byte[] bytes) {
		int check = 0;
		for (byte b : bytes)
			check += b & 0x00FF;
		// Negating the unsigned byte sum and masking to 16 bits makes the sum plus the checksum 0
		// mod 65536; a sum of 0x0100 gives 0xFF00.
		check *= -1;
		check &= 0x0000FFFF;
		return check;
	}
	
}
