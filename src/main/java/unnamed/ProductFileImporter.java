/*
 * Reads a fixed-width product file line by line and turns each recognized line into a product
 * import record. It also exposes up to ten externally supplied iterators of import items through
 * paired hasNext and next methods. openFile must be called first: it opens the reader and reads
 * one record ahead into pendingRecord. advance then hands out that record and reads the following
 * one, and hasPendingRecord reports whether one is waiting. close releases the reader and deletes
 * the source file. A runtime or I/O failure while reading also closes the reader and deletes the
 * file before throwing DataExchangeException.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Iterator;

class ProductFileImporter extends ImportSourceBase implements ImportSource {
	boolean started = false;

	private ImportLog log = null;
	private String filePath = null;
	private ImportTarget target;

	/**
	 * Null until openFile succeeds; while it is null, readNextRecord returns null without reading.
	 */
	private BufferedReader reader = null;

	/**
	 * Each iterator field stays null until assigned; hasItems treats null as an empty source. The
	 * matching next method calls the iterator directly, so it throws NullPointerException while
	 * the field is null and NoSuchElementException once the iterator is exhausted.
	 */
	private Iterator<ImportItem> firstIterator = null;

	private Iterator<ImportItem> secondIterator = null;

	private Iterator<ImportItem> thirdIterator = null;

	private Iterator<ImportItem> fourthIterator = null;

	private Iterator<ImportItem> fifthIterator = null;

	private Iterator<ImportItem> sixthIterator = null;

	private Iterator<ImportItem> seventhIterator = null;

	private Iterator<ImportItem> eighthIterator = null;

	/***
	 * Rekord odczytany, ale jeszcze nie zwrocony przez metode advance
	 * 
	 */
	private ImportItem pendingRecord = null;

	private Iterator<ImportItem> ninthIterator = null;

	private Iterator<ImportItem> tenthIterator = null;

	/**
	 * Set only by markFinished and only reported by isFinished; reading records does not change
	 * it.
	 */
	private boolean finished = false;

	ProductFileImporter(ImportLog log) {
		super();

		this.log = log;
	}

	@Override
	public ImportItem nextFirst() {
		return firstIterator.next();
	}

	@Override
	public boolean hasNextFirst() {
		return hasItems(firstIterator);
	}

	@Override
	public ImportItem nextSecond() {
		return secondIterator.next();
	}

	@Override
	public boolean hasNextSecond() {
		return hasItems(secondIterator);
	}

	@Override
	public ImportItem nextThird() {
		return thirdIterator.next();
	}

	@Override
	public boolean hasNextThird() {
		return hasItems(thirdIterator);
	}

	@Override
	public ImportItem nextFourth() {
		return fourthIterator.next();
	}

	@Override
	public boolean hasNextFourth() {
		return hasItems(fourthIterator);
	}

	@Override
	public boolean hasNextFifth() {
		return hasItems(fifthIterator);
	}

	@Override
	public ImportItem nextFifth() {
		return fifthIterator.next();
	}

	@Override
	public void close() {
		// An IOException while closing is logged, and the method carries on. The file is still
		// deleted and the completion message is written.
		try {
			if (reader != null) {
				reader.close();
			}
		} catch (IOException ex) {
			log.write(DialogField.ERROR, ex.getMessage());
		}

		if (filePath != null) {
			deleteFile(filePath);
		}

		log.write(DialogField.INFO, "Import zakończony");
	}

	@Override
	public ImportItem nextSixth() {
		return sixthIterator.next();
	}

	@Override
	public boolean hasNextSixth() {
		return hasItems(sixthIterator);
	}

	@Override
	public ImportItem nextSeventh() {
		return seventhIterator.next();
	}

	@Override
	public boolean hasNextSeventh() {
		return hasItems(seventhIterator);
	}

	@Override
	public ImportItem advance() throws DataExchangeException {
		// Returns the record read earlier and reads the next one into its place. Once
		// readNextRecord returns null, advance returns that null on the following call. An empty
		// line or a line of an unknown kind also yields null, which makes hasPendingRecord report
		// false just as end of file does.
		ImportItem next = pendingRecord;
		pendingRecord = readNextRecord();
		
		return next;
	}

	@Override
	public ImportItem nextEighth() {
		return eighthIterator.next();
	}

	@Override
	public boolean hasNextEighth() {
		return hasItems(eighthIterator);
	}
	
	@Override
	public boolean hasPendingRecord() {
		if (pendingRecord != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads one line and chooses the record kind by its first character; product and barcode lines
	 * must be at least 133 characters. A space builds a full product update and an asterisk builds
	 * a product delete. A and B build barcode add and delete records. End of file, an empty line,
	 * a short line or any other first character returns null.
	 */
	private ImportItem readNextRecord() throws DataExchangeException {
		String nextLine;
		String words[];
		char piece;
		int shopId;
		StructValue parm = null;

		ImportItem next = null;

		if (reader != null) {
			try {
				ImportAction action;

				nextLine = reader.readLine();

				if ((nextLine == null) || (nextLine.length() <= 0)) {
					return null;
				}

				piece = nextLine.charAt(0);

				if (((piece == ' ') || (piece == '*')) && (nextLine.length() >= 133)) {

					words = splitProductLine(nextLine);
					parm = new StructValue();
					action = ImportAction.UPDATE;

					// produkt
					parm.setString("ProductExtId", "" + Integer.parseInt(words[1]));

					if (piece == ' ') {
						parm.setString("Name", words[2]);

						parm.setString("DefaultBarcode", words[3].trim());
						
						// Ladujem zawsze kod jako domyslny
						TypedList barcodes = new TypedList(DbType.STRUCT);
						
						StructValue barcode = new StructValue();
						barcode.setString("Code", words[3].trim());
						barcode.setBoolean("IsDefault", true);
						barcode.setDecimal("Multiplier", Amounts.of(1).toBigDecimal());
						barcode.setInteger("PriceLevel", 1);
						barcode.setString("ProductName", "");

						barcodes.add(barcode);
						
						parm.setTable("Barcodes", barcodes);

						parm.setBoolean("IsDeleted", false);
						parm.setBoolean("IsReadOnly", false);

						parm.setDecimal("AdditionalDiscount", Amounts.parse(words[16]).toBigDecimal());

						parm.setString("PKWIU", words[17].trim());

						parm.setString("ProductGroupExtId", "" + Integer.parseInt(words[6]));

						parm.setString("UnitNameExtId", "" + Integer.parseInt(words[7]));

						// The value in columns 122 to 127 is stored as PackageExtId only when
						// positive; zero leaves that field unset.
						shopId = Integer.parseInt(words[15].trim());
						
						if (shopId > 0) {
							parm.setString("PackageExtId", "" + shopId);
						}
						
						// Type is set only for "0" or "1". Any other character leaves Type absent
						// from the record.
						if (words[8].equals("0")) {
							parm.setInteger("Type", 0);
						}

						if (words[8].equals("1")) {
							parm.setInteger("Type", 1);
						}

						// Only "1" gives price modify level 1; any other value, including a space,
						// gives 0.
						if (words[9].equals("1")) {
							parm.setInteger("PriceModifyLevel", 1);
						} else {
							parm.setInteger("PriceModifyLevel", 0);
						}

						parm.setString("VatRateExtId", "" + Integer.parseInt(words[10]));

						// Blank price columns become null rather than zero, through parsePrice.
						parm.setDecimal("Price1", parsePrice(words[11]));
						parm.setDecimal("Price2", parsePrice(words[12]));
						parm.setDecimal("Price3", parsePrice(words[13]));
						parm.setDecimal("Price4", parsePrice(words[14]));

						// Short lines give an empty words[18], so IsExisable falls back to 0.
						parm.setInteger("IsExisable", (words[18].equals("1") ? 1 : 0));
						parm.setInteger("SeparateFiscalPrinter", 0);
						parm.setInteger("KitchenPrinterNumber", 0);
						parm.setString("AbbrevName", "");
						parm.setDecimal("StockQuantity", Amounts.DEFAULT.toBigDecimal());

					} else if (piece == '*') {
						// A delete record carries only ProductExtId; all other product fields are
						// left out.
						action = ImportAction.DELETE_ONE_ITEM;
					}

					next = new ImportRecord(ImportItemType.PRODUCT, parm, action);

				} else if (((piece == 'A') || (piece == 'B')) && (nextLine.length() >= 133)) {
					words = splitBarcodeLine(nextLine);
					parm = new StructValue();

					// A means add a barcode to the product and B means delete it. Both leave
					// IsDefault false.
					action = (piece == 'A') ? ImportAction.PRODUCT_BARCODE_ADD : ImportAction.PRODUCT_BARCODE_DELETE;

					// kod produktu
					parm.setString("ProductExtId", "" + Integer.parseInt(words[0]));

					// kod domyślny
					parm.setBoolean("IsDefault", false);

					// nazwa produktu
					parm.setString("ProductName", words[1].trim());
					// kod kreskowy
					parm.setString("Code", words[2].trim());

					// mnożnik
					parm.setDecimal("Multiplier", Amounts.parse(words[3].trim()).toBigDecimal());

					try {
						// The price level is a single character at column 92. Anything that fails
						// to parse, such as a space, is printed and replaced by 0 instead of
						// aborting the import.
						shopId = Integer.parseInt(words[4]);
					} catch (Throwable e) {
						e.printStackTrace();
						shopId = 0;
					}
					// poziom cenowy
					parm.setInteger("PriceLevel", shopId);
					// cena 1
					parm.setDecimal("price1", Amounts.parse(words[5].trim()).toBigDecimal());
					// cena 2
					parm.setDecimal("price2", Amounts.parse(words[6].trim()).toBigDecimal());
					// cena 3
					parm.setDecimal("price3", Amounts.parse(words[7].trim()).toBigDecimal());
					// cena 4
					parm.setDecimal("price4", Amounts.parse(words[8].trim()).toBigDecimal());
					next = new ImportRecord(ImportItemType.PRODUCT, parm, action);
				}
			} catch (RuntimeException ex) {
				try {
					reader.close();
				} catch (IOException ex1) {
					throw new DataExchangeException(ex1.getMessage(), ex1);
				}
				deleteFile(filePath);

				throw new DataExchangeException(ex.getMessage(), ex);
			} catch (java.io.UnsupportedEncodingException ex) {
				try {
					reader.close();
				} catch (IOException ex1) {
					throw new DataExchangeException(ex1.getMessage(), ex1);
				}
				deleteFile(filePath);
			} catch (IOException ex) {
				// A read error also closes the reader and deletes the file before being wrapped.
				try {
					reader.close();
				} catch (IOException ex1) {
					throw new DataExchangeException(ex1.getMessage(), ex1);
				}
				deleteFile(filePath);

				throw new DataExchangeException(ex.getMessage(), ex);
			}
		}

		return next;
	}

	@Override
	public ImportItem nextNinth() {
		return ninthIterator.next();
	}

	@Override
	public boolean hasNextNinth() {
		return hasItems(ninthIterator);
	}

	@Override
	public ImportItem nextTenth() {
		return tenthIterator.next();
	}

	@Override
	public boolean hasNextTenth() {
		return hasItems(tenthIterator);
	}

	/**
	 * Null-safe hasNext shared by every hasNextX method.
	 */
	private boolean hasItems(Iterator<ImportItem> iterator) {
		if (iterator == null) {
			return false;
		}
		return iterator.hasNext();
	}

	void setThirdIterator(Iterator<ImportItem> iterator) {
		thirdIterator = iterator;
	}

	void setFourthIterator(Iterator<ImportItem> iterator) {
		fourthIterator = iterator;
	}

	void setFifthIterator(Iterator<ImportItem> iterator) {
		fifthIterator = iterator;
	}

	void setSixthIterator(Iterator<ImportItem> iterator) {
		sixthIterator = iterator;
	}

	void setSeventhIterator(Iterator<ImportItem> iterator) {
		seventhIterator = iterator;
	}

	void setEighthIterator(Iterator<ImportItem> iterator) {
		eighthIterator = iterator;
	}

	void setNinthIterator(Iterator<ImportItem> iterator) {
		ninthIterator = iterator;
	}

	void setTenthIterator(Iterator<ImportItem> iterator) {
		tenthIterator = iterator;
	}

	/**
	 * Stores the path first so that close and the error paths in readNextRecord can delete the
	 * file. The file is decoded as IBM852, or with the platform default charset if the JVM lacks
	 * that encoding. The first record is read here, so it is ready for advance and
	 * hasPendingRecord.
	 */
	void openFile(String fullPath) throws DataExchangeException {
		filePath = fullPath;
		try {
			FileInputStream input = new FileInputStream(fullPath);

			try {
				reader = new BufferedReader(new InputStreamReader(input, "IBM852"));
			} catch (java.io.UnsupportedEncodingException ex) {
				reader = new BufferedReader(new InputStreamReader(input));
			}

			pendingRecord = readNextRecord();
		} catch (FileNotFoundException ex) {
			// Only the message of FileNotFoundException is kept; the cause is not attached.
			throw new DataExchangeException("" + ex.getMessage());
		}
	}

	// / Parsowanie poszczególnych rekordów
	/**
	 * Parsowanie cen.
	 * 
	 * @param price
	 *            cena do sparsowania
	 * @return zwraca cenę w postaci BigDecimal lub NULL
	 */
	private BigDecimal parsePrice(String price) {
		// Null or blank text gives null. Otherwise the trimmed text becomes a BigDecimal, so "
		// 12.50" gives 12.50. Non-numeric text throws NumberFormatException, which readNextRecord
		// wraps.
		if (price == null) {
			return null;
		}
		if (price.trim().equals("")) {
			return null;
		}

		return new BigDecimal(price.trim());
	}

	private String[] splitProductLine(String input) {
		// Cuts the line at fixed column positions, for example code in columns 1 to 6 and name in
		// 7 to 33. The caller guarantees at least 133 characters, so every cut up to words[16] is
		// in range.
		String words[] = new String[19];

		words[0] = input.substring(0, 1);
		words[1] = input.substring(1, 7);
		words[2] = input.substring(7, 34);
		words[3] = input.substring(34, 54);
		words[4] = input.substring(54, 64);
		words[5] = input.substring(64, 74);
		words[6] = input.substring(74, 76);
		words[7] = input.substring(76, 78);
		words[8] = input.substring(78, 79);
		words[9] = input.substring(79, 80);
		words[10] = input.substring(80, 82);
		words[11] = input.substring(82, 92);
		words[12] = input.substring(92, 102);
		words[13] = input.substring(102, 112);
		words[14] = input.substring(112, 122);
		words[15] = input.substring(122, 128);
		words[16] = input.substring(128, 133);

		// pkwui
		if (input.length() >= 134) {
			words[17] = input.substring(133, Math.min(149, input.length()));
		} else {
			words[17] = "";
		}

		// exisable
		if (input.length() >= 150) {
			words[18] = input.substring(149, 150);
		} else {
			words[18] = "";
		}

		return words;
	}

	private String[] splitBarcodeLine(String input) {
		String words[] = new String[9];

		// Column 0 holds the A or B flag and is skipped; the nine fields then run to column 132,
		// within the 133 characters the caller checks for.
		words[0] = input.substring(1, 7);
		words[1] = input.substring(7, 62);
		words[2] = input.substring(62, 82);
		words[3] = input.substring(82, 92);
		words[4] = input.substring(92, 93);
		words[5] = input.substring(93, 103);
		words[6] = input.substring(103, 113);
		words[7] = input.substring(113, 123);
		words[8] = input.substring(123, 133);
		return words;
	}

	private void deleteFile(String name) {
		File file;

		file = new File(name);
		// Removes the source file from disk.
		file.delete();
	}

	void setTarget(ImportTarget adp) {
		target = adp;
	}

	@Override
	public ImportTarget getTarget() {
		return target;
	}

	@Override
	public boolean isFinished() {

		return finished;
	}

	/**
	 * The only place finished becomes true.
	 */
	public void markFinished() {
		finished = true;
	}
}
