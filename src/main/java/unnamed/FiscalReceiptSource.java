/*
 * Supplies data to a receipt report. The report asks getRowCount how many rows each named ds_
 * table has, and asks getValue for each uf_ field, either per row or once per document. Product
 * and package lines are added and removed one at a time while the sale is built. applyReceiptData
 * then stores the total, groups product lines into VAT lines and fills the payment, coupon,
 * currency and additional-field data. Row counts drive what is printed: an optional section
 * reports one row only when its data exists, and the per-row lookups index the same lists the
 * counts come from. Every line value goes through calcByMode with the fixed discountMode, so
 * product, discount, VAT-group and package-inclusive amounts are all computed the same way.
 */
package unnamed;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FiscalReceiptSource implements ReportDataSource, ReportObjectSource{

	/**
	 * Fixed, and every calcByMode call in this class passes it, so only the DISCOUNT_IN_PRICE
	 * branch runs; the other two branches are reached only if this constant changes.
	 */
	static final DiscountMode discountMode = DiscountMode.DISCOUNT_IN_PRICE;

	protected final ShopInfo shop;
	protected final CashierTransfer cashier;
	protected final String posName;
	protected final String docNumber;
	/**
	 * One element per ds_ShopName row, produced by splitting the shop name in the constructor.
	 */
	protected final String[] shopLines;
	protected final String[] footerLines;

	/**
	 * Together with hasDiscounts, decides whether product lines are listed in ds_LineWithDiscount
	 * or ds_LineWithoutDiscount; when true, ds_TotalDiscount is hidden.
	 */
	protected boolean grossPrices;
	/**
	 * When false, uf_ProdVatRate yields an empty string instead of the formatted rate.
	 */
	protected boolean showVatRate;
	/**
	 * Null until applyReceiptData stores it, so uf_Total may only be requested after that call.
	 */
	private Amount total = null;

	protected final ArrayList<ProductLine> lines = new ArrayList<>();
	protected final ArrayList<PackageLine> soldPackages = new ArrayList<>();
	protected final ArrayList<PackageLine> returnedPackages = new ArrayList<>();
	protected final ArrayList<VatLine> vatLines = new ArrayList<>();
	/**
	 * At most one row per payment type; a later base-currency payment with a non-zero amount of
	 * the same type replaces the earlier one.
	 */
	protected final HashMap<PaymentType2, PaymentLine> paymentsByType = new HashMap<>();
	protected final ArrayList<PaymentLine> couponPayments = new ArrayList<>();
	protected final ArrayList<CurrencyLine> currencyLines = new ArrayList<>();
	/**
	 * Only non-empty values are stored, so a key's presence alone decides whether the matching
	 * ds_Add table gets a row.
	 */
	protected final HashMap<ReceiptFieldType, String> additionalData = new HashMap<>();
                                            
	/**
	 * True when any current product line has a discount other than NONE; set by addLine and
	 * recomputed from scratch by removeLine.
	 */
	protected boolean hasDiscounts = false;

	/**
	 * Matched case-insensitively in getRowCount, unlike every other table name there.
	 */
	private String bdoMarker = "ds_Bdo";
	boolean bdoEnabled = false;

	public FiscalReceiptSource(ShopInfo shop, CashierTransfer cashier,
							   String posName, String docNumber, boolean useSuggestedFontLength,
							   DocumentParams docParams, String[] footerLines, boolean grossPrices, boolean showVatRate, boolean bdoEnabled) {
		this.shop = shop;
		this.cashier = cashier;
		this.posName = posName;
		this.docNumber = docNumber;
		this.shopLines = CharsetCode.splitLines(shop.getName(), 32);
		this.footerLines = footerLines;
		this.grossPrices = grossPrices;
		this.showVatRate = showVatRate;
		this.bdoEnabled = bdoEnabled;
	}

	public Image getImage(String table, String column) {
		return null;
	}

	/**
	 * Tells the report how many rows to print for a named table; a count of 0 suppresses that
	 * section, which is how the optional payment, discount and additional-data blocks are hidden.
	 */
	@Override
	public int getRowCount(String tableName) {
		// Exactly one product table gets lines.size() rows: ds_LineWithDiscount when some line is
		// discounted and prices are gross, ds_LineWithoutDiscount otherwise. ds_Summa has one row
		// when there is any package. ds_TotalDiscount has one row only for net prices with a
		// non-zero discount sum. Any table name not listed gets 1 row.
		if (tableName.equals("ds_ShopName"))
			return shopLines.length;
		else if (tableName.equals("ds_LineWithoutDiscount"))
			return
					hasDiscounts && grossPrices
							? 0
							: lines.size();

		else if (tableName.equals("ds_LineWithDiscount"))
			return hasDiscounts && grossPrices
					? lines.size()
					: 0;
		else if (tableName.equals("ds_VatLine"))
			return vatLines.size();
		else if (tableName.equals("ds_Summa"))
			return (soldPackages.size() + returnedPackages.size() != 0 ? 1 : 0);
		else if (tableName.equals("ds_PackageLineSold"))
			return soldPackages.size();
		else if (tableName.equals("ds_PackageLineReturned"))
			return returnedPackages.size();
		else if (tableName.equals("ds_PmtCash"))
			return paymentsByType.get(PaymentType2.Cash) == null ? 0 : 1;
		else if (tableName.equals("ds_PmtCard"))
			return paymentsByType.get(PaymentType2.Card) == null ? 0 : 1;
		else if (tableName.equals("ds_PmtCredit"))
			return paymentsByType.get(PaymentType2.Credit) == null ? 0 : 1;
		else if (tableName.equals("ds_PmtCheck"))
			return paymentsByType.get(PaymentType2.Check) == null ? 0 : 1;
		else if (tableName.equals("ds_PmtMoneyTransfer"))
			return paymentsByType.get(PaymentType2.MoneyTransfer) == null ? 0 : 1;
		else if (tableName.equals("ds_PmtResidual"))
			return paymentsByType.get(PaymentType2.Residual) == null ? 0 : 1;
		else if (tableName.equals("ds_PmtCoupon"))
			return paymentsByType.get(PaymentType2.Coupon) == null ? 0 : 1;
		else if (tableName.equals("ds_PmtChange"))
			return paymentsByType.get(PaymentType2.Change) == null ? 0 : 1;
		else if (tableName.equals("ds_PmtCoupons"))
			return couponPayments.size();

		else if (tableName.equals("ds_Currency"))
			return currencyLines.size();

		else if (tableName.equals("ds_TotalDiscount"))
			return grossPrices ?
					0 :
					(sumDiscounts().isZero() ? 0 : 1);

		else if (tableName.equals("ds_AddTransactionNo"))
			return
					additionalData.get(ReceiptFieldType.TRANSACTION_NUMBER) == null
							? 0
							: 1;

		else if (tableName.equals("ds_AddPoints"))
			return
					additionalData.get(ReceiptFieldType.LS_POINTS) == null
							? 0
							: 1;

		else if (tableName.equals("ds_AddPointsTotal"))
			return
					additionalData.get(ReceiptFieldType.LS_POINTS_TOTAL) == null
							? 0
							: 1;

		else if (tableName.equals("ds_AddCustomerCard"))
			return
					additionalData.get(ReceiptFieldType.CUSTOMER_CARD) == null
							? 0
							: 1;

		else if (tableName.equals("ds_AddCarLicensePlate"))
			return
					additionalData.get(ReceiptFieldType.CAR_LICENSE_PLATE) == null
							? 0
							: 1;

		else if (tableName.equals("ds_AddCarDriverName"))
			return
					additionalData.get(ReceiptFieldType.CAR_DRIVER_NAME) == null
							? 0
							: 1;

		else if (tableName.equals("ds_AddCarMileage"))
			return
					additionalData.get(ReceiptFieldType.CAR_MILEAGE) == null
							? 0
							: 1;

		else if (tableName.equals("ds_AddNip"))
			return
					additionalData.get(ReceiptFieldType.NIP_NUMBER) == null
							? 0
							: 1;

		else if (tableName.equals("ds_AddCustomerName"))
			return
					additionalData.get(ReceiptFieldType.CUSTOMER_NAME) == null
							? 0
							: 1;

		else if (tableName.equals("ds_AddPointsIncome"))
			return
					additionalData.get(ReceiptFieldType.LS_POINTS_INCOME) == null
							? 0
							: 1;

		else if (tableName.equals("ds_AddPointsOutcome"))
			return
					additionalData.get(ReceiptFieldType.LS_POINTS_OUTCOME) == null
							? 0
							: 1;

		else if (tableName.equals("ds_Footer"))
			return footerLines.length;

		else if (tableName.compareToIgnoreCase(bdoMarker) == 0)
			return bdoEnabled ? 1 : 0;

		else
			return 1;
	}

	/**
	 * For each product line, adds the amount its discount takes off the undiscounted value. For
	 * example, 2 at 10.00 with a 10 RATE gives 20.00 - 18.00 = 2.00. A surcharge adds a negative
	 * amount, so discounts and surcharges can cancel to zero.
	 */
	private Amount sumDiscounts() {
		Amount discountedValue;
		Amount result = Amounts.ZERO;

		for (ProductLine line : lines) {
			discountedValue = calcDiscountedValue(
					line.quantity, line.price, line.discount);
			result = result.add(discountedValue);
		}

		return result;
	}

	/**
	 * Every table has a single column and is always visible, so row counts alone control what is
	 * printed.
	 */
	@Override
	public int getColumnCount(String tableName) {
		return 1;
	}

	@Override
	public boolean isVisible(String tableName) {
		return true;
	}

	/**
	 * Returns one cell of a row-based table. row indexes the list that getRowCount sized for the
	 * same table, and an unknown field comes back as "%" followed by its name.
	 */
	@Override
	public String getValue(String tableName, int row, int col, String field) {

		// uf_ProdValue is the undiscounted value, quantity times price through calcNetValue;
		// discounts appear only in the separate discount fields.
		if (field.equals("uf_ShopName"))
			return shopLines[row];
		else if (field.equals("uf_ProdName"))
			return lines.get(row).name;
		else if (field.equals("uf_ProdQuantity"))
			return lines.get(row).quantity.format(3);
		else if (field.equals("uf_ProdUnitName"))
			return lines.get(row).unitName;
		else if (field.equals("uf_ProdPrice"))
			return lines.get(row).price.format("0.00");
		else if (field.equals("uf_ProdValue"))
			return calcNetValue(lines.get(row).quantity, lines.get(row).price).format("0.00");
		else if (field.equals("uf_ProdVatRate"))
			if (showVatRate)
				return formatVatRate(lines.get(row).vatRate);
			else
				return "";

		else if (field.equals("uf_ProdDiscountRate")) {
			ReceiptPart discount = lines.get(row).discount;
			switch (discount.getType()) {
				case NONE:
					return "--";
				case RATE:
					// RATE amounts are percentages; a VALUE discount shows no rate, and its amount
					// appears under uf_ProdDiscountValue.
					return discount.getAmount().format("0.00") + "%";
				case VALUE:
					return "";
			}
		}

		else if (field.equals("uf_ProdDiscountValue")) {
			ReceiptPart discount = lines.get(row).discount;
			switch (discount.getType()) {
				case NONE:
					return "";
				case RATE:
					// Computed the way sumDiscounts computes it. A VALUE line prints its raw
					// amount, which is what calcDiscountedValue yields for it, so the printed line
					// amounts add up to uf_TotalDiscount.
					Amount discountValue = calcDiscountedValue(
							lines.get(row).quantity,
							lines.get(row).price, discount);
					return discountValue.format("-0.00");
				case VALUE:
					// A positive VALUE amount is a reduction, printed through the "-0.00" pattern.
					// A zero or negative amount is a surcharge, negated and printed through
					// "0.00".
					Amount result = discount.getAmount();
					if (result.isPositive())
						return result.format("-0.00");
					else
						return result.negate().format("0.00");
			}
		}

		else if (field.equals("uf_ProdDiscountDescription")) {
			ReceiptPart discount = lines.get(row).discount;
			switch (discount.getType()) {
				case NONE:
					return "---";
				case RATE:
					// Zero as well as negative amounts select the Narzut text; only a strictly
					// positive amount selects Rabat.
					if (discount.getAmount().signum() > 0)
						return Messages.getBundle().getString("TAdapterFiscalReceipt.Rabat");
					else
						return Messages.getBundle().getString("TAdapterFiscalReceipt.Narzut");
				case VALUE:
					if (discount.getAmount().signum() > 0)
						return Messages.getBundle().getString("TAdapterFiscalReceipt.Rabat");
					else
						return Messages.getBundle().getString("TAdapterFiscalReceipt.Narzut");
			}
			// Reached only when the discount kind matches none of the cases above.
			return "---";
		} else if (field.equals("uf_PackQuantity"))
			return getPackageLines(tableName).get(row).quantity.format(3);

		else if (field.equals("uf_PackPrice"))
			return getPackageLines(tableName).get(row).unitPrice.format("0.00");

		else if (field.equals("uf_PackValue")) {
			// Packages are read from the sold or returned list chosen by table name.
			// calcDiscountAmount yields the value after the discount, not the discount itself, and
			// a trailing "!" marks a discounted package.
			boolean hasDiscount;
			Amount result;
			ArrayList<PackageLine> packages = getPackageLines(tableName);
			hasDiscount = packages.get(row).discount.getType() != ValueKind.NONE;
			result = calcDiscountAmount(
					packages.get(row).quantity,
					packages.get(row).unitPrice,
					packages.get(row).discount);
			return result.format("0.00") +
					(hasDiscount ? "!" : "");

		} else if (field.equals("uf_VatRate"))
			return formatVatRate(vatLines.get(row).vatRate);
		else if (field.equals("uf_VatBrt"))
			return vatLines.get(row).gross.format("0.00");
		else if (field.equals("uf_VatNet"))
			return vatLines.get(row).net.format("0.00");
		else if (field.equals("uf_VatVat"))
			return vatLines.get(row).vat.format("0.00");
		else if (tableName.equals("ds_PmtCoupons") && field.equals("uf_PmtValue"))
			return couponPayments.get(row).value.format("0.00");
		else if (tableName.equals("ds_PmtCoupons") && field.equals("uf_PmtName"))
			return couponPayments.get(row).label + ":";
		else if (field.equals("uf_CurrAmount"))
			return currencyLines.get(row).quantity.format("0.00");
		else if (field.equals("uf_CurrRate"))
			return currencyLines.get(row).unitPrice.format("0.0000");
		else if (field.equals("uf_CurrValue"))
			return currencyLines.get(row).totalValue.format("0.00");
		else if (field.equals("uf_CurrName"))
			return currencyLines.get(row).unit;
		else if (field.equals("uf_Footer"))
			return footerLines[row];

		// Reached for unknown fields, and for uf_PmtValue or uf_PmtName requested from a table
		// other than ds_PmtCoupons.
		return "%" + field;
	}

	/**
	 * Returns document-level fields that do not depend on a row; date and time are read from the
	 * clock on each call, not from a stored sale time. Payment fields read the map entry directly,
	 * so they are valid only for types whose ds_Pmt table reported a row. An unknown field comes
	 * back as "@" + name + "?".
	 */
	@Override
	public String getValue(String tableName, String field) {
		CalendarDate today = CalendarDates.now();
		// uf_Barcode packs four zero-padded numbers of widths 4, 2, 2 and 7: the constant 1, the
		// POS number, the constant 1 and the document number, so 3 and 125 give 000103010000125.
		// uf_TotalWithPackages is recomputed from the lines, while uf_Total is the stored value.
		if (field.equals("uf_ShopAddress"))
			return shop.getAddress();
		else if (field.equals("uf_ShopAddress2"))
			return shop.getAddress2();
		else if (field.equals("uf_ShopPostalCode"))
			return shop.getPostalCode();
		else if (field.equals("uf_ShopCity"))
			return shop.getCity();
		else if (field.equals("uf_ShopNip"))
			return shop.getNip();
		else if (field.equals("uf_DocDate"))
			return today.format("yyyy-MM-dd");
		else if (field.equals("uf_DocTime"))
			return today.format("HH:mm:ss");
		else if (field.equals("uf_DocNumber"))
			return docNumber;
		else if (field.equals("uf_DocPosName"))
			return posName;
		else if (field.equals("uf_DocCashierName"))
			return cashier.getFirstName() + " " + cashier.getLastName();
		else if (field.equals("uf_DocCashierNameDbExternalId"))
			return cashier.getDbExternalId();
		else if (field.equals("uf_DocCashierNameDbLocalId"))
			return cashier.getDbLocalId();
		else if (field.equals("uf_DocCashierNameLogId"))
			return cashier.getLogId();
		else if (field.equals("uf_Barcode"))
			return String.format(
					"%04d%02d%02d%07d",
					1,
					CharsetCode.toInt(posName, 0),
					1,
					CharsetCode.toInt(docNumber, 0));


		else if (field.equals("uf_VatTotal"))
			return calcVatTotal().format("0.00");
		else if (field.equals("uf_Total"))
			return total.format("0.00");
		else if (field.equals("uf_TotalWithPackages"))
			return calcTotalWithPackages().format("0.00");
		else if (field.equals("uf_PmtCash"))
			return paymentsByType.get(PaymentType2.Cash).value.format("0.00");
		else if (field.equals("uf_PmtCard"))
			return paymentsByType.get(PaymentType2.Card).value.format("0.00");
		else if (field.equals("uf_PmtCredit"))
			return paymentsByType.get(PaymentType2.Credit).value.format("0.00");
		else if (field.equals("uf_PmtCheck"))
			return paymentsByType.get(PaymentType2.Check).value.format("0.00");
		else if (field.equals("uf_PmtCoupon"))
			return paymentsByType.get(PaymentType2.Coupon).value.format("0.00");
		else if (field.equals("uf_PmtMoneyTransfer"))
			return paymentsByType.get(PaymentType2.MoneyTransfer).value.format("0.00");
		else if (field.equals("uf_PmtResidual"))
			return paymentsByType.get(PaymentType2.Residual).value.format("0.00");
		else if (field.equals("uf_PmtChange"))
			return paymentsByType.get(PaymentType2.Change).value.format("0.00");
		else if (field.equals("uf_TotalDiscount"))
			return sumDiscounts().format("0.00");

		else if (field.equals("uf_AddTransactionNo"))
			return additionalData.get(ReceiptFieldType.TRANSACTION_NUMBER);
		else if (field.equals("uf_AddPoints"))
			return additionalData.get(ReceiptFieldType.LS_POINTS);
		else if (field.equals("uf_AddPointsTotal"))
			return additionalData.get(ReceiptFieldType.LS_POINTS_TOTAL);
		else if (field.equals("uf_AddCustomerCard"))
			return additionalData.get(ReceiptFieldType.CUSTOMER_CARD);
		else if (field.equals("uf_AddCarLicensePlate"))
			return additionalData.get(ReceiptFieldType.CAR_LICENSE_PLATE);
		else if (field.equals("uf_AddCarDriverName"))
			return additionalData.get(ReceiptFieldType.CAR_DRIVER_NAME);
		else if (field.equals("uf_AddCarMileage"))
			return additionalData.get(ReceiptFieldType.CAR_MILEAGE);
		else if (field.equals("uf_AddNip"))
			return additionalData.get(ReceiptFieldType.NIP_NUMBER);
		else if (field.equals("uf_AddCustomerName"))
			return additionalData.get(ReceiptFieldType.CUSTOMER_NAME);
		else if (field.equals("uf_AddPointsIncome"))
			return additionalData.get(ReceiptFieldType.LS_POINTS_INCOME);
		else if (field.equals("uf_AddPointsOutcome"))
			return additionalData.get(ReceiptFieldType.LS_POINTS_OUTCOME);

		else if (field.equals("uf_bdo"))
			return shop.getBdoNumber();
		else
			return "@" + field + "?";
	}

	/**
	 * Any table other than ds_PackageLineSold, including an unrelated name, maps to the returned
	 * list.
	 */
	private ArrayList<PackageLine> getPackageLines(String tableName) {
		if (tableName.equals("ds_PackageLineSold"))
			return soldPackages;
		else
			return returnedPackages;
	}

	// "zw" marks a VAT-exempt rate
	private String formatVatRate(VatRate vatRate) {
		// Exemption is tested first, so an exempt rate's numeric value is never formatted.
		if (vatRate.isExempt())
			return "zw";
		else
			return vatRate.getRate().format(2) + "%";
	}

	/**
	 * Returns the amount the discount takes off the line: the undiscounted value minus the value
	 * after discount, rounded with round(2).
	 */
	private Amount calcDiscountedValue(Amount quantity, Amount price, ReceiptPart discount) {
		Amount netValue, discountAmount;
		netValue = calcNetValue(quantity, price);
		discountAmount = calcDiscountAmount(quantity, price, discount);

		return netValue.subtract(discountAmount).round(2);
	}

	/**
	 * Runs calcByMode with a zero NONE rule, so the undiscounted value is rounded the same way as
	 * the discounted paths.
	 */
	private Amount calcNetValue(Amount quantity, Amount price) {
		return calcByMode(
				quantity, price, new DiscountRule(this, Amounts.ZERO, ValueKind.NONE), discountMode);

	}

	/**
	 * Returns the line value after the discount has been applied, not the discount amount itself.
	 */
	private Amount calcDiscountAmount(Amount quantity, Amount price, ReceiptPart discount) {
		return calcByMode(
				quantity, price, discount, discountMode);
	}

	// Line value after applying the discount, computed according to the discount mode
	private Amount calcByMode(Amount quantity, Amount price, ReceiptPart discount,
							  DiscountMode mode) {
		Amount quantity0 = Amounts.valueOf(0);
		Amount price0 = Amounts.valueOf(0);
		Amount discount0 = Amounts.valueOf(0);
		Amount netValue;
		Amount discountAmount;
		Amount discountRate;
		Amount netPrice2;

		// Every caller passes discountMode, so only the DISCOUNT_IN_PRICE case runs.
		switch (mode) {
			case DISCOUNT_IN_PRICE:
				switch (discount.getType()) {
					case NONE:
						return quantity.multiply(price).round(2);
					case RATE:
						// The rate lowers the unit price, which is rounded before multiplying by
						// quantity. Ten units at 1.99 with a 12 rate give 1.7512, rounded to 1.75,
						// then 17.50, whereas DISCOUNT_IN_VALUE_1 rounds 19.90 x 0.88 = 17.512 to
						// 17.51.
						discountRate =
								discount.getAmount().divide(Amounts.valueOf(100), 4);
						netPrice2 = price.multiply(Amounts.valueOf(1).subtract(discountRate))
								.round(2);
						return quantity.multiply(netPrice2).round(2);
					case VALUE:
						// The VALUE amount is subtracted as it is from the rounded net value; a
						// negative amount raises the value.
						netValue = quantity.multiply(price).round(2);
						return netValue.subtract(discount.getAmount());
					default:
						return Amounts.valueOf(0);
				}

			case DISCOUNT_IN_VALUE_1:
				netValue = quantity.multiply(price).round(2).round(2);
				switch (discount.getType()) {
					case NONE:
						return netValue;
					case RATE:
						discountRate =
								discount.getAmount().divide(Amounts.valueOf(100), 4);
						// Applies the rate to the rounded line value, so rounding happens once per
						// line instead of once per unit.
						return netValue
								.multiply(Amounts.valueOf(1).subtract(discountRate))
								.round(2);
					case VALUE:
						discountAmount = discount.getAmount();
						return netValue
								.subtract(discountAmount);
					default:
						return Amounts.valueOf(0);
				}

			case DISCOUNT_IN_VALUE_2:
				netValue = quantity.multiply(price).round(2).round(2);
				switch (discount.getType()) {
					case NONE:
						return netValue;
					case RATE:
						// Works out the discount amount first, net times rate over 100, and
						// subtracts it, instead of scaling the net value by the remaining
						// fraction.
						discountAmount =
								netValue.multiply(discount.getAmount())
										.divide(Amounts.valueOf(100), 2);
						return netValue.subtract(discountAmount);
					case VALUE:
						discountAmount = discount.getAmount();
						return netValue.subtract(discountAmount);
					default:
						return Amounts.valueOf(0);
				}
		}

		return Amounts.valueOf(0);
	}

	/**
	 * Sums the after-discount values of product lines and of sold and returned packages. Returned
	 * packages carry zero or negative quantities, so with positive prices they lower the sum.
	 */
	private Amount calcTotalWithPackages() {
		Amount result = Amounts.ZERO;

		for (ProductLine line : lines) {
			result = result.add(
					calcByMode(line.quantity, line.price, line.discount, discountMode));
		}

		for (PackageLine packageLine : soldPackages) {
			result = result.add(
					calcByMode(packageLine.quantity, packageLine.unitPrice, packageLine.discount, discountMode));
		}

		for (PackageLine packageLine : returnedPackages) {
			result = result.add(
					calcByMode(packageLine.quantity, packageLine.unitPrice, packageLine.discount, discountMode));
		}

		return result;
	}

	/**
	 * Reads only vatLines, so it stays zero until applyReceiptData has built them.
	 */
	private Amount calcVatTotal() {
		Amount result = Amounts.ZERO;
		for (VatLine vatLine : vatLines) {
			result = result.add(vatLine.vat);
		}
		return result;
	}


	private void buildVatLines() {
		// Clearing first lets repeated calls rebuild the groups instead of adding values twice.
		vatLines.clear();
		// All exempt lines share one group, and non-exempt lines share a group when their rates
		// compare equal. Each line adds its after-discount value as gross, and packages are not
		// included.
		for (ProductLine line : lines) {
			VatLine accum = null;
			for (VatLine tmp : vatLines) {
				if (line.vatRate.isExempt() && tmp.vatRate.isExempt()) {
					accum = tmp;
					break;
				}
				if (!line.vatRate.isExempt() && !tmp.vatRate.isExempt()
						&& line.vatRate.getRate().compareTo(tmp.vatRate.getRate()) == 0) {
					accum = tmp;
					break;
				}
			}

			// The first line with a new rate creates its group with zero amounts before adding to
			// it.
			if (accum == null) {
				accum = new VatLine(this,
						line.vatRate, Amounts.ZERO,
						Amounts.ZERO, Amounts.ZERO);
				vatLines.add(accum);
			}
			accum.addGross(calcByMode(line.quantity, line.price, line.discount, discountMode));
		}

		// Groups are created in order of first appearance; sorting by VatLine's natural order
		// makes the ds_VatLine order independent of line order.
		VatLine[] sorted = vatLines.toArray(new VatLine[vatLines.size()]);
		Arrays.sort(sorted);
		vatLines.clear();
		for (VatLine vatLine : sorted) {
			vatLines.add(vatLine);
		}
	}

	/**
	 * Adding a discounted line sets hasDiscounts; the flag is never cleared here, only recomputed
	 * in removeLine.
	 */
	void addLine(
			String productName, String unitName, VatRate vatRate,
			Amount quantity, Amount price, ReceiptPart discount) {

		lines.add(new ProductLine(
				this, productName, unitName, vatRate, quantity, price, discount));

		if (discount.getType() != ValueKind.NONE)
			hasDiscounts = true;

	}

	void removeLine(
			String productName, String unitName, VatRate vatRate,
			Amount quantity, Amount price, ReceiptPart discount) {
		// Removes only the first line equal in quantity, price, name, VAT and discount. unitName
		// is not compared, and when nothing matches the list is left unchanged.
		for (ProductLine line : lines) {
			if (
					line.quantity.compareTo(quantity) == 0 &&
							line.price.compareTo(price) == 0 &&
							line.name.equals(productName) &&
							line.vatRate.isExempt() == vatRate.isExempt() &&
							line.vatRate.getRate().compareTo(vatRate.getRate()) == 0 &&
							line.discount.getType() == discount.getType() &&
							line.discount.getAmount().compareTo(discount.getAmount()) == 0) {
				// Breaking right after remove stops the for-each before its iterator sees the
				// changed list, which could otherwise throw ConcurrentModificationException.
				lines.remove(line);
				break;
			}
		}

		// Recomputed over the remaining lines because the removed line may have been the only
		// discounted one.
		hasDiscounts = false;
		for (ProductLine line : lines) {
			if (line.discount.getType() != ValueKind.NONE) {
				hasDiscounts = true;
				break;
			}
		}
	}

	void addPackageLine(
			String productName, Amount quantity, Amount price, ReceiptPart discount) {
		// Zero quantity is not positive, so it goes to the returned list.
		if (quantity.isPositive())
			soldPackages.add(
					new PackageLine(this, productName, quantity, price, discount));
		else
			returnedPackages.add(
					new PackageLine(this, productName, quantity, price, discount));
	}

	void removePackageLine(
			String productName, Amount quantity, Amount price) {

		ArrayList<PackageLine> packageList;
		// Chooses the list by the same sign rule as addPackageLine, then removes the first package
		// with equal quantity, price and name; discount is not compared.
		if (quantity.isPositive())
			packageList = soldPackages;
		else
			packageList = returnedPackages;

		for (PackageLine line : packageList) {
			if (
					line.quantity.compareTo(quantity) == 0 &&
							line.unitPrice.compareTo(price) == 0 &&
							line.name.equals(productName)) {
				packageList.remove(line);
				break;
			}
		}
	}

	/**
	 * VAT groups are built from the product lines present at this call, so lines added later are
	 * missing from ds_VatLine until it runs again.
	 */
	void applyReceiptData(
			Amount total,
			ReceiptPart totalDiscount,

			PaymentEntry[] payments,
			AdditionalField[] additionalData
	) {
		this.total = total;
		buildVatLines();

		// Only base-currency payments fill the per-type rows. Zero amounts are skipped so their
		// ds_Pmt tables stay empty, and a later payment of the same type replaces an earlier one.
		for (PaymentEntry payment : payments) {
			if (!payment.isBaseCurrency())
				continue;
			if (!payment.getCashAmount().isZero())
				paymentsByType.put(PaymentType2.Cash,
						new PaymentLine(this, PaymentType2.Cash,
								payment.getCashAmount()));
			if (!payment.getCard().isZero())
				paymentsByType.put(PaymentType2.Card,
						new PaymentLine(this, PaymentType2.Card,
								payment.getCard()));
			if (!payment.getCredit().isZero())
				paymentsByType.put(PaymentType2.Credit,
						new PaymentLine(this, PaymentType2.Credit,
								payment.getCredit()));
			if (!payment.getChange().isZero())
				paymentsByType.put(PaymentType2.Change,
						new PaymentLine(this, PaymentType2.Change,
								payment.getChange()));
			if (!payment.getCheck().isZero())
				paymentsByType.put(PaymentType2.Check,
						new PaymentLine(this, PaymentType2.Check,
								payment.getCheck()));
			if (!payment.getMoneyTransfer().isZero())
				paymentsByType.put(PaymentType2.MoneyTransfer,
						new PaymentLine(this, PaymentType2.MoneyTransfer,
								payment.getMoneyTransfer()));
			if (!payment.getCoupon().isZero())
				paymentsByType.put(PaymentType2.Coupon,
						new PaymentLine(this, PaymentType2.Coupon,
								payment.getCoupon()));
			if (!payment.getResidual().isZero())
				paymentsByType.put(PaymentType2.Residual,
						new PaymentLine(this, PaymentType2.Residual,
								payment.getResidual()));
		}

		// Each coupon of a base-currency payment becomes its own ds_PmtCoupons row; payments whose
		// coupon total is zero are skipped. The list is appended to, not cleared.
		for (PaymentEntry payment : payments) {
			if (!payment.isBaseCurrency())
				continue;
			if (payment.getCouponsTotal().isZero())
				continue;
			for (CouponEntry coupon : payment.getCoupons()) {
				PaymentLine couponLine = new PaymentLine(
						this, PaymentType2.Coupon, coupon.getAmount(), coupon.getName());
				couponPayments.add(couponLine);
			}
		}

		// Non-base-currency payments with a non-zero value become currency rows: cash amount as
		// quantity, currency name as unit, exchange rate as unit price and value as total.
		for (PaymentEntry payment : payments) {
			if (payment.isBaseCurrency() || payment.getValue().isZero())
				continue;
			CurrencyLine currencyLine = new CurrencyLine(
					this,
					payment.getCashAmount(),
					payment.getCurrencyName(),
					payment.getRate(),
					payment.getValue());
			currencyLines.add(currencyLine);
		}

		// Empty values are skipped so the matching ds_Add table reports no row; a later field of
		// the same type overwrites an earlier one.
		for (AdditionalField auxField : additionalData) {
			if (auxField.getValue().length() == 0)
				continue;
			this.additionalData.put(
					auxField.getType(), auxField.getValue());
		}
	}

	/**
	 * Objects come only from getImage, which returns null for every table and column.
	 */
	@Override
	public Object getObject(String table, String field) { return getImage(table, field);
	}
}
