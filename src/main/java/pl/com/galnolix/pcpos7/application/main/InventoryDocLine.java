/*
 * Parses one semicolon-separated line of an inventory import file into an inventory line carrying
 * a code, a quantity and, for one line kind, a price. The constructor does all the parsing and
 * throws ImportException for an unknown prefix or a wrong segment count, so no half-parsed object
 * is returned. Most other getters return a constant, null or a freshly built empty structure,
 * since the line format carries nothing else.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.Amount;
import unnamed.Amounts;
import unnamed.DbList;
import unnamed.DbType;
import unnamed.DiscountInfo;
import unnamed.Discount2;
import unnamed.ImportException;
import unnamed.InventoryLine;
import unnamed.ItemKey;
import unnamed.PriceValue;
import unnamed.FixedPriceValue;
import unnamed.LineMode;
import unnamed.RecordListFactory;
import unnamed.TypedList;

class InventoryDocLine implements InventoryLine {

	private String code = "";
	private Amount quantity = Amounts.ZERO;
	private Amount priceValue = null;
	private LineMode mode = LineMode.None;

	final InventoryDocImporter owner;
	// Konstruktory
	public InventoryDocLine( InventoryDocImporter owner, String line ) throws ImportException {
		this.owner = owner;
		// String.split drops trailing empty fields, so "INW;123;" yields two segments and is
		// rejected. An empty line yields one empty segment and fails the prefix check.
		String[] segments = line.split( ";" );
		//Sprawdzamy sygnturę rozpoczęcia importu
		if ( segments[0].compareToIgnoreCase( "INW" ) == 0 ) {
			// An INW line needs exactly a code and a quantity: "INW;5901234;2.5" gives code
			// 5901234, quantity 2.5 and mode BarcodeQuantity.
			if ( segments.length != 3 ) {
				throw new ImportException( MessageBundle.getInstance().getString( "TPcmInwentDocFileImporter.Format_linii_importu_nieprawidlowy_wymagane_3_segmenty_rozdzielone_znakiem" ) );
			} else {
				code = segments[1];
				// Quantities keep three decimals and prices two, each under its own rounding rule
				// from Amounts.
				quantity = Amounts.valueOf(segments[2]).round( Amounts.QUANTITY_ROUNDING, 3 );
				mode = LineMode.BarcodeQuantity;
			}
		} else if ( segments[0].compareToIgnoreCase( "PAR" ) == 0 ) {
			// A PAR line adds a price as a fourth segment, so "PAR;5901234;2;3.99" gives mode
			// BarcodeQuantityPrice with a price of 3.99.
			if ( segments.length != 4 ) {
				throw new ImportException( MessageBundle.getInstance().getString( "TPcmInwentDocFileImporter.Format_linii_importu_nieprawidlowy_wymagane_4_segmenty_rozdzielone_znakiem" ) );
			} else {
				code = segments[1];
				quantity = Amounts.valueOf(segments[2]).round( Amounts.QUANTITY_ROUNDING, 3 );
				priceValue = Amounts.valueOf(segments[3]).round( Amounts.PRICE_ROUNDING, 2 );
				mode = LineMode.BarcodeQuantityPrice;
			}
		} else {
			throw new ImportException( MessageBundle.getInstance().getString( "TPcmInwentDocFileImporter.Format_linii_importu_nieprawidlowy_brak_rozpoczynajacego_INW" ) );
		}
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public DiscountInfo getSource() {
		return null;
	}

	@Override
	public Amount getQuantity() {
		return quantity;
	}

	@Override
	public String getSerial() {
		return null;
	}

	@Override
	public String getExtra() {
		return null;
	}

	@Override
	public String getCodeAlias() {
		return code;
	}

	@Override
	public Integer getIndex() {
		return null;
	}

	@Override
	public String getReference() {
		return null;
	}

	/**
	 * Net and gross price both wrap the same imported price in a new FixedPriceValue on each call.
	 * INW lines have no price, so both return null for them.
	 */
	@Override
	public PriceValue getPriceNet() {
		return priceValue == null ? null : new FixedPriceValue( priceValue );
	}

	@Override
	public String getGroup() {
		return null;
	}

	@Override
	public Discount2 getTaxInfo() {
		return null;
	}

	@Override
	public Amount getAlternative() {
		return null;
	}

	@Override
	public PriceValue getPriceGross() {
		return priceValue == null ? null : new FixedPriceValue( priceValue );
	}

	/**
	 * Each call returns a newly created key, and getStructure a new empty STRUCT list; neither
	 * returns null.
	 */
	@Override
	public ItemKey getDataStructure() {
		return RecordListFactory.createKey();
	}

	@Override
	public DbList getStructure() {
		return new TypedList( DbType.STRUCT );
	}

	@Override
	public String getNote() {
		return "";
	}

	@Override
	public Amount getStartValue() {
		return null;
	}

	@Override
	public Amount getEndValue() {
		return null;
	}
	@Override
	public Amount getLimit() {
		return null;
	}

	@Override
	public Amount getMinimum() {
		return null;
	}

	@Override
	public Amount getMaximum() {
		return null;
	}

	@Override
	public int getFlags() {
		return 0;
	}

	@Override
	public Amount getOffset() {
		return null;
	}

	@Override
	public Amount getTail() {
		return null;
	}

	/**
	 * Falls back to None should mode be null, so callers never receive null.
	 */
	@Override
	public LineMode getMode() {
		return mode == null ? LineMode.None : mode;
	}

	/**
	 * Priority is a fixed -1, and children are an empty array rather than null.
	 */
	@Override
	public Integer getPriority() {
		return -1;
	}
	
	@Override
	public ItemKey[] getChildren() {
		return new ItemKey[0];
	}
}
