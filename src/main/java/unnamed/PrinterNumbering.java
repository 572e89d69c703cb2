/*
 * Gives stock and document-counter access for one printer, scoped to that printer's warehouse id.
 * The constructor opens a PosSession and runs loadPrinter, which reads printer records from two
 * cursors, picks the one with the given number and stores its magid in magId. Each private data
 * method borrows a Row from the session, calls StockRecords or CounterRecords with magId, closes
 * the Row in finally and turns DataException2 into PrinterException. Each public method wraps one
 * of them and retries it once after reconnect when the failure left the session disconnected;
 * otherwise it rethrows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.logging.Level;

import pl.com.galnolix.pos72db.CounterKind;

public class PrinterNumbering {
	private AppLogger logger = null;
	private String serverUrl = "";
	private String userName = "";
	private String password = "";
	private String storeCode = "";
	private int printerNumber = -1;
	private PosSession session = null;
	private DataRecord printerRecord = null;
	/**
	 * Stays -1 until loadPrinter reads magid from the chosen printer record; every stock and
	 * counter call passes it.
	 */
	private int magId = -1;
	
	/**
	 * Keyed by each record's "numer"; a record from the second cursor replaces one from the first
	 * with the same number.
	 */
	private HashMap<Integer, DataRecord> printerRecordsByNumber;
	
	/**
	 * Fails with PrinterException when no printer record has printerNumber or its magid cannot be
	 * read, so a constructed instance always has magId taken from a record.
	 */
	public PrinterNumbering(String serverUrl, String userName, String password,
			String storeCode, AppLogger logger, int printerNumber) throws PrinterException {
		this.logger = logger;
		this.serverUrl = serverUrl;
		this.userName = userName;
		this.password = password;
		this.storeCode = storeCode;
		this.printerNumber = printerNumber;
		this.session = new PosSession(serverUrl, userName, password, storeCode, logger, 
				"PcPos7 Numeracja dokumentow");
		loadPrinter(printerNumber);
	}
	
	public void reconnect() throws PrinterException {
		session.connect();
	}
	
	/**
	 * Returns free stock as stanmag minus blokadamag, e.g. 10 and 3 give 7; when no record matches
	 * stockId and magId it returns zero rather than failing.
	 */
	private Amount fetchStockLevel(int stockId) throws PrinterException {
		Amount result = Amounts.ZERO;
		boolean locked = true;
		Row keyRow = session.getConnection();
		try {
			DataRecord stockRecord = StockRecords.findStockRecord(stockId, magId, keyRow, locked);
			if(stockRecord != null) {
				Amount stock = Amounts.parse(stockRecord.getString("stanmag"));
				Amount stockBlockade = Amounts.parse(stockRecord.getString("blokadamag"));
				result = stock.subtract(stockBlockade);
			}
		} catch(DataException2 ex) {
			ex.printStackTrace();
			throw new PrinterException(ex.getLocalizedMessage(), ex);	
		} finally {
			keyRow.close();
		}
		return result;
	}
	
	/**
	 * The retry runs only once and only if the session reports disconnected; an exception from the
	 * second attempt propagates to the caller unchanged.
	 */
	public Amount getStockLevel(int stockId) throws PrinterException {
		try {
			return fetchStockLevel(stockId);
		} catch (PrinterException e) {
			if(!session.isConnected()) {
				reconnect();
				return fetchStockLevel(stockId);
			} else {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	private boolean fetchStockUpdate(int stockId, Amount qty, boolean forceUpdate) throws PrinterException {
		Row keyRow = session.getConnection();
		boolean result = false;
		try {
			result = StockRecords.updateStock(stockId, magId, qty, forceUpdate, keyRow);
		} catch(DataException2 ex) {
			ex.printStackTrace();
			throw new PrinterException(ex.getLocalizedMessage(), ex);	
		} finally {
			keyRow.close();
		}
		return result;
	}
	
	public boolean applyStockUpdate(int stockId, Amount qty, boolean forceUpdate) throws PrinterException {
		try {
			return fetchStockUpdate(stockId, qty, forceUpdate);
		} catch (PrinterException e) {
			if(!session.isConnected()) {
				reconnect();
				return fetchStockUpdate(stockId, qty, forceUpdate);
			} else {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	private void writeStockLevel(int stockId, Amount qty) throws PrinterException {
		Row keyRow = session.getConnection();
		try {
			StockRecords.setStock(stockId, magId, qty, keyRow);
		} catch(DataException2 ex) {
			ex.printStackTrace();
			throw new PrinterException(ex.getLocalizedMessage(), ex);
		} finally {
			keyRow.close();
		}
	}
	
	/**
	 * Unlike the other wrappers, a failure on a connected session is wrapped in a new
	 * PrinterException instead of being rethrown as is.
	 */
	public void setStockLevel(int stockId, Amount qty) throws PrinterException {
		try {
			writeStockLevel(stockId, qty);
		} catch (PrinterException e) {
			if(!session.isConnected()) {
				reconnect();
				writeStockLevel(stockId, qty);
			} else {
				e.printStackTrace();
				throw new PrinterException(e.getLocalizedMessage(), e);
			}
		}
	}
	
	private void storeStockLevel(int stockId, Amount qty) throws PrinterException {
		Row keyRow = session.getConnection();
		try {
			StockRecords.storeStock(stockId, magId, qty, keyRow);
		} catch(DataException2 ex) {
			ex.printStackTrace();
			throw new PrinterException(ex.getLocalizedMessage(), ex);
		} finally {
			keyRow.close();
		}
	}
	
	public void storeStockLevelSafe(int stockId, Amount qty) throws PrinterException {
		try {
			storeStockLevel(stockId, qty);
		} catch (PrinterException ex) {
			if(!session.isConnected()) {
				reconnect();
				storeStockLevel(stockId, qty);
			} else {
				ex.printStackTrace();
				throw ex;
			}
		}
	}
	
	public int getCounter(CounterKind printer, int counterNumber) throws PrinterException {
		try {
			return readCounter(printer, counterNumber);
		} catch (PrinterException e) {
			if(!session.isConnected()) {
				reconnect();
				return readCounter(printer, counterNumber);
			} else {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	public void setCounter(CounterKind printer, int counterNumber, int counterValue) throws PrinterException {
		try {
			writeCounter(printer, counterNumber, counterValue);
		} catch (PrinterException e) {
			if(!session.isConnected()) {
				reconnect();
				writeCounter(printer, counterNumber, counterValue);
			} else {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Reads the counter with the lock flag off; peekCounter is the same query with the flag on.
	 */
	private int readCounter(CounterKind printer, int counterNumber) throws PrinterException {
		Row keyRow = session.getConnection();
		int value = 0;
		try {
			boolean locked = false;
			DataRecord counterRecord = CounterRecords.find(keyRow, PrinterQueries.byNumber(printer, counterNumber), magId, locked, 
					true);
			value = counterRecord.getInt("counter");
		} catch(DataException2 ex) {
			ex.printStackTrace();
			throw new PrinterException(ex.getLocalizedMessage(), ex);
		} finally {
			keyRow.close();
		}
		return value;
	}
	
	/**
	 * The trailing true matches the flag readCounter and peekCounter pass to CounterRecords.find.
	 */
	private void writeCounter(CounterKind printer, int counterNumber, int counter) throws PrinterException {
		Row keyRow = session.getConnection();
		try {
			CounterRecords.write(keyRow, PrinterQueries.byNumber(printer, counterNumber), magId, counter, true);
		} catch(DataException2 ex) {
			ex.printStackTrace();
			throw new PrinterException(ex.getLocalizedMessage(), ex);
		} finally {
			keyRow.close();
		}
	}
	
	private int peekCounter(CounterKind printer, int counterNumber) throws PrinterException {
		Row keyRow = session.getConnection();
		int value = 0;
		try {
			boolean locked = true; 
			DataRecord counterRecord = CounterRecords.find(keyRow, PrinterQueries.byNumber(printer, counterNumber), magId, locked, 
					true);
			value = counterRecord.getInt("counter");
		} catch(DataException2 ex) {
			ex.printStackTrace();
			throw new PrinterException(ex.getLocalizedMessage(), ex);
		} finally {
			keyRow.close();
		}
		return value;
	}
	
	public int peekCounterSafe(CounterKind printer, int counterNumber) throws PrinterException {
		try {
			return peekCounter(printer, counterNumber);
		} catch (PrinterException ex) {
			if(!session.isConnected()) {
				reconnect();
				return peekCounter(printer, counterNumber);
			} else {
				ex.printStackTrace();
				throw ex;
			}
		}
	}
	
	/**
	 * The blokada flag is passed on as 1 or 0 because StockRecords.transferStock takes it as an
	 * int.
	 */
	private void transferStock(int typMM, Amount kwotaOld, boolean blokada, Amount kwotaNew) throws PrinterException {
		Row keyRow = session.getConnection();
		try {
			int itBlockade = blokada ? 1 : 0;
			StockRecords.transferStock(typMM, magId, kwotaOld, kwotaNew,
					itBlockade, keyRow);
		} catch(DataException2 ex) {
			ex.printStackTrace();
			throw new PrinterException(ex.getLocalizedMessage(), ex);
		} finally {
			keyRow.close();
		}
	}
	
	public void transferStockSafe(int typMM, Amount kwotaOld, boolean blokada, Amount kwotaNew) throws PrinterException {
		try {
			transferStock(typMM, kwotaOld, blokada, kwotaNew);
		} catch (PrinterException ex) {
			if(!session.isConnected()) {
				reconnect();
				transferStock(typMM, kwotaOld, blokada, kwotaNew);
			} else {
				ex.printStackTrace();
				throw ex;
			}
		}
	}
	
	/**
	 * When the number is missing, the method never returns normally: it builds and throws a
	 * PrinterException listing the numbers that do exist.
	 */
	private void loadPrinter(int printerNumber) throws PrinterException {
		printerRecordsByNumber = loadPrinters();
		printerRecord = printerRecordsByNumber.get(printerNumber);
		// Brak obiektu drukarki o numerze printerNumber
		if(printerRecord == null) {
			// Generuj wyjatek
			try {
				boolean isOnlineCycling = true;
				// Queries the printers again rather than reading the map keys, and appends both
				// cursors' numbers with no de-duplication, so a number seen by both cursors is
				// listed twice.
				ResultCursor cursor1 = openPrinterCursor(isOnlineCycling);
				ArrayList<Integer> numbers = new ArrayList<Integer>();
				try {
					while(cursor1.hasNext()) {
						DataRecord record = cursor1.next();
						numbers.add(record.getInt("numer"));
					}
				} finally {
					cursor1.close();
				}
				
				ResultCursor cursor2 = openPrinterCursor(false);
				try {
					while(cursor2.hasNext()) {
						DataRecord record = cursor2.next();
						numbers.add(record.getInt("numer"));
					}
				} finally {
					cursor2.close();
				}
				// Sorting gives an ascending list, e.g. 7, 2, 5 becomes "2, 5, 7"; lp ends as the
				// count of numbers listed.
				Collections.sort(numbers, new IntegerAscendingComparator(this));
				
				String strNumber = "";
				int lp = 0;
				for(int number : numbers) {
					lp++;
					String s = number + "";
					if(lp == 1) {
						strNumber += s;
					} else {
						strNumber += ", " + s;
					}
				}
				
				String message = "Brak w systemie Pcm drukarki o numerze: " + printerNumber;
				// lp of zero means neither cursor returned a row, so the message asks the user to
				// add a printer instead of listing numbers.
				if(lp == 0) {
					message += "\n\rW systemie Pc Market brak drukarek typu PcPos7 online. Dodaj drukark\u0119 po stronie PC Market";
				} else {
					message += "\n\rIlo\u015b\u0107 drukarek typu PcPos7 online: " + lp;
					message += "\n\rLista numer\u00f3w drukarek: " + strNumber;
				}
				throw new PrinterException(message);
			} catch (DataException2 e) {
				throw new PrinterException(e.getMessage(), e);
			}
		}
		try {
			magId = this.printerRecord.getInt("magid");
		} catch(DataException2 e) {
			throw new PrinterException(e.getMessage(), e);
		}
	}
	
	/**
	 * A DataException2 is only logged, so the caller receives whatever was read before it,
	 * possibly an empty map, and loadPrinter then reports the printer as missing.
	 */
	private HashMap<Integer, DataRecord> loadPrinters() throws PrinterException {
		ResultCursor cursor = null;
		HashMap<Integer, DataRecord> printerRecords = new HashMap<Integer, DataRecord>();
		try {
			boolean isOnlineCycling = true;
			cursor = openPrinterCursor(isOnlineCycling);
			while(cursor.hasNext()) {
				DataRecord cursorRecord = cursor.next();
				int number = cursorRecord.getInt("numer");
				printerRecords.put(number, cursorRecord);
			}
			cursor.close();
			
			cursor = openPrinterCursor(false);
			while(cursor.hasNext()) {
				DataRecord cursorRecord = cursor.next();
				int number = cursorRecord.getInt("numer");
				printerRecords.put(number, cursorRecord);
			}
			cursor.close();
			// Clearing the reference after the explicit close keeps the finally block from closing
			// the second cursor a second time.
			cursor = null;
		} catch (DataException2 ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return printerRecords;
	}
	
	/**
	 * Connects the session first when needed; the flag chooses between ResultCursors.openCursor
	 * and openCursorDesc on the session's connection.
	 */
	private ResultCursor openPrinterCursor(boolean isOnlineCycling) throws PrinterException {
		if(!session.isConnected()) {
			session.connect();
		}
		try {
			ResultCursor result = null;
			if(isOnlineCycling) {
				result = ResultCursors.openCursor(session.getConnection(), true);
			} else {
				result = ResultCursors.openCursorDesc(session.getConnection(), true);
			}
			return result;
		} catch(PrinterException e) {
			throw e;
		}
	}
}
