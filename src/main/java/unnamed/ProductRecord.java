/*
 * Holds one product row from the data source in the form the store uses. Selling prices are gross
 * longs in ten-thousandths, the purchase price is net, and stock and weight are in thousandths.
 * VAT, unit, group and category are indexes into the store's tables. The main constructor reads
 * and converts every column under the store's read lock and fails with ProductException for a row
 * it cannot use, which the loader then skips. changeMask and fullChangeMask give one bit per
 * ProductField ordinal for the fields that differ, and the loader keeps these masks in IndexEntry
 * objects. A second constructor builds a record holding only codes from a stored document.
 */
package unnamed;

import java.math.BigInteger;
import java.text.CollationKey;
import java.util.ArrayList;
import java.util.logging.Level;

class ProductRecord {

	final private ProductBuffer store;
	/**
	 * getProductKey hands out copies, so callers cannot change this key.
	 */
	public ItemKey productId = null;
	public ItemKey packageId = null; // id towaru ktory reprezentuje opakowanie dla tego towaru
									 // moze byc puste
	
	public String name = "";
	
	public String abbrevName = "";
	
	public String pkwiuCode = "";
	
	public String indexCode = "";
	// ilosc tego produktu
	long quantity = 0;
	
	/**
	 * Central stock in thousandths, read from StanMagCentr or 0 when the column is absent.
	 */
	private long centralStock = 0;

	/**
	 * Gross price in ten-thousandths: 12.34 is stored as 123400; price2 to price4 use the same
	 * scale.
	 */
	public long price1;
	
	/**
	 * Net purchase price in ten-thousandths; 0 when the column is absent or null.
	 */
	public long purchasePrice;
	
	public long price2;
	
	public long price3;
	
	public long price4;

	/**
	 * Minimum gross price in ten-thousandths; 0 when neither minimum price column exists.
	 */
	public long priceMin;

	/**
	 * The constructor always resets this to false.
	 */
	public boolean modified = false;
	public boolean promotion = false;

	public Barcode defaultBarcode;
	// index grupy produktow
	public int productGroup;

	public int catGroup;

	public int vatRateIndex;

	public int unitNameIndex;

	public int priceModifyLevel = 0;

	private String grupaGtu = "";

	public ArrayList<TextItemEntry> barcodes = new ArrayList<TextItemEntry>();

	public ArrayList<ItemKey> categories = new ArrayList<ItemKey>();
	
	/**
	 * Replaced by the mapped Type column, and by FUEL when IsFuel is true.
	 */
	ProductType type = ProductType.ARTICLE;

	private boolean separateFiscalPrinter = false;
	
	private boolean quantityRequired = false;
	
	private boolean weightRequired = false;
	
	/**
	 * The loader does not add a new row that has this set.
	 */
	boolean hideOnPos = false;
	
	/**
	 * Package weight in thousandths, rounded from PackageWeight.
	 */
	long packageWeight;

	public int customerAge;

	public int kitchenPrinterNumber;

    private int additionalDiscount; // w setnych procenta
    
    public boolean serialNumberRequired = false;

	/**
	 * The collation key is rebuilt on each call, so the name and its key stay in step; the store
	 * must already be set.
	 */
	public void setName(final String name) {
		this.name = name;
		nameKey = this.store.collator.getCollationKey(this.name);
	}

	public String getName() {
		return name;
	}

	public String getGrupaGtu() {
		return grupaGtu;
	}
	
	public void setGrupaGtu(String grupaGtu) {
		this.grupaGtu = grupaGtu;
	}

	/**
	 * Same as setName, for the abbreviated name and abbrevNameKey.
	 */
	public void setAbbrevName(final String abbrevName) {
		this.abbrevName = abbrevName;
		abbrevNameKey = this.store.collator.getCollationKey(this.abbrevName);
	}

	public String getAbbrevName() {
		return abbrevName;
	}

	/**
	 * The stored value is gross, so brutto returns it as is: 123400 gives 12.34. Otherwise the
	 * row's VAT rate converts a copy to net.
	 */
	Amount getPrice1(final boolean brutto) {
		final Amount amount = Amounts.fromLong(price1).movePoint(-4);
		if (brutto) {
			return amount;
		} else {
			return store.vatRates.get(vatRateIndex).vatRate.toNet(Amounts
					.copyOf(amount));
		}
	}
	
	Amount getPrice2(final boolean brutto) {
		final Amount amount = Amounts.fromLong(price2).movePoint(-4);
		if (brutto) {
			return amount;
		} else {
			return store.vatRates.get(vatRateIndex).vatRate.toNet(Amounts
					.copyOf(amount));
		}
	}

	/**
	 * The reverse of the selling prices: the stored value is net, and brutto asks for conversion
	 * to gross.
	 */
	Amount getPurchasePrice(boolean brutto) {
		final Amount amount = Amounts.fromLong(purchasePrice).movePoint(-4);
		if (!brutto) {
			return amount;
		} else {
			return store.vatRates.get(vatRateIndex).vatRate.toGross(Amounts
					.copyOf(amount));
		}
	}

	/**
	 * Same scaling and VAT conversion as getPrice1.
	 */
	final Amount getPrice3(final boolean brutto) {
		final Amount amount = Amounts.fromLong(price3).movePoint(-4);
		if (brutto) {
			return amount;
		} else {
			return store.vatRates.get(vatRateIndex).vatRate.toNet(Amounts
					.copyOf(amount));
		}
	}

	/**
	 * Same scaling and VAT conversion as getPrice1.
	 */
	final Amount getPrice4(final boolean brutto) {
		final Amount amount = Amounts.fromLong(price4).movePoint(-4);
		if (brutto) {
			return amount;
		} else {
			return store.vatRates.get(vatRateIndex).vatRate.toNet(Amounts
					.copyOf(amount));
		}
	}

	/**
	 * Scales to hundred-thousandths, truncates the double, then rounds two places off to
	 * thousandths: 1.5 gives 150000, then 1500.00, then 1500. Digits beyond the fifth decimal are
	 * lost by the cast.
	 */
	void setQuantity(final Amount quantity) {
		this.quantity = Amounts.fromLong((long) (100000 * quantity.toDouble()))
				.movePoint(-2).round(0).toLong();
	}

	Amount getQuantity() {
		// Reads the thousandths back: 1500 gives 1.500.
		return Amounts.fromLong(this.quantity).movePoint(-3);
	}

	Amount getCentralStock() {
		return Amounts.fromLong(this.centralStock).movePoint(-3);
	}

	/** The package weight, kept in thousandths as the stock is. */
	Amount getWeight() {
		return Amounts.fromLong(this.packageWeight).movePoint(-3);
	}

	/**
	 * Same as setQuantity.
	 */
	void setValue(final Amount value) {
		setQuantity(value);
	}

	/** The index code, as the product buffer reads it. */
	String getCode() {
		return indexCode;
	}

	String getAlias() {
		return getAbbrevName();
	}

	String getLabel() {
		return getName();
	}

	/**
	 * Set by setName; comparing keys orders names by the store's collator rather than by raw
	 * characters.
	 */
	CollationKey nameKey;

	/**
	 * Set by setAbbrevName; stays null when the row has no AbbrevName column.
	 */
	CollationKey abbrevNameKey;

	public ItemKey getProductKey() {
		// A copy, so the loader's sort index entries and lookups never share this record's key.
		return this.productId.copy();
	}

	/**
	 * Reads the whole row while holding the store's read lock, which is released in finally. A
	 * missing VAT rate or an unresolved default barcode throws ProductException. A DataException2
	 * is logged and then thrown on as a ProductException.
	 */
	ProductRecord(final ProductBuffer store, final DataRecord dr) throws ProductException {
		super();
		// The store is assigned before setName and setAbbrevName, which read its collator.
		this.store = store;
		barcodes = new ArrayList<TextItemEntry>();
		store.readLock.lock();
		try {
			productId = dr.getKey("ProductId");
			priceModifyLevel = dr.getInteger("PriceModifyLevel");
			modified = false;
			setName(dr.getString("Name"));
			if (dr.hasColumn("AbbrevName"))
				setAbbrevName(dr.getString("AbbrevName"));
			if (dr.hasColumn("pkwiu") && dr.getValue("pkwiu") != null) {
				pkwiuCode = new String(dr.getString("pkwiu"));
			}
			if (dr.hasColumn("indeks") && dr.getValue("indeks") != null) {
				indexCode = new String(dr.getString("indeks"));
			}
			vatRateIndex = store.findVatIndexByCode(dr.getKey("VatRateId"));
			// The row is rejected here, before any price conversion indexes vatRates with -1.
			if (vatRateIndex == -1)
				throw new ProductException(
						"[TProductBuffer:TProductRec]Brak stawki vat dla produktu:"
								+ getName());

			unitNameIndex = store.findUnitIndexByCode(dr.getKey("UnitNameId"));

			productGroup = store.findGroupIndex(dr.getKey("ProductGroupId"));
			catGroup = store.findCategoryIndex(dr.getKey("CatGroupId"));
			Amount priceMinA;
			// The minimum price comes from the gross column first, then from net converted to
			// gross, else zero. It is always kept gross: 12.34 becomes 123400.
			if (dr.hasColumn("PriceMinBrutto")) {
				priceMinA = Amounts.fromNumber(dr.getNumber("PriceMinBrutto")).movePoint(4);
			} else if (dr.hasColumn("PriceMinNetto")) {
				priceMinA = store.vatRates.get(vatRateIndex).vatRate.toGross(Amounts
					.fromNumber(dr.getNumber("PriceMinNetto"))).movePoint(4);
			} else {
				priceMinA = Amounts.ZERO;
			}
			priceMin = priceMinA.toLong();
			Amount price1A;
			// Without a gross column the net column must exist; it is converted to gross with the
			// row's VAT rate. Prices 2 to 4 follow the same rule.
			if (dr.hasColumn("Price1Brutto")) {
				price1A = Amounts.fromNumber(dr.getNumber("Price1Brutto")).movePoint(4);
			} else {
				price1A = store.vatRates.get(vatRateIndex).vatRate.toGross(Amounts
						.fromNumber(dr.getNumber("Price1Netto"))).movePoint(4);
			}
			price1 = price1A.toLong();
			Amount pricepurchase = Amounts.ZERO;
			if (dr.hasColumn("pricepurchasenetto") && dr.getValue("pricepurchasenetto")!=null) {
				pricepurchase = Amounts.fromNumber(dr.getNumber("pricepurchasenetto")).movePoint(4);
			}
			purchasePrice = pricepurchase.toLong();
			Amount price2A;
			if (dr.hasColumn("Price2Brutto")) {
				price2A = Amounts.fromNumber(dr.getNumber("Price2Brutto")).movePoint(4);
			} else {
				price2A = store.vatRates.get(vatRateIndex).vatRate.toGross(Amounts
						.fromNumber(dr.getNumber("Price2Netto"))).movePoint(4);
			}
			price2 = price2A.toLong();
			Amount price3A;
			if (dr.hasColumn("Price3Brutto")) {
				price3A = Amounts.fromNumber(dr.getNumber("Price3Brutto")).movePoint(4);
			} else {
				price3A = store.vatRates.get(vatRateIndex).vatRate.toGross(Amounts
						.fromNumber(dr.getNumber("Price3Netto"))).movePoint(4);
			}
			price3 = price3A.toLong();
			Amount price4A;
			if (dr.hasColumn("Price4Brutto")) {
				price4A = Amounts.fromNumber(dr.getNumber("Price4Brutto")).movePoint(4);
			} else {
				price4A = store.vatRates.get(vatRateIndex).vatRate.toGross(Amounts
						.fromNumber(dr.getNumber("Price4Netto"))).movePoint(4);
			}
			price4 = price4A.toLong();

			type = ProductMapper.mapItemType(dr.getInteger("Type"));
			
			// Only the value 1 enables the separate fiscal printer; any other value disables it.
			this.separateFiscalPrinter = dr.getInteger("IsSeparateFiscalPrinter") == 1;
			
			if (dr.hasColumn("IsQuantityRequired")) this.quantityRequired = dr.getBoolean("IsQuantityRequired"); else 
				this.quantityRequired = false;

			if (dr.hasColumn("IsWeightRequired")) this.weightRequired = dr.getBoolean("IsWeightRequired"); else
                this.weightRequired = false;
			
			if (dr.hasColumn("KitchenPrinterNumber")) this.kitchenPrinterNumber = dr.getInteger("KitchenPrinterNumber"); else
                this.kitchenPrinterNumber = 0;
			
			ItemKey item = dr.getKey("PackageId");
			boolean inTandem = true;
			if (dr.hasColumn("PackageInTandem")) {
				inTandem = dr.getBoolean("PackageInTandem");
			}
			// A package link is kept only when PackageId is not empty and PackageInTandem is true
			// or absent.
			if (item.isEmpty() || !inTandem) {
				this.packageId = null;
			} else {
				this.packageId = item;
			}
			
			DbList barcodesR = dr.getList("Barcodes");
			// Each barcode row defaults to price level 1 and an empty product name when those
			// columns are absent.
			for (int i = 0; i < barcodesR.size(); i++) {
				DataRecord barcodeR = (DataRecord) barcodesR.get(i);
				final Barcode barcode = ProductMapper.mapBarcodeRecord(barcodeR, store.settings);
				int priceLevel = 1;
				String productName = "";
				if (barcodeR.hasColumn("PriceLevel")) {
					priceLevel = barcodeR.getInteger("PriceLevel");
				}
				if (barcodeR.hasColumn("ProductName")) {
					productName = new String(barcodeR.getString("ProductName"));
				}
				barcodes.add(new TextItemEntry(store, barcode, priceLevel,
						productName));
			}
			String defaultS = dr.getString("DefaultBarcode");
			defaultBarcode = ProductMapper.findBarcode(defaultS, store.settings);
			// An unresolved default barcode rejects the whole row, which the loader logs and
			// skips.
			if (defaultBarcode == null) {
				final String message = "Nie znaleziono domyślnego barkodu "
						+ defaultS + " na liście barkodów";
				throw new ProductException(message);
			}
			DbList categoriesR = dr.getList("Categories");
			// Category keys keep the row's order, and changeMask compares them by position.
			for (int i = 0; i < categoriesR.size(); i++) {
				categories.add(((DataRecord) categoriesR.get(i))
						.getKey("CatVal"));
			}

			// Uses the same scaling as setQuantity: the number becomes hundred-thousandths, then
			// is rounded to thousandths.
			this.quantity = Amounts.fromLong((long) (100000.0 * dr.getNumber("Quantity").doubleValue()))
					.movePoint(-2).round(0).toLong();

			Amount stanCentralnyA = Amounts.ZERO;
			if (dr.hasColumn("StanMagCentr")) {
			    stanCentralnyA = Amounts.fromLong((long)(100000.0 * dr.getNumber("StanMagCentr").doubleValue()));
            }
			// Same rounding to thousandths as quantity; an absent column leaves 0.
			this.centralStock = stanCentralnyA.movePoint(-2).round(0).toLong();

			Amount weightA = Amounts.ZERO;
			if (dr.hasColumn("PackageWeight")) {
                weightA = Amounts.fromNumber(dr.getNumber("PackageWeight")).movePoint(3).round(0);
            }
			this.packageWeight = weightA.toLong();

			if (dr.hasColumn("CustomerAge")) {
				this.customerAge = dr.getInteger("CustomerAge");
			} else {
				this.customerAge = 0;
			}

			if(dr.hasColumn("IsFuel")) {
				boolean isFuel = dr.getBoolean("IsFuel");
				// IsFuel true overrides the mapped type; false leaves the mapped type unchanged.
				if (isFuel) {
					this.type = ProductType.FUEL;
				}
			}

			Amount discountA;
			if (dr.hasColumn("AdditionalDiscount")) {
				// Moves two places and rounds, so 12.5 becomes 1250.
				discountA = Amounts.fromNumber(dr.getNumber("AdditionalDiscount")).movePoint(2).round(0);
				this.additionalDiscount = discountA.toInt();
			} else {
				this.additionalDiscount = 0;
			}

			if (dr.hasColumn("IsSerialNumberRequired")) {
				this.serialNumberRequired = dr.getBoolean("IsSerialNumberRequired");
			} else {
				this.serialNumberRequired = false;
			}

			if (dr.hasColumn("IsPromotion")) {
				this.promotion = dr.getBoolean("IsPromotion");
			} else {
				this.promotion = false;
			}

			// A missing or null value means visible; only 1 hides the product.
			if (dr.hasColumn("HideOnPos") && dr.getValue("HideOnPos") != null) {
				this.hideOnPos = dr.getInteger("HideOnPos") == 1;
			} else {
				this.hideOnPos = false;
			}

			String descColumn = "description1";
			// Each description column is optional; a missing or null value leaves the empty
			// default.
			if(dr.hasColumn(descColumn) && dr.getString(descColumn) != null) {
				description1 = dr.getString(descColumn);
			}
			descColumn = "description2";
			if(dr.hasColumn(descColumn) && dr.getString(descColumn) != null) {
				description2 = dr.getString(descColumn);
			}
			descColumn = "description3";
			if(dr.hasColumn(descColumn) && dr.getString(descColumn) != null) {
				description3 = dr.getString(descColumn);
			}
			descColumn = "description4";
			if(dr.hasColumn(descColumn) && dr.getString(descColumn) != null) {
				description4 = dr.getString(descColumn);
			}

			descColumn = "statusOrd";
			if(dr.hasColumn(descColumn) && dr.getInteger(descColumn) != null) {
				statusOrd = dr.getInteger(descColumn);
			}


			descColumn = "article";
			// articleId is set only from a nested article record that has ArticleId; otherwise it
			// stays null.
			if(dr.hasColumn(descColumn) && dr.getRecord(descColumn) != null && dr.getRecord(descColumn).hasColumn("ArticleId")) {
				articleId = dr.getRecord(descColumn).getInteger("ArticleId");
			}
			descColumn = "LotStoreAvailableCount";
			if(dr.hasColumn(descColumn) && dr.getInteger(descColumn) != null) {
				lotStoreAvailableCount = dr.getInteger(descColumn);
			}
			descColumn = "GrupaGTU";
			// Guarded by hasValue instead of the hasColumn and null checks used above.
			if(dr.hasValue(descColumn)) {
				setGrupaGtu(dr.getString(descColumn));
			}

		} catch (final DataException2 exc) {
			this.store.logger.log(Level.INFO, this.store.logPrefix(), exc);
			// The read error is logged, then rethrown as ProductException, so the loader skips
			// this row.
			throw new ProductException(
					"[TProductBuffer:TProductRec]Błąd odczytu produktu: "
							+ exc.getMessage());
		} finally {
			store.readLock.unlock();
		}

	}

	public String description1 = "";
	public String description2 = "";
	public String description3 = "";
	public String description4 = "";
	protected int statusOrd = 0;
	protected Integer articleId = null;
	protected int lotStoreAvailableCount = 0;
	/**
	 * Starts from zero and sets one bit per ProductField ordinal whose value differs from the
	 * given record. Names and index codes are compared exactly, not by collation. Fields such as
	 * purchasePrice, priceMin or the descriptions are not compared, so a change only in them gives
	 * 0. Clearing bits on a zero value changes nothing.
	 */
	int changeMask(ProductRecord record) {
		BigInteger ret = new BigInteger("0");
		
		if (getName().compareTo(record.getName()) == 0)
			ret = ret.clearBit(ProductField.NAME.ordinal());
		else
			ret = ret.setBit(ProductField.NAME.ordinal());
		
		if (indexCode.compareTo(record.indexCode) == 0)
			ret = ret.clearBit(ProductField.INDEKS.ordinal());
		else
			ret = ret.setBit(ProductField.INDEKS.ordinal());
		
		if (this.quantity == record.quantity)
			ret = ret.clearBit(ProductField.QUANTITY.ordinal());
		else
			ret = ret.setBit(ProductField.QUANTITY.ordinal());
		if (this.price1 == record.price1)
			ret = ret.clearBit(ProductField.PRICE1.ordinal());
		else
			ret = ret.setBit(ProductField.PRICE1.ordinal());
		if (this.price2 == record.price2)
			ret = ret.clearBit(ProductField.PRICE2.ordinal());
		else
			ret = ret.setBit(ProductField.PRICE2.ordinal());
		if (this.price3 == record.price3)
			ret = ret.clearBit(ProductField.PRICE3.ordinal());
		else
			ret = ret.setBit(ProductField.PRICE3.ordinal());
		if (this.price4 == record.price4)
			ret = ret.clearBit(ProductField.PRICE4.ordinal());
		else
			ret = ret.setBit(ProductField.PRICE4.ordinal());
		// Barcodes are compared by their code strings, not by object identity.
		if (this.defaultBarcode.getCode().compareTo(record.defaultBarcode.getCode()) == 0)
			ret = ret.clearBit(ProductField.DEFBARCODE.ordinal());
		else
			ret = ret.setBit(ProductField.DEFBARCODE.ordinal());
		if (this.productGroup == record.productGroup)
			ret = ret.clearBit(ProductField.PG.ordinal());
		else
			ret = ret.setBit(ProductField.PG.ordinal());
		if (this.catGroup == record.catGroup)
			ret = ret.clearBit(ProductField.CG.ordinal());
		else
			ret = ret.setBit(ProductField.CG.ordinal());
		if (this.vatRateIndex == record.vatRateIndex)
			ret = ret.clearBit(ProductField.VAT.ordinal());
		else
			ret = ret.setBit(ProductField.VAT.ordinal());
		if (this.unitNameIndex == record.unitNameIndex)
			ret = ret.clearBit(ProductField.UN.ordinal());
		else
			ret = ret.setBit(ProductField.UN.ordinal());
		
		// Different sizes mark barcodes changed; equal sizes are compared pair by pair by code, so
		// the same codes in another order also count as a change.
		if (this.barcodes.size() != record.barcodes.size()) {
			ret = ret.setBit(ProductField.BARCODES.ordinal());
		} else {
			ret = ret.clearBit(ProductField.BARCODES.ordinal());
			for (int i = 0; i < this.barcodes.size(); i++) {
				if (barcodes.get(i).getGroup().getCode().compareTo(record.barcodes.get(i).getGroup().getCode()) != 0) {
					ret = ret.setBit(ProductField.BARCODES.ordinal());
					break;
				}
			}
		}
		
		if (this.categories.size() != record.categories.size()) {
			ret = ret.setBit(ProductField.CATEGORY.ordinal());
		} else {
			ret = ret.clearBit(ProductField.CATEGORY.ordinal());
			// A key comparison that throws is counted as a category change.
			try {
				for (int i = 0; i < this.categories.size(); i++) {
					if (this.categories.get(i).compareWith(record.categories.get(i)) != 0) {
						ret = ret.setBit(ProductField.CATEGORY.ordinal());
						break;
					}
				}
			} catch (final DataException2 e) {
				ret = ret.setBit(ProductField.CATEGORY.ordinal());
			}
		}
		
		if (this.type != record.type)
			ret = ret.setBit(ProductField.TYPE.ordinal());
		else
			ret = ret.clearBit(ProductField.TYPE.ordinal());
		
		// intValue keeps only the low 32 bits, so an ordinal above 31 would be lost.
		return ret.intValue();
	}
	
	/**
	 * Sets the same 15 bits that changeMask can set. The loader uses it for rows with no earlier
	 * record to compare against.
	 */
	int fullChangeMask() {
		BigInteger ret = new BigInteger("0");
		
		ret = ret.setBit(ProductField.NAME.ordinal());
		ret = ret.setBit(ProductField.QUANTITY.ordinal());
		ret = ret.setBit(ProductField.PRICE1.ordinal());
		ret = ret.setBit(ProductField.PRICE2.ordinal());
		ret = ret.setBit(ProductField.PRICE3.ordinal());
		ret = ret.setBit(ProductField.PRICE4.ordinal());
		ret = ret.setBit(ProductField.DEFBARCODE.ordinal());
		ret = ret.setBit(ProductField.PG.ordinal());
		ret = ret.setBit(ProductField.CG.ordinal());
		ret = ret.setBit(ProductField.VAT.ordinal());
		ret = ret.setBit(ProductField.UN.ordinal());
		ret = ret.setBit(ProductField.BARCODES.ordinal());
		ret = ret.setBit(ProductField.CATEGORY.ordinal());
		ret = ret.setBit(ProductField.TYPE.ordinal());
		ret = ret.setBit(ProductField.INDEKS.ordinal());
		
		return ret.intValue();
	}

	/**
	 * The stored product's codes, as the product editor compares them with the edited ones.
	 */
	ProductRecord(final DocumentRecord stored, final Lookup lookup, final PriceCalculator reader, final AppLogger logger) {
		this.store = null;
		this.defaultBarcode = new Barcode(stored.code);
		for (String code : stored.codes) {
			barcodes.add(new TextItemEntry(null, new Barcode(code), barcodes.size(), code));
		}
	}

	/** The number of codes besides the default one. */
	int getBarcodeCount() {
		return barcodes.size();
	}

	/**
	 * In the document-based record the primary code is not part of the barcodes list.
	 */
	Barcode getPrimaryBarcode() {
		return defaultBarcode;
	}

	/**
	 * Returns the Barcode held by the entry at that position; an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	Barcode getBarcode(int index) {
		return barcodes.get(index).getGroup();
	}
}
