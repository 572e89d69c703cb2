/*
 * Converts between the fiscal printer's domain objects and the generic StructValue/TypedList
 * records that travel as remote calls, in both directions. A call is framed by commandToRequest,
 * which stores the command's wire name under "Function"; the reply is read with readResult, and
 * rethrowRemoteException turns an "Exception" struct back into a FiscalException. The exception,
 * status, currency, report, payment, card-terminal and kitchen-order helpers each write or read a
 * fixed set of string keys. A writer and its reader must use identical keys or the far side will
 * not find the field. The class holds no state, so its static methods can be called in any order.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

import pl.com.galnolix.cardpayment.ECardPaymentPrinterException;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter;
import pl.com.galnolix.cardpayment.TEFTPrintableData;

/**
 * Package-private, static-only mapper; the field keys used here form the wire format shared by the
 * sending and receiving sides of the remote printer link.
 */
class RemoteCallMapper {

	/**
	 * Each constant maps to a fixed PascalCase string that nameToCommand accepts back, so a
	 * command sent by name is decoded to the same constant; a new command needs a case here and a
	 * matching test there. Any constant not listed falls to default and raises a CommandException
	 * with a localized text.
	 */
	static String commandToName(RemoteCommand command) throws CommandException {
		switch (command) {
		case beginFiscalReceipt:
			return new String("BeginFiscalReceipt");
		case cancelReceipt:
			return new String("CancelReceipt");
		case cashIn:
			return new String("CashIn");
		case cashOut:
			return new String("CashOut");
		case closeConnection:
			return new String("CloseConnection");
		case displayMessage:
			return new String("DisplayMessage");
		case endFiscalReceipt:
			return new String("EndFiscalReceipt");
		case getDeviceDateTime:
			return new String("GetDeviceDateTime");
		case getMaxLinesCount:
			return new String("GetMaxLinesCount");
		case getPrinterStatus:
			return new String("GetPrinterStatus");
		case getRecItemRoundupMethod:
			return new String("GetRecItemRoundupMethod");
		case initialize:
			return new String("Initialize");
		case isCashCalculated:
			return new String("IsCashCalculated");
		case isDepositAsOnlyItemAllowed:
			return new String("IsDepositAsOnlyItemAllowed");
		case isDepositInFirstLineAllowed:
			return new String("IsDepositInFirstLineAllowed");
		case isDepositReturnedInFirstLineAllowed:
			return new String("IsDepositReturnedInFirstLineAllowed");
		case isInTransaction:
			return new String("IsInTransaction");
		case isPackageFractionalQuantityAllowed:
			return new String("IsPackageFractionalQuantityAllowed");
		case openDrawer:
			return new String("OpenDrawer");
		case operatorLogOff:
			return new String("OperatorLogOff");
		case operatorLogOn:
			return new String("OperatorLogOn");
		case paperFeed:
			return new String("PaperFeed");
		case printCustomReport:
			return new String("PrintCustomReport");
		case printDailyReport:
			return new String("PrintDailyReport");
		case printPeriodicReport:
			return new String("PrintPeriodicReport");
		case printRecItem:
			return new String("PrintRecItem");
		case printRecPackage:
			return new String("PrintRecPackage");
		case printRTAP:
			return new String("PrintRTAP");
		case printRTAS:
			return new String("PrintRTAS");
		case printRTC:
			return new String("PrintRTC");
		case printRTD:
			return new String("PrintRTD");
		case printRTE:
			return new String("PrintRTE");
		case printSubTotal:
			return new String("PrintSubTotal");
		case printTotalCash:
			return new String("PrintTotalCash");
		case setParams:
			return new String("SetParams");
		case stornoRecItem:
			return new String("StornoRecItem");
		case stornoRecPackage:
			return new String("StornoRecPackage");
		case isZeroTotalizersAllowed:
			return new String("IsZeroTotalizersAllowed");
		case printKitchenDoc:
			return new String("PrintKitchenDoc");
		case printPreliminaryBill:
			return new String("PrintPreliminaryBill");
		case printOrderNumber:
			return new String("PrintOrderNumber");
		default:
			throw new CommandException(Messages.getInstance().getString( "TRemoteFPWorker.Nieprawidlowy_typ_rozkazu" ));
		}
	}

	
	/**
	 * Tests the name against each known command in turn, ignoring case, so "printrte" and
	 * "PrintRTE" both give printRTE. The first match wins and the order does not matter, because
	 * the names differ. A name matching nothing raises a CommandException whose text ends with the
	 * rejected name; a null name fails at the first compareToIgnoreCase call.
	 */
	static RemoteCommand nameToCommand(String name) throws CommandException {

		if (name.compareToIgnoreCase("BeginFiscalReceipt") == 0)
			return RemoteCommand.beginFiscalReceipt;
		if (name.compareToIgnoreCase("CancelReceipt") == 0)
			return RemoteCommand.cancelReceipt;
		if (name.compareToIgnoreCase("CashIn") == 0)
			return RemoteCommand.cashIn;
		if (name.compareToIgnoreCase("CashOut") == 0)
			return RemoteCommand.cashOut;
		if (name.compareToIgnoreCase("CloseConnection") == 0)
			return RemoteCommand.closeConnection;
		if (name.compareToIgnoreCase("DisplayMessage") == 0)
			return RemoteCommand.displayMessage;
		if (name.compareToIgnoreCase("EndFiscalReceipt") == 0)
			return RemoteCommand.endFiscalReceipt;
		if (name.compareToIgnoreCase("GetDeviceDateTime") == 0)
			return RemoteCommand.getDeviceDateTime;
		if (name.compareToIgnoreCase("GetMaxLinesCount") == 0)
			return RemoteCommand.getMaxLinesCount;
		if (name.compareToIgnoreCase("GetPrinterStatus") == 0)
			return RemoteCommand.getPrinterStatus;
		if (name.compareToIgnoreCase("GetRecItemRoundupMethod") == 0)
			return RemoteCommand.getRecItemRoundupMethod;
		if (name.compareToIgnoreCase("Initialize") == 0)
			return RemoteCommand.initialize;
		if (name.compareToIgnoreCase("IsCashCalculated") == 0)
			return RemoteCommand.isCashCalculated;
		if (name.compareToIgnoreCase("IsDepositAsOnlyItemAllowed") == 0)
			return RemoteCommand.isDepositAsOnlyItemAllowed;
		if (name.compareToIgnoreCase("IsDepositInFirstLineAllowed") == 0)
			return RemoteCommand.isDepositInFirstLineAllowed;
		if (name.compareToIgnoreCase("IsDepositReturnedInFirstLineAllowed") == 0)
			return RemoteCommand.isDepositReturnedInFirstLineAllowed;
		if (name.compareToIgnoreCase("IsInTransaction") == 0)
			return RemoteCommand.isInTransaction;
		if (name.compareToIgnoreCase("IsPackageFractionalQuantityAllowed") == 0)
			return RemoteCommand.isPackageFractionalQuantityAllowed;
		if (name.compareToIgnoreCase("OpenDrawer") == 0)
			return RemoteCommand.openDrawer;
		if (name.compareToIgnoreCase("OperatorLogOff") == 0)
			return RemoteCommand.operatorLogOff;
		if (name.compareToIgnoreCase("OperatorLogOn") == 0)
			return RemoteCommand.operatorLogOn;
		if (name.compareToIgnoreCase("PaperFeed") == 0)
			return RemoteCommand.paperFeed;
		if (name.compareToIgnoreCase("PrintCustomReport") == 0)
			return RemoteCommand.printCustomReport;
		if (name.compareToIgnoreCase("PrintDailyReport") == 0)
			return RemoteCommand.printDailyReport;
		if (name.compareToIgnoreCase("PrintPeriodicReport") == 0)
			return RemoteCommand.printPeriodicReport;
		if (name.compareToIgnoreCase("PrintRecItem") == 0)
			return RemoteCommand.printRecItem;
		if (name.compareToIgnoreCase("PrintRecPackage") == 0)
			return RemoteCommand.printRecPackage;
		if (name.compareToIgnoreCase("PrintRTAP") == 0)
			return RemoteCommand.printRTAP;
		if (name.compareToIgnoreCase("PrintRTAS") == 0)
			return RemoteCommand.printRTAS;
		if (name.compareToIgnoreCase("PrintRTC") == 0)
			return RemoteCommand.printRTC;
		if (name.compareToIgnoreCase("PrintRTD") == 0)
			return RemoteCommand.printRTD;
		if (name.compareToIgnoreCase("PrintRTE") == 0)
			return RemoteCommand.printRTE;
		if (name.compareToIgnoreCase("PrintSubTotal") == 0)
			return RemoteCommand.printSubTotal;
		if (name.compareToIgnoreCase("PrintTotalCash") == 0)
			return RemoteCommand.printTotalCash;
		if (name.compareToIgnoreCase("SetParams") == 0)
			return RemoteCommand.setParams;
		if (name.compareToIgnoreCase("StornoRecItem") == 0)
			return RemoteCommand.stornoRecItem;
		if (name.compareToIgnoreCase("StornoRecPackage") == 0)
			return RemoteCommand.stornoRecPackage;
		if (name.compareToIgnoreCase("IsZeroTotalizersAllowed") == 0)
			return RemoteCommand.isZeroTotalizersAllowed;
		if (name.compareToIgnoreCase("PrintKitchenDoc") == 0)
			return RemoteCommand.printKitchenDoc;
		if (name.compareToIgnoreCase("PrintPreliminaryBill") == 0)
			return RemoteCommand.printPreliminaryBill;
		if (name.compareToIgnoreCase("PrintOrderNumber") == 0)
			return RemoteCommand.printOrderNumber;

		throw new CommandException(Messages.getInstance().getString( "TRemoteFPWorker.Nieprawidlowa_nazwa_rozkazu_" ) + name);

	}

	
	/**
	 * Builds a request holding only the "Function" field; callers add the call's arguments to the
	 * returned struct before sending it. An unmapped command propagates the CommandException from
	 * commandToName.
	 */
	static StructValue commandToRequest(RemoteCommand command) throws CommandException {
		StructValue request = new StructValue();
		request.setString("Function", commandToName(command));
		return request;
	}

	/**
	 * Reads the boolean "Result" field of a reply. When reading it raises DataException2 the reply
	 * counts as false, so an unreadable result cannot be told apart from a real false.
	 */
	static boolean readResult(DataRecord response) {

		boolean result = false;
		try {
			result = response.getBoolean("Result");
		} catch (DataException2 e) {
			result = false;
		}

		return result;
	}
	
	
	/**
	 * Reads the reply's "Exception" struct and, when it carries a "Message", throws a
	 * FiscalException built from it; otherwise it returns normally. A DataException2 while
	 * reading, such as no readable "Exception" struct, is swallowed and the method also returns
	 * normally, so callers should go on to check the result.
	 */
	static void rethrowRemoteException(DataRecord response) {

		try {
			// Each optional field is read only when containsField reports it, and stays null
			// otherwise; the nested checks below then pick one of three FiscalException forms.
			DataRecord remote_exception = response.getStruct("Exception");

			String message = null;
			String cause_message = null;
			Integer type = null;
			Integer native_code = null;
			String native_message = null;

			if (remote_exception.containsField("Message"))
				message = remote_exception.getString("Message");

			if (remote_exception.containsField("CauseMessage"))
				cause_message = remote_exception.getString("CauseMessage");

			if (remote_exception.containsField("Type"))
				type = remote_exception.getInteger("Type");

			if (remote_exception.containsField("NativeCode"))
				native_code = remote_exception.getInteger("NativeCode");

			if (remote_exception.containsField("NativeMessage"))
				native_message = remote_exception.getString("NativeMessage");

			// Without "Message" nothing is thrown, even if the other fields are present.
			if (message != null) {
				if (cause_message != null) {
					if (type != null) {
						// Once "Type" is present, the missing native parts are defaulted so
						// NativeErrorInfo always receives values: the code becomes 0 and the
						// message becomes an empty string.
						if (native_code == null)
							native_code = 0;
						native_message = native_message == null ? "" : native_message;
						// The full form: message, native error details, and the remote cause text
						// wrapped in a plain Exception, because the original cause object does not
						// cross the link.
						throw new FiscalException(message, new NativeErrorInfo(intToErrorType(type), native_code,
								native_message), new Exception(cause_message));
					} else {
						// With a cause but no "Type", the native error details are dropped even if
						// "NativeCode" or "NativeMessage" were sent.
						throw new FiscalException(message, new Exception(cause_message));
					}
				} else {
					// Without "CauseMessage" only the message survives; "Type" and the native
					// fields are ignored in this case.
					throw new FiscalException(message);
				}
			}
		} catch (DataException2 e) {
			// response carries no readable exception data
		}

	}


	/**
	 * Writes the fields that rethrowRemoteException reads back: "Message", optional
	 * "CauseMessage", "Type", "NativeCode" and "NativeMessage". The error type goes out as the
	 * integer from errorTypeToInt, so both sides must share that mapping.
	 */
	static DataRecord exceptionToStruct(FiscalException e) {

		StructValue ex_data = new StructValue();
		Throwable t = null;
		String sum_cause = "";

		ex_data.setString("Message", e.getMessage());

		// Walks the whole cause chain, appending each message and a line separator, so sum_cause
		// is non-empty exactly when there is at least one cause.
		t = e.getCause();
		while (t != null) {
			sum_cause += t.getMessage();
			sum_cause += System.getProperty("line.separator");
			t = t.getCause();
		}

		// Only the direct cause's message is sent. With a chain of causes A then B, sum_cause is
		// "A", separator, "B", separator, but "CauseMessage" holds just "A".
		if (sum_cause.length() > 0)
			ex_data.setString("CauseMessage", e.getCause().getMessage());

		// The error info is always written, so the receiver finds "Type" and builds the full
		// NativeErrorInfo form whenever a cause is present too.
		ErrorInfo ei = e.getErrorInfo();
		ex_data.setInteger("Type", errorTypeToInt(ei.getType()));
		ex_data.setInteger("NativeCode", new Integer(ei.getNativeCode()));
		ex_data.setString("NativeMessage", ei.getNativeMessage());

		return ex_data;
	}
	
	
	/**
	 * Card-payment counterpart of exceptionToStruct: only "Message" and, when a cause exists,
	 * "CauseMessage" are written. Without "Type", rethrowRemoteException rebuilds this as a
	 * FiscalException with a message and a cause only.
	 */
	static DataRecord cardExceptionToStruct(final ECardPaymentPrinterException ex) {

		StructValue ex_data = new StructValue();
		Throwable t = null;
		String sum_cause = "";

		ex_data.setString("Message", ex.getMessage());

		// The chain walk serves only to detect whether any cause exists; the concatenated text
		// itself is not sent.
		t = ex.getCause();
		while (t != null) {
			sum_cause += t.getMessage();
			sum_cause += System.getProperty("line.separator");
			t = t.getCause();
		}

		// The first cause's message is used, as in exceptionToStruct.
		if (sum_cause.length() > 0)
			ex_data.setString("CauseMessage", ex.getCause().getMessage());

		return ex_data;
	}

	
	/*
	 * Konwersja przyczyn wyjatku DeviceException
	 */
	static DataRecord causeChainToStruct(final DeviceException exception) {

		// Same layout as cardExceptionToStruct: a "Message" field plus, when the exception has a
		// cause, the direct cause's message under "CauseMessage"; no error type or native fields
		// are included.
		StructValue ex_data = new StructValue();
		Throwable t = null;
		String sum_cause = "";

		ex_data.setString("Message", exception.getMessage());

		t = exception.getCause();
		while (t != null) {
			sum_cause += t.getMessage();
			sum_cause += System.getProperty("line.separator");
			t = t.getCause();
		}

		// sum_cause is non-empty whenever at least one cause was walked, since each step appends a
		// line separator even when getMessage returns null.
		if (sum_cause.length() > 0)
			ex_data.setString("CauseMessage", exception.getCause().getMessage());

		return ex_data;
	}
	
	
	/**
	 * Variant for DeviceDataException with the same two-field output, "Message" and an optional
	 * "CauseMessage" taken from the direct cause only.
	 */
	static DataRecord errorChainToStruct(final DeviceDataException exception) {

		StructValue ex_data = new StructValue();
		Throwable t = null;
		String sum_cause = "";

		ex_data.setString("Message", exception.getMessage());

		t = exception.getCause();
		while (t != null) {
			sum_cause += t.getMessage();
			sum_cause += System.getProperty("line.separator");
			t = t.getCause();
		}

		// Deeper causes in the chain are counted by the walk above but not written.
		if (sum_cause.length() > 0)
			ex_data.setString("CauseMessage", exception.getCause().getMessage());

		return ex_data;
	}

	/**
	 * Inverse of errorTypeToInt: 0 gives IO_ERROR, 1 LINE_ERROR, 2 OPERATION_NOT_POSSIBLE, 3
	 * TRANSACTION_ERROR.
	 */
	static ErrorType intToErrorType(Integer et) {

		if (et.intValue() == 0)
			return ErrorType.IO_ERROR;
		if (et.intValue() == 1)
			return ErrorType.LINE_ERROR;
		if (et.intValue() == 2)
			return ErrorType.OPERATION_NOT_POSSIBLE;
		if (et.intValue() == 3)
			return ErrorType.TRANSACTION_ERROR;

		// Any other code, for example 7 or -1, also maps to IO_ERROR, so unknown remote types
		// degrade to an I/O error instead of failing.
		return ErrorType.IO_ERROR;
	}

	/**
	 * Codes must stay in step with intToErrorType; note that TRANSACTION_ERROR is 3 and
	 * OPERATION_NOT_POSSIBLE is 2, although the cases are listed in a different order.
	 */
	static Integer errorTypeToInt(ErrorType et) {

		switch (et) {
		case IO_ERROR:
			return new Integer(0);
		case LINE_ERROR:
			return new Integer(1);
		case TRANSACTION_ERROR:
			return new Integer(3);
		case OPERATION_NOT_POSSIBLE:
			return new Integer(2);
		}

		// Reached only for a constant with no case above, which is then sent as 0 and read back as
		// IO_ERROR; a null argument throws NullPointerException at the switch.
		return new Integer(0);
	}

	/**
	 * Builds a cashier record from the three names, passing empty strings for the last two
	 * constructor arguments, as structToReport does.
	 */
	static CashierTransfer newOperator(String name, String first_name, String last_name) {

		return new CashierTransferRecord(name, first_name, last_name, "", "");
	}

	/**
	 * Each VatAmount becomes a struct with "VatRateValue", "IsTaxFree", "TotalBrutto" and
	 * "TotalVat", the keys that structToVatAmount reads back.
	 */
	static DbList vatRatesToArray(VatAmount[] vat_amounts) {

		TypedList vat_rates = new TypedList(DbType.STRUCT);

		for (int i = 0; i < vat_amounts.length; ++i) {

			StructValue vat_rate = new StructValue();
			// The rate's value and the two totals are converted with toDecimal so they travel as
			// BigDecimal fields.
			vat_rate.setDecimal("VatRateValue", vat_amounts[i].getVatRate().getValue().toDecimal());
			vat_rate.setBoolean("IsTaxFree", new Boolean(vat_amounts[i].getVatRate().isTaxFree()));

			vat_rate.setDecimal("TotalBrutto", vat_amounts[i].getTotalBrutto().toDecimal());
			vat_rate.setDecimal("TotalVat", vat_amounts[i].getTotalVat().toDecimal());

			// If add raises DataException2 the stack trace is printed and that entry is left out;
			// the loop carries on, so the list can be shorter than the input array.
			try {
				vat_rates.add(vat_rate);
			} catch (DataException2 e) {
				e.printStackTrace();
			}
		}

		return vat_rates;
	}

	/**
	 * Reads the four keys written by vatRatesToArray and builds a VatAmountRecord; the argument
	 * order is brutto, vat, rate value, tax-free flag.
	 */
	static VatAmount structToVatAmount(DataRecord vat_amount) {

		BigDecimal total_brutto = vat_amount.getDecimal("TotalBrutto");
		BigDecimal total_vat = vat_amount.getDecimal("TotalVat");
		BigDecimal vat_rate_value = vat_amount.getDecimal("VatRateValue");
		boolean is_tax_free = vat_amount.getBoolean("IsTaxFree");

		return new VatAmountRecord(total_brutto, total_vat, vat_rate_value, is_tax_free);
	}

	/**
	 * Each status value is paired with an "Is…" flag telling whether the printer reported it. The
	 * values themselves are written even when their flag is false, so the receiver must check the
	 * flag before trusting a value.
	 */
	static DataRecord statusToStruct(PrinterStatus status) {

		StructValue status_struct = new StructValue();

		// The counters are boxed because the struct setters take object types.
		status_struct.setBoolean("IsReceiptCount", new Boolean(status.isReceiptCountSet()));
		status_struct.setInteger("ReceiptCount", new Integer(status.getReceiptCount()));

		status_struct.setBoolean("IsInvoiceCount", new Boolean(status.isInvoiceCountSet()));
		status_struct.setInteger("InvoiceCount", new Integer(status.getInvoiceCount()));

		status_struct.setBoolean("IsReportCount", new Boolean(status.isReportCountSet()));
		status_struct.setInteger("ReportCount", new Integer(status.getReportCount()));

		status_struct.setBoolean("IsTotalizers", new Boolean(status.isTotalizersSet()));
		// The totalizer tables are always present: an empty struct list stands in when the printer
		// did not report them, so readers can fetch the table without first testing for the key.
		if (status.isTotalizersSet())
			status_struct.setTable("Totalizers", vatRatesToArray(status.getTotalizers()));
		else
			status_struct.setTable("Totalizers", new TypedList(DbType.STRUCT));

		status_struct.setBoolean("IsTotalizersFV", new Boolean(status.isTotalizersFVSet()));
		if (status.isTotalizersFVSet())
			status_struct.setTable("TotalizersFV", vatRatesToArray(status.getTotalizersFV()));
		else
			status_struct.setTable("TotalizersFV", new TypedList(DbType.STRUCT));

		status_struct.setBoolean("IsCash", new Boolean(status.isCashSet()));
		// Cash is written unconditionally; "IsCash" tells whether the value is meaningful.
		status_struct.setDecimal("Cash", status.getCash().toDecimal());

		status_struct.setBoolean("IsWorkMode", new Boolean(status.isWorkModeSet()));
		// Only FISCAL and TRAINING produce a "WorkMode" string; any other mode leaves the key
		// absent while "IsWorkMode" is still written.
		switch (status.getWorkMode()) {
		case FISCAL:
			status_struct.setString("WorkMode", new String("FISCAL"));
			break;
		case TRAINING:
			status_struct.setString("WorkMode", new String("TRAINING"));
			break;
		}

		status_struct.setBoolean("IsRAMClearCount", new Boolean(status.isRAMClearCountSet()));
		status_struct.setInteger("RAMClearCount", new Integer(status.getRAMClearCount()));

		status_struct.setBoolean("IsUniqueNumber", new Boolean(status.isUniqueNumberSet()));
		// The unique number, device type and firmware version are copied into new String objects;
		// the version pair shares the single "IsVersionInfo" flag.
		status_struct.setString("UniqueNumber", new String(status.getUniqueNumber()));

		status_struct.setBoolean("IsVersionInfo", new Boolean(status.isVersionInfoSet()));
		status_struct.setString("DeviceType", new String(status.getDeviceType()));
		status_struct.setString("FirmwareVersion", new String(status.getFirmwareVersion()));

		return status_struct;
	}

	/**
	 * Parsing of the status keys is left to PrinterStatusRecord, which must read the same names
	 * that statusToStruct writes.
	 */
	static PrinterStatus structToStatus(DataRecord status_struct) {

		return new PrinterStatusRecord(status_struct);
	}

	/**
	 * Produces a list with one struct per currency, in array order, through currencyToStruct;
	 * arrayToCurrencies reverses it.
	 */
	static DbList currenciesToArray(CurrencyInfo[] currencies) {
		TypedList currencies_struct = new TypedList(DbType.STRUCT);
		for (int i = 0; i < currencies.length; ++i)
			currencies_struct.add(currencyToStruct(currencies[i]));
		return currencies_struct;
	}

	/**
	 * Writes every payment form as a pair of amounts: one under the plain key and one under the
	 * key with an "InCurrency" suffix, plus code, rate, default flag and the card and coupon
	 * description tables.
	 */
	private static DataRecord currencyToStruct(CurrencyInfo currency) {
		StructValue currency_struct = new StructValue();
		currency_struct.setString("CurrencyCode", new String(currency.getCode()));
		currency_struct.setDecimal("CurrencyRate", currency.getRate().toDecimal());
		currency_struct.setBoolean("IsDefaultCurrency", new Boolean(currency.isDefault()));

		currency_struct.setDecimal("Cash", currency.getCash().toDecimal());
		currency_struct.setDecimal("CashInCurrency", currency.getCashInCurrency().toDecimal());
		currency_struct.setDecimal("MoneyTransfer", currency.getMoneyTransfer().toDecimal());
		currency_struct.setDecimal("MoneyTransferInCurrency", currency.getMoneyTransferInCurrency().toDecimal());
		currency_struct.setDecimal("Card", currency.getCard().toDecimal());
		currency_struct.setDecimal("CardInCurrency", currency.getCardInCurrency().toDecimal());
		// Card and coupon descriptions are nested struct lists built by amountsToArray, so a
		// currency struct holds tables inside it.
		currency_struct.setTable("CardDescription", amountsToArray(currency.getCardDescription()));
		currency_struct.setString("CardCode", new String(currency.getCardCode()));
		currency_struct.setDecimal("Check", currency.getCheck().toDecimal());
		currency_struct.setDecimal("CheckInCurrency", currency.getCheckInCurrency().toDecimal());
		currency_struct.setString("CheckNumber", new String(currency.getCheckNumber()));
		currency_struct.setDecimal("Credit", currency.getCredit().toDecimal());
		currency_struct.setDecimal("CreditInCurrency", currency.getCreditInCurrency().toDecimal());
		currency_struct.setString("CreditCardCode", new String(currency.getCreditCardCode()));
		currency_struct.setDecimal("Coupon", currency.getCoupon().toDecimal());
		currency_struct.setDecimal("CouponInCurrency", currency.getCouponInCurrency().toDecimal());
		currency_struct.setTable("CouponDescription", amountsToArray(currency.getCouponDescription()));
		currency_struct.setDecimal("Residual", currency.getResidual().toDecimal());
		currency_struct.setDecimal("ResidualInCurrency", currency.getResidualInCurrency().toDecimal());
		currency_struct.setDecimal("Total", currency.getTotal().toDecimal());
		currency_struct.setDecimal("TotalInCurrency", currency.getTotalInCurrency().toDecimal());
		currency_struct.setDecimal("Change", currency.getChange().toDecimal());
		currency_struct.setDecimal("ChangeInCurrency", currency.getChangeInCurrency().toDecimal());

		return currency_struct;
	}

	/**
	 * Wraps each NamedAmount through amountToStruct and keeps array order; an empty array gives an
	 * empty list.
	 */
	private static DbList amountsToArray(NamedAmount[] amounts) {
		TypedList amounts_struct = new TypedList(DbType.STRUCT);
		for (int i = 0; i < amounts.length; ++i)
			amounts_struct.add(amountToStruct(amounts[i]));
		return amounts_struct;
	}

	/**
	 * Three keys, "Name", "ValueInCurrency" and "Value", which structToAmount reads back.
	 */
	private static DataRecord amountToStruct(NamedAmount amount) {
		StructValue amount_struct = new StructValue();
		amount_struct.setString("Name", new String(amount.getName()));
		amount_struct.setDecimal("ValueInCurrency", amount.getValueInCurrency().toDecimal());
		amount_struct.setDecimal("Value", amount.getValue().toDecimal());
		return amount_struct;
	}

	/**
	 * The result array is sized from the list, so an empty list gives an empty array; each element
	 * must be a DataRecord or the cast fails.
	 */
	static CurrencyInfo[] arrayToCurrencies(DbList struct_array) throws DataException2 {
		CurrencyInfo[] currencies = new CurrencyInfo[struct_array.size()];
		for (int i = 0; i < struct_array.size(); ++i)
			currencies[i] = structToCurrency((DataRecord) struct_array.get(i));
		return currencies;
	}

	/**
	 * Fills a CurrencyInfoRecord field by field using the keys that currencyToStruct writes,
	 * including the nested description tables.
	 */
	private static CurrencyInfo structToCurrency(DataRecord data) throws DataException2 {
		CurrencyInfoRecord currency_info_record = new CurrencyInfoRecord();

		// All reads, including the nested arrayToAmounts calls, sit inside one try, so any runtime
		// failure while reading a field reaches the caller as the single checked type
		// DataException2.
		try {
			currency_info_record.setCode(data.getString("CurrencyCode"));
			currency_info_record.setRate(data.getDecimal("CurrencyRate"));
			currency_info_record.setDefault(data.getBoolean("IsDefaultCurrency"));

			currency_info_record.setCash(data.getDecimal("Cash"));
			currency_info_record.setCashInCurrency(data.getDecimal("CashInCurrency"));
			currency_info_record.setMoneyTransfer(data.getDecimal("MoneyTransfer"));
			currency_info_record.setMoneyTransferInCurrency(data.getDecimal("MoneyTransferInCurrency"));
			currency_info_record.setCard(data.getDecimal("Card"));
			currency_info_record.setCardInCurrency(data.getDecimal("CardInCurrency"));
			currency_info_record.setCardDescription(arrayToAmounts(data.getTable("CardDescription")));
			currency_info_record.setCardCode(data.getString("CardCode"));
			currency_info_record.setCheck(data.getDecimal("Check"));
			currency_info_record.setCheckInCurrency(data.getDecimal("CheckInCurrency"));
			currency_info_record.setCheckNumber(data.getString("CheckNumber"));
			currency_info_record.setCredit(data.getDecimal("Credit"));
			currency_info_record.setCreditInCurrency(data.getDecimal("CreditInCurrency"));
			currency_info_record.setCreditCardCode(data.getString("CreditCardCode"));
			currency_info_record.setCoupon(data.getDecimal("Coupon"));
			currency_info_record.setCouponInCurrency(data.getDecimal("CouponInCurrency"));
			currency_info_record.setCouponDescription(arrayToAmounts(data.getTable("CouponDescription")));
			currency_info_record.setResidual(data.getDecimal("Residual"));
			currency_info_record.setResidualInCurrency(data.getDecimal("ResidualInCurrency"));
			currency_info_record.setTotal(data.getDecimal("Total"));
			currency_info_record.setTotalInCurrency(data.getDecimal("TotalInCurrency"));
			currency_info_record.setChange(data.getDecimal("Change"));
			currency_info_record.setChangeInCurrency(data.getDecimal("ChangeInCurrency"));

			return currency_info_record;

		} catch (RuntimeException e) {
			// The original message and exception are kept as message and cause of the
			// DataException2.
			throw new DataException2(e.getMessage(), e);
		}
	}

	/**
	 * No exception handling here: when called from structToCurrency, its failures are converted
	 * there.
	 */
	private static NamedAmount[] arrayToAmounts(DbList struct_array) {
		NamedAmount[] amounts = new NamedAmount[struct_array.size()];
		for (int i = 0; i < struct_array.size(); ++i)
			amounts[i] = structToAmount((DataRecord) struct_array.get(i));
		return amounts;
	}

	/**
	 * Note the constructor order: name, value, then value in currency, unlike the key order in
	 * amountToStruct.
	 */
	private static NamedAmount structToAmount(DataRecord data) {
		String name = data.getString("Name");
		BigDecimal value = data.getDecimal("Value");
		BigDecimal valueInCurrency = data.getDecimal("ValueInCurrency");

		return new NamedAmountRecord(name, value, valueInCurrency);
	}

	/**
	 * The payment type goes out as the integer code from PaymentPartRecord.typeToCode, and the
	 * value as a decimal.
	 */
	static DataRecord paymentToStruct(ReceiptPart part) {
		StructValue my_part = new StructValue();
		my_part.setDecimal("Value", part.getValue().toDecimal());
		// The code is passed straight back into PaymentPartRecord by structToPayment, so both
		// directions rely on the same code table.
		my_part.setInteger("Type", new Integer(PaymentPartRecord.typeToCode(part.getType())));
		return my_part;
	}

	/**
	 * Reads "Type" and "Value" back, leaving the decoding of the type code to PaymentPartRecord.
	 */
	static ReceiptPart structToPayment(DataRecord my_part) {
		return new PaymentPartRecord(my_part.getInteger("Type"), my_part.getDecimal("Value"));
	}

	/**
	 * Each receipt field becomes an "Info" text plus its integer type code from
	 * ReceiptFieldRecord.typeToCode.
	 */
	static DbList infosToArray(ReceiptField[] fields) {
		TypedList my_list = new TypedList(DbType.STRUCT);
		for (int i = 0; i < fields.length; ++i) {
			StructValue my_field = new StructValue();
			my_field.setString("Info", fields[i].getInfo());
			my_field.setInteger("Type", new Integer(ReceiptFieldRecord.typeToCode(fields[i].getType())));
			my_list.add(my_field);
		}
		return my_list;
	}

	/**
	 * Reverse of infosToArray, keeping list order; the constructor takes the type code first and
	 * the text second.
	 */
	static ReceiptField[] arrayToInfos(DbList my_list) {
		ReceiptField[] fields = new ReceiptField[my_list.size()];
		for (int i = 0; i < my_list.size(); ++i) {
			DataRecord my_field = (DataRecord) my_list.get(i);
			fields[i] = new ReceiptFieldRecord(my_field.getInteger("Type"), my_field.getString("Info"));
		}
		return fields;
	}

	/**
	 * Flattens a report: operator names, shift start and end as dates, totals and counts as scalar
	 * fields, and three payment-entry tables built by extTypesToArray.
	 */
	static DataRecord reportToStruct(ReceiptData report) {

		StructValue data = new StructValue();

		data.setString("OperatorName", new String(report.getOperator().getName()));
		data.setString("OperatorFirstName", new String(report.getOperator().getFirstName()));
		data.setString("OperatorFamilyName", new String(report.getOperator().getFamilyName()));
		data.setString("EcrNumber", new String(report.getEcrNumber()));
		data.setDate("ShiftBeginTime", report.getShiftBeginTime().toDate());
		data.setDate("ShiftEndTime", report.getShiftEndTime().toDate());

		data.setDecimal("TotalIncome", report.getTotalIncome().toDecimal());
		data.setDecimal("TotalOutcome", report.getTotalOutcome().toDecimal());

		// Payment entries are keyed "PaymentInfo" here, while cash in and cash out by external
		// type use their own table keys further down.
		data.setTable("PaymentInfo", extTypesToArray(report.getPaymentEntries()));

		data.setDecimal("TotalCashIn", report.getTotalCashIn().toDecimal());
		data.setDecimal("TotalCashOut", report.getTotalCashOut().toDecimal());
		data.setDecimal("TotalCash", report.getTotalCash().toDecimal());
		data.setDecimal("TotalCashInForBill", report.getTotalCashInForBill().toDecimal());
		data.setDecimal("TotalChange", report.getTotalChange().toDecimal());

		data.setInteger("TotalReceiptCount", new Integer(report.getTotalReceiptCount()));
		data.setInteger("TotalCanceledReceiptCount", new Integer(report.getTotalCanceledReceiptCount()));
		data.setInteger("TotalStornoCount", new Integer(report.getTotalStornoCount()));
		data.setDecimal("TotalDeposit", report.getTotalDeposit().toDecimal());
		data.setDecimal("TotalDepositReturned", report.getTotalDepositReturned().toDecimal());
		data.setDecimal("TotalPrepaid", report.getTotalPrepaid().toDecimal());
		// These two counts are passed to setInteger without explicit boxing, unlike the other
		// counters above.
		data.setInteger("TotalPrepaidCount", report.getTotalPrepaidCount());
		data.setDecimal("TotalBill", report.getTotalBill().toDecimal());
		data.setDecimal("TotalSale", report.getTotalSale().toDecimal());
		data.setDecimal("TotalDiscount", report.getTotalDiscount().toDecimal());
		data.setDecimal("TotalPercentDiscount", report.getTotalPercentDiscount().toDecimal());
		data.setDecimal("TotalValueDiscount", report.getTotalValueDiscount().toDecimal());
		data.setInteger("TotalBillCount", report.getTotalBillCount());

		// Both tables share the ExtType/Count/Value layout from extTypesToArray.
		data.setTable("CashInByExtType", extTypesToArray(report.getCashInByExtType()));
		data.setTable("CashOutByExtType", extTypesToArray(report.getCashOutByExtType()));

		return data;
	}

	/**
	 * Rebuilds only the operator and the two shift times here; every other report field is read by
	 * ReceiptDataRecord from the same struct.
	 */
	static ReceiptData structToReport(DataRecord data) throws FiscalException {

		// "OperatorFamilyName" feeds the third constructor argument, and the last two arguments
		// are empty strings, so those two parts of the operator are not sent over the link.
		CashierTransferRecord operator = new CashierTransferRecord(data.getString("OperatorName"),
				data.getString("OperatorFirstName"), data.getString("OperatorFamilyName"), "", "");

		// The dates are converted through their millisecond values into CalendarDate objects.
		CalendarDate shift_begin = CalendarDates.fromMillis(data.getDate("ShiftBeginTime").getTime());
		CalendarDate shift_end = CalendarDates.fromMillis(data.getDate("ShiftEndTime").getTime());

		// The whole struct is handed over, so ReceiptDataRecord must read the same keys that
		// reportToStruct writes.
		return new ReceiptDataRecord(operator, data, shift_begin, shift_end);
	}

	/**
	 * Two keys only, "VatRateValue" and "IsTaxFree"; structToTaxRate reads them back.
	 */
	static DataRecord vatRateToStruct(VatRate vat_rate) {

		StructValue vat_rate_struct = new StructValue();

		vat_rate_struct.setDecimal("VatRateValue", vat_rate.getValue().toDecimal());
		vat_rate_struct.setBoolean("IsTaxFree", new Boolean(vat_rate.isTaxFree()));

		return vat_rate_struct;
	}

	/**
	 * Builds a VatRateRecord from the two keys written by vatRateToStruct.
	 */
	static VatRate structToTaxRate(DataRecord vat_rate_struct) {

		BigDecimal vat_rate_value = vat_rate_struct.getDecimal("VatRateValue");
		boolean is_tax_free = vat_rate_struct.getBoolean("IsTaxFree");

		return new VatRateRecord(vat_rate_value, is_tax_free);
	}

	/**
	 * Packs every printable field of a card-terminal transaction under its own key, together with
	 * the caller's flag marking whether a copy is printed.
	 */
	static DataRecord eftDataToStruct(ICardPaymentPrinter.IEFTPrintableData data, final boolean copy) {

		StructValue data_struct = new StructValue();

		// "Copy" is only written; structToEftData does not read it, so the receiver must fetch it
		// separately.
		data_struct.setBoolean("Copy", copy);

		data_struct.setString("TransactionType", new String(data.getTransactionType()));

		// Both dates are read through getTime before storing, and structToEftData sets them back
		// from getDate.
		data_struct.setDate("TransactionDateTime", data.getDateTimeTransaction().getTime());
		data_struct.setDate("ExpirationDateTime", data.getDateExpiration().getTime());

		data_struct.setString("TermIdent", new String(data.getCardAcceptorTerminalIdentification()));
		data_struct.setString("IdentCodeMID", new String(data.getCardAcceptorIdentificationCodeMID()));

		data_struct.setInteger("TransNumber", new Integer(data.getTransactionNumber()));
		data_struct.setInteger("BatchNumber", new Integer(data.getBatchNumber()));
		data_struct.setInteger("Stan", new Integer(data.getSTAN()));

		data_struct.setString("CardName", new String(data.getCardName()));
		data_struct.setString("CommCode", new String(data.getCommercialCode()));

		data_struct.setString("CardDataInputMode", new String(data.getCardDataInputModeIndicator()));
		data_struct.setString("PrimaryAccountNumber", new String(data.getPrimaryAccountNumber_Receipt()));
		// The transaction amount and the numbering fields travel as integers, while the cashback
		// and DCC amounts below travel as decimals.
		data_struct.setInteger("TransAmount", new Integer(data.getAmountTransaction()));

		data_struct.setString("CardHolderVerif", new String(data.getCardHolderVerificationIndicator()));
		data_struct.setString("ApprovalCode", new String(data.getApprovalCode()));
		data_struct.setString("AuthSourceCode", new String(data.getAuthorizationSourceCode()));
		data_struct.setString("MsgReceipt", new String(data.getMessageReceipt()));
		data_struct.setString("ResponseCode", new String(data.getResponseCode()));

		data_struct.setInteger("PosNumber", new Integer(data.getPOSNumber()));
		data_struct.setInteger("PosTransNumber", new Integer(data.getPOSTransactionNumber()));
		data_struct.setString("PosCashierName", new String(data.getPOSCashierName()));

		// Decimal amounts go out through toDecimal and are wrapped back with Amounts.of on
		// reading.
		data_struct.setDecimal("CashbackAmountAuthorized", data.getCashbackAmountAuthorized().toDecimal());

		data_struct.setDecimal("DCC_CurrencyAmount", data.getDCC_CurrencyAmount().toDecimal());
		data_struct.setDecimal("DCC_ConversionRate", data.getDCC_ConversionRate().toDecimal());
		data_struct.setString("DCC_CurrencyShortcut", new String(data.getDCC_CurrencyShortcut()));
		data_struct.setDecimal("DCC_ConversionCommision", data.getDCC_ConversionCommision().toDecimal());
		data_struct.setString("DCC_ConversionMarkUp", data.getDCC_ConversionMarkUp());
		data_struct.setString("DCC_ConversionMarkUpText", data.getDCC_ConversionMarkUpText());

		data_struct.setString("EMV_AID", new String(data.getEMV_AID()));
		data_struct.setString("EMV_TC", new String(data.getEMV_TC()));
		data_struct.setString("EMV_ATC", new String(data.getEMV_ATC()));
		data_struct.setString("EMV_AAC", new String(data.getEMV_AAC()));
		data_struct.setString("EMV_ARQC", new String(data.getEMV_ARQC()));

		data_struct.setString("ReferenceCode", new String(data.getReferenceCode()));
		data_struct.setString("Service", new String(data.getService()));

		return data_struct;
	}

	/**
	 * Reverse of eftDataToStruct into a new TEFTPrintableData, reading the same keys except
	 * "Copy".
	 */
	static ICardPaymentPrinter.IEFTPrintableData structToEftData(DataRecord data_struct) {

		TEFTPrintableData data = new TEFTPrintableData();

		data.setTransactionType(data_struct.getString("TransactionType"));

		data.setDateTimeTransaction(data_struct.getDate("TransactionDateTime"));
		data.setDateExpiration(data_struct.getDate("ExpirationDateTime"));

		data.setCardAcceptorTerminalIdentification(data_struct.getString("TermIdent"));
		data.setCardAcceptorIdentificationCodeMID(data_struct.getString("IdentCodeMID"));

		data.setTransactionNumber(data_struct.getInteger("TransNumber"));
		data.setBatchNumber(data_struct.getInteger("BatchNumber"));
		data.setSTAN(data_struct.getInteger("Stan"));

		data.setCardName(data_struct.getString("CardName"));
		data.setCommercialCode(data_struct.getString("CommCode"));

		data.setCardDataInputModeIndicator(data_struct.getString("CardDataInputMode"));
		data.setPrimaryAccountNumber_Receipt(data_struct.getString("PrimaryAccountNumber"));
		data.setAmountTransaction(data_struct.getInteger("TransAmount"));

		data.setCardHolderVerificationIndicator(data_struct.getString("CardHolderVerif"));
		data.setApprovalCode(data_struct.getString("ApprovalCode"));
		data.setAuthorizationSourceCode(data_struct.getString("AuthSourceCode"));
		data.setMessageReceipt(data_struct.getString("MsgReceipt"));
		data.setResponseCode(data_struct.getString("ResponseCode"));

		data.setPOSNumber(data_struct.getInteger("PosNumber"));
		data.setPOSTransactionNumber(data_struct.getInteger("PosTransNumber"));
		data.setPOSCashierName(data_struct.getString("PosCashierName"));

		// Each decimal is wrapped back into an amount object with Amounts.of, matching the
		// toDecimal calls on the writing side.
		data.setCashbackAmountAuthorized(Amounts.of(data_struct.getDecimal("CashbackAmountAuthorized")));

		data.setDCC_CurrencyAmount(Amounts.of(data_struct.getDecimal("DCC_CurrencyAmount")));
		data.setDCC_ConversionRate(Amounts.of(data_struct.getDecimal("DCC_ConversionRate")));
		data.setDCC_CurrencyShortcut(data_struct.getString("DCC_CurrencyShortcut"));
		data.setDCC_ConversionCommision(Amounts.of(data_struct.getDecimal("DCC_ConversionCommision")));
		data.setDCC_ConversionMarkUp(data_struct.getString("DCC_ConversionMarkUp"));
		data.setDCC_ConversionMarkUpText(data_struct.getString("DCC_ConversionMarkUpText"));

		data.setEMV_AID(data_struct.getString("EMV_AID"));
		data.setEMV_TC(data_struct.getString("EMV_TC"));
		data.setEMV_ATC(data_struct.getString("EMV_ATC"));
		data.setEMV_AAC(data_struct.getString("EMV_AAC"));
		data.setEMV_ARQC(data_struct.getString("EMV_ARQC"));

		data.setReferenceCode(data_struct.getString("ReferenceCode"));
		data.setService(data_struct.getString("Service"));

		return data;
	}

	/**
	 * Each payment entry becomes "ExtType", "Count" and "Value"; the same layout is used for all
	 * three report tables.
	 */
	static DbList extTypesToArray(PaymentEntry[] entries) {

		TypedList entry_structs = new TypedList(DbType.STRUCT);
		for (int i = 0; i < entries.length; ++i) {
			StructValue entry_struct = new StructValue();
			entry_struct.setInteger("ExtType", entries[i].getExtType());
			entry_struct.setInteger("Count", entries[i].getCount());
			entry_struct.setDecimal("Value", entries[i].getValue().toDecimal());
			entry_structs.add(entry_struct);
		}
		return entry_structs;
	}

	/**
	 * Keeps array order and wraps each rate through rateToStruct; arrayToRates reverses it.
	 */
	static DbList ratesToArray(CashTransfer[] rates) {
		TypedList rates_struct = new TypedList(DbType.STRUCT);

		for (int i = 0; i < rates.length; ++i)
			rates_struct.add(rateToStruct(rates[i]));

		return rates_struct;
	}

	/**
	 * Writes seven keys, including the value in the default currency, for structToRate to read.
	 */
	private static DataRecord rateToStruct(CashTransfer rate) {
		StructValue rate_struct = new StructValue();
		rate_struct.setString("Code", new String(rate.getCode()));
		rate_struct.setString("Name", rate.getName());
		rate_struct.setString("NameAbbrev", rate.getNameAbbrev());
		rate_struct.setBoolean("IsDefault", rate.isDefault());
		rate_struct.setDecimal("Rate", rate.getRate().toDecimal());
		rate_struct.setDecimal("Value", rate.getValue().toDecimal());
		rate_struct.setDecimal("ValueInDefaultCurrency", rate.getValueInDefaultCurrency().toDecimal());
		return rate_struct;
	}

	/**
	 * The array is sized from the list, so an empty list gives an empty array; element failures
	 * surface as DataException2 from structToRate.
	 */
	static CashTransfer[] arrayToRates(DbList rates_struct) throws DataException2 {
		CashTransfer[] rates = new CashTransfer[rates_struct.size()];
		for (int i = 0; i < rates_struct.size(); ++i)
			rates[i] = structToRate((DataRecord) rates_struct.get(i));
		return rates;
	}

	/**
	 * Builds a CashTransferRecord from the keys written by rateToStruct.
	 */
	private static CashTransfer structToRate(DataRecord rate_struct) throws DataException2 {
		CashTransferRecord rate = null;

		try {
			// The constructor takes Value before Rate, although rateToStruct writes Rate first;
			// because fields are read by key, only this argument order matters.
			rate = new CashTransferRecord(rate_struct.getString("Name"),
					rate_struct.getString("NameAbbrev"),
					rate_struct.getString("Code"),
					rate_struct.getBoolean("IsDefault"),
					Amounts.of(rate_struct.getDecimal("Value")),
					Amounts.of(rate_struct.getDecimal("Rate")),
					Amounts.of(rate_struct.getDecimal("ValueInDefaultCurrency")));

		} catch (RuntimeException e) {
			// Runtime failures while reading become the checked DataException2, keeping the
			// original as cause, as in structToCurrency.
			throw new DataException2(e.getMessage(), e);
		}
		return rate;
	}

	/**
	 * Reading of the bill result is delegated to ReceiptBillRecord.
	 */
	static ReceiptBill structToResult(DataRecord bill_result_struct) {
		return new ReceiptBillRecord(bill_result_struct);
	}

	static BillItem structToSaleItem(DataRecord sale_item_struct) {
		return new BillItemRecord(sale_item_struct);
	}

	/**
	 * Writes one bill item: amount, price, names, discount type and value, and the VAT rate split
	 * into letter, value and tax-free flag.
	 */
	private static DataRecord saleItemToStruct(BillItem item) {
		StructValue item_struct = new StructValue();
		item_struct.setDecimal("Amount", item.getAmount().toDecimal());
		item_struct.setDecimal("Price", item.getPrice().toDecimal());
		item_struct.setString("Name", item.getName());
		item_struct.setString("UnitName", item.getUnitName());
		// The discount type is sent by its toString text, so the reader must map that text back to
		// a type.
		item_struct.setString("DiscountType", item.getDiscount().getType().toString());
		item_struct.setDecimal("DiscountValue", item.getDiscount().getValue().toDecimal());
		// Concatenating with an empty string turns the rate letter into a string; the same
		// approach is used for vat lines.
		item_struct.setString("VatRateLetter", "" + item.getVatRate().getLetter());
		item_struct.setDecimal("VatRateValue", item.getVatRate().getValue().toDecimal());
		item_struct.setBoolean("VatRateIsTaxFree", item.getVatRate().isTaxFree());
		return item_struct;
	}

	/**
	 * Parsing of the vat line keys is left to VatLineRecord.
	 */
	static VatLine structToVatLine(DataRecord vat_line_struct) {
		return new VatLineRecord(vat_line_struct);
	}

	/**
	 * Writes the brutto and value amounts and splits the rate into "RateLetter", "RateValue" and
	 * "RateIsTaxFree".
	 */
	private static DataRecord vatLineToStruct(VatLine line) {
		StructValue line_struct = new StructValue();
		line_struct.setDecimal("Brutto", line.getBrutto().toDecimal());
		line_struct.setDecimal("Value", line.getValue().toDecimal());
		// The rate letter is turned into a string by concatenation with an empty string.
		line_struct.setString("RateLetter", "" + line.getRate().getLetter());
		line_struct.setDecimal("RateValue", line.getRate().getValue().toDecimal());
		line_struct.setBoolean("RateIsTaxFree", line.getRate().isTaxFree());
		return line_struct;
	}

	/**
	 * Each item goes through saleItemToStruct in list order, so every item list built here has the
	 * same element layout.
	 */
	static DbList saleItemsToArray(ArrayList<BillItem> sale_commits) {
		TypedList sale_items_struct = new TypedList(DbType.STRUCT);
		for (BillItem item : sale_commits)
			sale_items_struct.add(saleItemToStruct(item));
		return sale_items_struct;
	}

	/**
	 * Produces the same struct layout as saleItemsToArray, applied to the items to print.
	 */
	static DbList printItemsToArray(ArrayList<BillItem> print_items) {
		TypedList print_items_struct = new TypedList(DbType.STRUCT);
		for (BillItem item : print_items)
			print_items_struct.add(saleItemToStruct(item));
		return print_items_struct;
	}

	/**
	 * Produces the same struct layout as saleItemsToArray, applied to the items being cancelled.
	 */
	static DbList cancelItemsToArray(ArrayList<BillItem> cancel_items) {
		TypedList cancel_items_struct = new TypedList(DbType.STRUCT);
		for (BillItem item : cancel_items)
			cancel_items_struct.add(saleItemToStruct(item));
		return cancel_items_struct;
	}

	/**
	 * Each vat line goes through vatLineToStruct in list order.
	 */
	static DbList vatLinesToArray(ArrayList<VatLine> vat_lines) {
		TypedList vat_lines_struct = new TypedList(DbType.STRUCT);
		for (VatLine line : vat_lines)
			vat_lines_struct.add(vatLineToStruct(line));
		return vat_lines_struct;
	}
	
	
	/**
	 * Writes the kitchen document header fields, its items as an "Item" table and the finished
	 * items as sale-item tables; structToKitchenDoc hands the struct to KitchenOrderRecord.
	 */
	static DataRecord kitchenDocToStruct(KitchenOrder kitchenDoc) {
		
		StructValue docStruct = new StructValue();

		docStruct.setInteger("PosPrinterId", kitchenDoc.getPosPrinterId());
		docStruct.setString("DocName", kitchenDoc.getDocName());
		docStruct.setDate("Time", kitchenDoc.getTime().toDate());
		docStruct.setString("OrderNo", kitchenDoc.getOrderNo());
		docStruct.setString("GastroTableNo", kitchenDoc.getGastroTableNo());
		docStruct.setString("UserName", kitchenDoc.getUserName());
		docStruct.setBoolean("Deleted", kitchenDoc.isDeleted());
		docStruct.setBoolean("Changed", kitchenDoc.isChanged());
		docStruct.setBoolean("Error", kitchenDoc.isError());
		docStruct.setDecimal("Quantity", kitchenDoc.getQuantity().toDecimal());
		docStruct.setInteger("ItemCount", kitchenDoc.getItemCount());
		docStruct.setString("KitchenComment", kitchenDoc.getKitchenComment());
		docStruct.setBoolean("KitchenCommentChanged", kitchenDoc.isKitchenCommentChanged());
		
		// Items are fetched by index from 0 up to getItemCount minus one, so the "Item" table
		// length equals the "ItemCount" value written above.
		KitchenItem[] arr = new KitchenItem[kitchenDoc.getItemCount()];
		for(int i = 0; i < kitchenDoc.getItemCount(); ++i)
			arr[i] = kitchenDoc.getItem(i);
		docStruct.setTable("Item", kitchenItemsToArray(arr));
		
		// Finished items reuse the bill-item layout from saleItemToStruct.
		docStruct.setTable("ItemsDone", saleItemsToArray(kitchenDoc.getItemsDone()));
		
		docStruct.setTable("ItemsDoneNoCopy", saleItemsToArray(kitchenDoc.getItemsDone()));
		
				
		return docStruct;
	}
	
	
	/**
	 * All parsing of the document keys is done by KitchenOrderRecord.
	 */
	static KitchenOrder structToKitchenDoc(DataRecord docStruct) {
		return new KitchenOrderRecord(docStruct);
	}
	
	
	
	/**
	 * Converts the items in array order; an empty array gives an empty table.
	 */
	private static DbList kitchenItemsToArray(KitchenItem[] items) {
		TypedList structItems = new TypedList(DbType.STRUCT);
		for(int i = 0; i < items.length; ++i)
			structItems.add(kitchenItemToStruct(items[i]));
		return structItems;
	}
	
	
	
	/**
	 * Writes the item's texts, identifiers, flags, quantity and price, plus its selected gastro
	 * comments as a nested table.
	 */
	private static DataRecord kitchenItemToStruct(KitchenItem item) {
		StructValue item_struct = new StructValue();
		
		item_struct.setString("CommentsToGastroSetItem", item.getCommentsToGastroSetItem());
		item_struct.setString("CommentsToItem", item.getCommentsToItem());
		item_struct.setString("Description1", item.getDescription1());
		item_struct.setString("Description2", item.getDescription2());
		item_struct.setString("Description3", item.getDescription3());
		item_struct.setString("Description4", item.getDescription4());
		item_struct.setString("Description5", item.getDescription5());
		item_struct.setString("GastroSetName", item.getGastroSetName());
		item_struct.setString("Name", item.getName());
		item_struct.setString("NameAbbrev", item.getNameAbbrev());
		item_struct.setString("ParentUUID", item.getParentUUID());
		item_struct.setString("StornoType", item.getStornoType());
		// The UUID is sent as its string form.
		item_struct.setString("UUID", item.getUUID().toString());
		
		item_struct.setInteger("ItemId", item.getItemId());
		item_struct.setInteger("ItemOrder", item.getItemOrder());
		
		item_struct.setBoolean("Changed", item.isChanged());
		item_struct.setBoolean("ChangedOnlyGastroComment", item.isChangedOnlyGastroComment());
		item_struct.setBoolean("Finalized", item.isFinalized());
		item_struct.setBoolean("FirstGastroSetItem", item.isFirstGastroSetItem());
		item_struct.setBoolean("FormulaItem", item.isFormulaItem());
		item_struct.setBoolean("GastroSetItem", item.isGastroSetItem());
		item_struct.setBoolean("ItemStorno", item.isItemStorno());

		item_struct.setDecimal("Quantity", item.getQuantity().toDecimal());
		item_struct.setDecimal("Price", item.getPrice().toDecimal());
		
		// Each comment string is wrapped in a one-field struct under "GastroComments", since the
		// table holds structs; comments "no salt" and "extra" become two such structs in order.
		TypedList selectedGastroComments = new TypedList(DbType.STRUCT);
		for(int i = 0; i < item.getSelectedGastroComments().length; ++i) {
			StructValue tmpStruct = new StructValue();
			tmpStruct.setString("GastroComments", item.getSelectedGastroComments()[i]);
			selectedGastroComments.add(tmpStruct);
		}
		item_struct.setTable("SelectedGastroComments", selectedGastroComments);
		
		return item_struct;
	}
	
	
	/**
	 * Parsing of the kitchen item keys is delegated to KitchenItemRecord.
	 */
	static KitchenItem structToKitchenItem(DataRecord itemStruct) {
		return new KitchenItemRecord(itemStruct);
	}
	
}
