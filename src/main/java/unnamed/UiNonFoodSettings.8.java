/*
 * Exposes typed getters and setters over a shared ConfigStore2 for point-of-sale UI, application,
 * exchange and self-service options, each addressed by a section name and a key. Getters call the
 * store's read methods with a fallback value, and some then parse the text into ints, enums, lists
 * or composite objects. Setters turn the value back into the same form, and on a store failure
 * they either rethrow an AppException, log at INFO or WARNING, or print the stack trace. Several
 * pairs must use matching encodings to round-trip: pipe-joined button ids, comma-separated flag
 * strings and digit strings.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.PrintCompanySettings;
import pl.com.galnolix.pcpos7.application.main.StocktakingMessage;

public class UiNonFoodSettings {

	static String appName = "PosAdmin";
	/**
	 * Every accessor in this class reads and writes through this one store, and each read passes
	 * its fallback value as the last argument.
	 */
	private ConfigStore2 settings = null;
	private AppLogger logger = null;
	/**
	 * A null Boolean here means no cached value; clearCachedFlags resets the six Boolean flags but
	 * leaves this string as it is.
	 */
	private String cachedText = "";
	private Boolean cachedFlag1 = null;
	private Boolean cachedFlag2 = null;
	private Boolean cachedFlag = null;
	private Boolean cachedFlag4 = null;
	private Boolean cachedFlag5 = null;
	private Boolean cachedFlag6 = null;
	/**
	 * Built during field initialization with a reference to this instance, so it receives the
	 * object before any constructor body runs.
	 */
	private UiHelper changeListener = new UiHelper(this);

	/**
	 * Nine operation names kept in a fixed order.
	 */
	String[] operationNames = new String[]{"OpenSafe", "CloseSafe", "PayIn",
		"PayOut", "Release", "Acceptation", "Inventory", "CheckOut",
		"OperationHistory"};

	/**
	 * This is the pattern most setters follow: a SettingsException becomes an AppException that
	 * carries only the original message text.
	 */
	public void setReceiptProductColumnsResizeAllowed(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "ReceiptProductColumnsResizeAllowed", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getRejectRefundWhenCouponPayment() {
		return settings.readBoolean("Application", "RejectRefundWhenCouponPayment", false);
	}

	/**
	 * The value is stored as text, so the default "700" yields 700; stored text that is not a
	 * valid integer makes the Integer constructor throw NumberFormatException.
	 */
	public int getMaximumImageSize() {
		String str = settings.readString("UiNonFoodProdShcut", "MaximumImageSize", "700");

		return (new Integer(str)).intValue();
	}

	/**
	 * The value is written with writeString to match the text-based reader, and a failed write is
	 * only logged at INFO. A null argument throws NullPointerException at toString before the
	 * store is reached.
	 */
	public void setMaximumImageSize(Integer intValue) {
		try {
			settings.writeString("UiNonFoodProdShcut", "MaximumImageSize", intValue.toString());
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu maksymalnego rozmiaru obrazka", dane);
		}
	}

	public void setRejectRefundWhenCouponPayment(boolean flag) throws AppException {
		try {
			settings.writeBoolean("Application", "RejectRefundWhenCouponPayment", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getCommonDescListForPayInPayOut() {
		return settings.readBoolean("Application", "CommonDescListForPayInPayOut", true);
	}

	public void setCommonDescListForPayInPayOut(boolean flag) throws AppException {
		try {
			settings.writeBoolean("Application", "CommonDescListForPayInPayOut", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getDisplayProductSet() {
		return settings.readBoolean("UiNonFood", "DisplayProductSet", false);
	}

	public void setDisplayProductSet(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "DisplayProductSet", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	/**
	 * This is static, so code that holds only a store can read the flag without an instance; the
	 * instance getter below delegates to it.
	 */
	static public boolean readDistinguishProductPromotion(ConfigStore2 settings) {
		return settings.readBoolean("UiNonFood", "DistinguishProductPromotion", false);
	}

	public boolean getDistinguishProductPromotion() {
		return readDistinguishProductPromotion(settings);
	}

	public void setDistinguishProductPromotion(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "DistinguishProductPromotion", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getDistinguishProductStatusOrdToSale() {
		return settings.readBoolean("UiNonFood", "DistinguishProductStatusOrdToSale", false);
	}

	public void setDistinguishProductStatusOrdToSale(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "DistinguishProductStatusOrdToSale", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getExtOperatorAutoLogOut() {
		return settings.readBoolean("UiNonFood", "ExtOperatorAutoLogOut", true);
	}

	public void setExtOperatorAutoLogOut(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "ExtOperatorAutoLogOut", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getExtOperatorAllowPermission() {
		return settings.readBoolean("UiNonFood", "ExtOperatorAllowPermission", false);
	}

	public void setExtOperatorAllowPermission(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "ExtOperatorAllowPermission", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getCustomerListTypeFilterAllowed() {
		return settings.readBoolean("UiNonFood", "CustomerListTypeFilterAllowed", true);
	}

	public boolean getCustomerListTypeFilterAllowedForInternalIssue() {
		return settings.readBoolean("UiNonFood", "CustomerListTypeFilterAllowedForInternalIssue", false);
	}

	public void setCustomerListTypeFilterAllowed(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "CustomerListTypeFilterAllowed", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public void setCustomerListTypeFilterAllowedForInternalIssue(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "CustomerListTypeFilterAllowedForInternalIssue", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getWebBrowserOnTab() {
		return settings.readBoolean("UiNonFood", "WebBrowserOnTab", false);
	}

	public void setWebBrowserOnTab(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "WebBrowserOnTab", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getWebBrowserXULRunner() {
		return settings.readBoolean("UiNonFood", "WebBrowserXULRunner", false);
	}

	public int getMutexPort() {
		return settings.readInt("LocalResources", "MutexPort", 0);
	}

	/**
	 * Unlike the AppException setters, this one returns normally after a failed write and only
	 * records it in the log.
	 */
	public void setMutexPort(Integer intValue) {
		try {
			settings.writeInt("LocalResources", "MutexPort", intValue);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	public boolean getProductContextAlwaysName() {
		return settings.readBoolean("UiNonFood", "ProductContextAlwaysName", true);
	}

	public void setProductContextAlwaysName(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "ProductContextAlwaysName", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getCustomerSearchByLicensePlate() {
		return settings.readBoolean("UiNonFood", "CustomerSearchByLicensePlate", true);
	}

	public void setCustomerSearchByLicensePlate(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "CustomerSearchByLicensePlate", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getDefaultCashCardPaymentTermIsZeroOnInvoice() {
		return settings.readBoolean("Application", "DefaultCashCardPaymentTermIsZeroOnInvoice", false);
	}

	public void setDefaultCashCardPaymentTermIsZeroOnInvoice(boolean flag) throws AppException {
		try {
			settings.writeBoolean("Application", "DefaultCashCardPaymentTermIsZeroOnInvoice", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getAdditionalPrintOnCashTransfer() {
		return settings.readBoolean("UiNonFood", "AdditionalPrintOnCashTransfer", false);
	}

	public void setAdditionalPrintOnCashTransfer(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "AdditionalPrintOnCashTransfer", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public int getDiscountCouponLengthForce() {
		return settings.readInt("UiNonFood", "DiscountCouponLengthForce", 0);
	}

	public void setDiscountCouponLengthForce(int length) throws AppException {
		try {
			settings.writeInt("UiNonFood", "DiscountCouponLengthForce", length);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getDiscountCouponAlphanumeric() {
		return settings.readBoolean("UiNonFood", "DiscountCouponAlphanumeric", false);
	}

	public void setDiscountCouponAlphanumeric(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "DiscountCouponAlphanumeric", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getValidatePCLOfflineCouponCode() {
		return settings.readBoolean("UiNonFood", "ValidatePCLOfflineCouponCode", true);
	}

	public void setValidatePCLOfflineCouponCode(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "ValidatePCLOfflineCouponCode", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	/**
	 * Each stored entry is parsed with -1 as the fallback, and only values from 1 to 5 are kept,
	 * in their stored order and with duplicates. For example, ["3","7","x","1"] becomes [3, 1]; an
	 * empty stored array gives an empty result.
	 */
	public int[] getPrintItemDescList() {
		String[] printItemDescStringArray = settings.readStringArray("Application", "PrintItemDescList", new String[]{"1", "2", "3", "4", "5"});

		List<Integer> list = new ArrayList();
		for (String printItemDescString : printItemDescStringArray) {
			int printItemDesc = CharsetCode.parseInt(printItemDescString, -1);
			if (printItemDesc >= 1 && printItemDesc <= 5) {
				list.add(printItemDesc);
			}
		}

		// Copies into a primitive array, unboxing each element, because callers receive int[]
		// rather than the list.
		int[] result = new int[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = list.get(i);
		}

		return result;
	}

	public int getLengthOfTimeForAuthentication() {
		return settings.readInt("UiNonFood", "LengthOfTimeForAuthentication", 0);
	}

	public void setLengthOfTimeForAuthentication(Integer intValue) {
		try {
			settings.writeInt("UiNonFood", "LengthOfTimeForAuthentication", intValue);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	/**
	 * There is no fallback here: a SettingsException from the required read goes straight to the
	 * caller, as in the next two getters.
	 */
	public String getWorkstationKey() throws SettingsException {
		return settings.readRequiredString("ImportZamowienia", "WorkstationKey");
	}

	public String getWebserviceUrl() throws SettingsException {
		return settings.readRequiredString("ImportZamowienia", "WebserviceUrl");
	}

	public String getWebserviceNamespaceURI() throws SettingsException {
		return settings.readRequiredString("ImportZamowienia", "WebserviceNamespaceURI");
	}

	/**
	 * The key is built from the form id, so "Receipt" is stored under "ReceiptColumns". getColumns
	 * must build the same key, or saved layouts are not found. The failure log appends the form id
	 * to the message.
	 */
	public void setColumns(String formId, String[] columns) {
		String columnKey = formId + "Columns";
		try {
			settings.writeStringArray("UiNonFood", columnKey, columns);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, NonFoodMessages.getInstance().getString("TUiConfig.Blad_przy_zapisie_ustawien_kolumn") + formId, dane);
		}

	}

	/**
	 * The key is derived the same way as in setColumns; defaultColumns is returned through the
	 * store's fallback when nothing is saved.
	 */
	public String[] getColumns(String formId, String[] defaultColumns) {
		String columnKey = formId + "Columns";

		return settings.readStringArray("UiNonFood", columnKey, defaultColumns);
	}

	public String getOneClickPaymentMethod() {
		return settings.readString("Application", "OneClickPaymentMethod", "");
	}

	public boolean getFiscalPrinterMergeItemsTheSameProduct() {
		return settings.readBoolean("Application", "FiscalPrinterMergeItemsTheSameProduct", false);
	}

	public void setFiscalPrinterMergeItemsTheSameProduct(boolean b) {
		try {
			settings.writeBoolean("Application", "FiscalPrinterMergeItemsTheSameProduct", b);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	public boolean getControlOpenReceiptsBeforeLogout() {

		return settings.readBoolean("Application", "ControlOpenReceiptsBeforeLogout", false);
	}

	public void setControlOpenReceiptsBeforeLogout(boolean b) {
		try {
			settings.writeBoolean("Application", "ControlOpenReceiptsBeforeLogout", b);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	public boolean getGastroUpdateWeightOnKitchen() {
		return settings.readBoolean("Application", "GastroUpdateWeightOnKitchen", true);
	}

	public void setGastroUpdateWeightOnKitchen(boolean b) {
		try {
			settings.writeBoolean("Application", "GastroUpdateWeightOnKitchen", b);
		} catch (SettingsException dane) {
			logger.log(Level.WARNING, "Błąd zapisu parametru", dane);
		}
	}

	public boolean getExtOperatorRequiredOnReceipt() {
		return settings.readBoolean("UiNonFood", "ExtOperatorRequiredOnReceipt", false);
	}

	public void setExtOperatorRequiredOnReceipt(boolean b) {
		try {
			settings.writeBoolean("UiNonFood", "ExtOperatorRequiredOnReceipt", b);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	/**
	 * The settings object is stored as its toString text, and getPrintCompanyOnDocuments splits it
	 * on commas. A write failure only prints the stack trace, so the caller cannot tell that it
	 * failed.
	 */
	public void setPrintCompanyOnDocuments(PrintCompanySettings printCompany) {
		String write = printCompany.toString();
		try {
			settings.writeString("Application", "PrintCompanyOnDocuments", write);
		} catch (SettingsException ex) {
			ex.printStackTrace();
		}
	}

	public PrintCompanySettings getPrintCompanyOnDocuments() {
		// "[,]" is a character class that matches a single comma, so the default gives
		// ["0","0","0"]. String.split drops trailing empty parts, so "1,," yields just ["1"].
		String table[] = settings.readString("Application", "PrintCompanyOnDocuments", "0,0,0").split("[,]");
		return new PrintCompanySettings(table);

	}

	/**
	 * Each of these three flag getters reads and parses the stored string again on every call;
	 * nothing is cached.
	 */
	public boolean getPrintCompanyFirstFlag() {
		return getPrintCompanyOnDocuments().isFirstFlag();
	}

	public boolean getPrintCompanySecondFlag() {
		return getPrintCompanyOnDocuments().isSecondFlag();
	}

	public boolean getPrintCompanyThirdFlag() {
		return getPrintCompanyOnDocuments().isThirdFlag();
	}

	/**
	 * Both keys are written inside one try block, so if the options write fails, the message write
	 * is skipped and the two keys can disagree.
	 */
	public void setStocktakingMessage(StocktakingMessage stocktakingMessage) {
		try {
			settings.writeString("MiniMarket", "ShowMessageOptionOnDocumentStocktaking", stocktakingMessage.getOptions());
			settings.writeString("MiniMarket", "ShowMessageOnDocumentStocktaking", stocktakingMessage.getMessage());

		} catch (SettingsException ex) {
			ex.printStackTrace();
		}

	}

	public StocktakingMessage getStocktakingMessage() {
		// The options default to "0,0", which splits into two parts; the message defaults to empty
		// text.
		String[] arrayStr = settings.readString("MiniMarket", "ShowMessageOptionOnDocumentStocktaking", "0,0").split("[,]");
		String message = settings.readString("MiniMarket", "ShowMessageOnDocumentStocktaking", "");

		return new StocktakingMessage(arrayStr, message);
	}

	public OperatorTextMode getReceiptWindowOperatorText() {

		// The comparison ignores case, so "login" selects LOGIN, and any other text, including
		// unknown values, selects NAME_SURNAME.
		return settings.readString("UiNonFood", "ReceiptWindowOperatorText", OperatorTextMode.NAME_SURNAME.toString()).equalsIgnoreCase(
				OperatorTextMode.LOGIN.toString()) ? OperatorTextMode.LOGIN
				: OperatorTextMode.NAME_SURNAME;
	}

	/**
	 * This catches every Exception, not just SettingsException, so a runtime failure such as a
	 * null argument also surfaces as an AppException.
	 */
	public void setReceiptWindowOperatorText(OperatorTextMode receiptWindowOperatorText) throws AppException {
		try {
			settings.writeString("UiNonFood", "ReceiptWindowOperatorText", receiptWindowOperatorText.toString());
		} catch (Exception dane) {
			throw new AppException(dane.getMessage());
		}
	}

	public YesNoFlag getBufferProductChangePrice() {
		// The flag is stored as a code string; reading uses fromCode with "N" as the stored
		// default, and the setter writes with toCode so that the two match.
		return YesNoFlag.fromCode(settings.readString("ExchangeEngine", "IsBufferProductChangePrice", "N"));
	}

	public void setBufferProductChangePrice(YesNoFlag val) throws AppException {
		try {
			settings.writeString("ExchangeEngine", "IsBufferProductChangePrice", YesNoFlag.toCode(val));
		} catch (Exception dane) {
			throw new AppException(dane.getMessage());
		}
	}

	/**
	 * As in the other ExchangeEngine setters, any exception is turned into an AppException that
	 * carries only its message.
	 */
	public void setDocNumberFormatAppendPosNumber(boolean appendPosNumber) throws AppException {
		try {
			settings.writeBoolean("ExchangeEngine", "DocNumberFormatAppendPosNumber", appendPosNumber);
		} catch (Exception dane) {
			throw new AppException(dane.getMessage());
		}
	}

	public boolean getDocNumberFormatAppendPosNumber() {
		return settings.readBoolean("ExchangeEngine", "DocNumberFormatAppendPosNumber", true);
	}

	public void setDocNumberFormatAppendShopNumber(boolean appendShopNumber) throws AppException {
		try {
			settings.writeBoolean("ExchangeEngine", "DocNumberFormatAppendShopNumber", appendShopNumber);
		} catch (Exception dane) {
			throw new AppException(dane.getMessage());
		}
	}

	public boolean getDocNumberFormatAppendShopNumber() {
		return settings.readBoolean("ExchangeEngine", "DocNumberFormatAppendShopNumber", true);
	}

	/**
	 * This is parsed from text like getMaximumImageSize: the default "0" gives 0, and non-numeric
	 * text throws NumberFormatException.
	 */
	public int getExceededCashLimitWarning() {
		String str = settings.readString("UiNonFood", "ExceededCashLimitWarning", "0");

		return (new Integer(str)).intValue();
	}

	public void setExceededCashLimitWarning(Integer intValue) {
		try {
			settings.writeString("UiNonFood", "ExceededCashLimitWarning", intValue.toString());
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	/**
	 * Resets every cached Boolean flag to null so that they count as not cached.
	 */
	public void clearCachedFlags() {
		cachedFlag5 = null;
		cachedFlag4 = null;
		cachedFlag6 = null;
		cachedFlag = null;
		cachedFlag1 = null;
		cachedFlag2 = null;

	}

	/**
	 * The store is read only when AppContext allows self-service; otherwise the result is false
	 * whatever value is stored, while the setter below still writes the key.
	 */
	public boolean getWorkModeSelfServiceTurnOn() {
		if (AppContext.isSelfServiceAllowed()) {
			return settings.readBoolean("WorkModeSelfService", "TurnOn", false);
		} else {
			return false;
		}
	}

	public void setWorkModeSelfServiceTurnOn(boolean flag) {
		try {
			settings.writeBoolean("WorkModeSelfService", "TurnOn", flag);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String getBagsBarcode() {
		return settings.readString("WorkModeSelfService", "BagsBarcode", "");
	}

	public void setBagsBarcode(String barcode) {
		try {
			settings.writeString("WorkModeSelfService", "BagsBarcode", barcode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A value of 0 is returned when the key is absent.
	 */
	public Integer getMaxQuantityUniqueBarcodeOnReceipt() {
		return settings.readInt("WorkModeSelfService", "MaxQuantityUniqueBarcodeOnReceipt", 0);
	}

	public void setMaxQuantityUniqueBarcodeOnReceipt(Integer maxQuantity) {
		try {
			settings.writeInt("WorkModeSelfService", "MaxQuantityUniqueBarcodeOnReceipt", maxQuantity);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public int getSplitLocation2() {
		try {
			return settings.readRequiredInt("WorkModeSelfService", "SplitLocation");
		} catch (SettingsException e) {
			// not set for self service yet: fall back to the general split location
			int location = getSplitLocation();
			// Passing the general location as the fallback means, for example, that a missing
			// self-service key and a getSplitLocation result of 250 give 250.
			return settings.readInt("WorkModeSelfService", "SplitLocation", location);
		}
	}

	/**
	 * Stores the location as decimal text, for example 420 becomes "420", under the key that
	 * getSplitLocation2 reads.
	 */
	public void setSplitLocation3(int l) {
		try {
			settings.writeString("WorkModeSelfService", "SplitLocation", String.valueOf(l));
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd przy zapisie położenia suwaka", dane);
		}
	}

	/**
	 * The default is 300 when the key is absent; the second horizontal location below defaults to
	 * 500.
	 */
	public int getSplitHorizontalLocation() {
		return settings.readInt("WorkModeSelfService", "SplitHorizontalLocation", 300);
	}

	public void setSplitHorizontalLocation(int l) {
		try {
			settings.writeInt("WorkModeSelfService", "SplitHorizontalLocation", l);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd przy zapisie położenia suwaka pionowego", dane);
		}
	}

	public int getSplitHorizontalLocation2() {
		return settings.readInt("WorkModeSelfService", "SplitHorizontalLocation2", 500);
	}

	public void setSplitHorizontalLocation2(int location) {
		try {
			settings.writeInt("WorkModeSelfService", "SplitHorizontalLocation2", location);
		} catch (SettingsException ex) {
			ex.printStackTrace();
		}
	}

	public boolean getSplitterMovable() {
		return settings.readBoolean("WorkModeSelfService", "SplitterMovable", true);
	}

	/**
	 * Writes the same key that getSplitterMovable reads, whose default is true.
	 */
	public void setSplitterMovable2(boolean b) {
		try {
			settings.writeBoolean("WorkModeSelfService", "SplitterMovable", b);
		} catch (SettingsException dane) {
			logger.log(Level.INFO, "Błąd zapisu parametru", dane);
		}
	}

	public boolean getAutomaticWeightReadingForPOSNoSCO() {
		return settings.readBoolean("UiNonFood", "AutomaticWeightReadingForPOSNoSCO", false);
	}

	public void setAutomaticWeightReadingForPOSNoSCO(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "AutomaticWeightReadingForPOSNoSCO", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getAutomaticDisplayWindowForEnteringTheQuantityForPOSNoSCO() {
		return settings.readBoolean("UiNonFood", "AutomaticDisplayWindowForEnteringTheQuantityForPOSNoSCO", false);
	}

	public void setAutomaticDisplayWindowForEnteringTheQuantityForPOSNoSCO(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "AutomaticDisplayWindowForEnteringTheQuantityForPOSNoSCO", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public boolean getSprzedTowAkcyzPoCenachDod() {
		return settings.readBoolean("UiNonFood", "SprzedTowAkcyzPoCenachDod", false);
	}

	public void setSprzedTowAkcyzPoCenachDod(boolean flag) throws AppException {
		try {
			settings.writeBoolean("UiNonFood", "SprzedTowAkcyzPoCenachDod", flag);
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	/**
	 * <b>getFunctionalPanel()</b><br>
	 * Pobiera panel z parametrów
	 * @return tablica FunctionalPanelButtonów
	 */
	public FunctionalPanelButton[] getFunctionalPanel() {
		// Collects the buttons named by the stored panel string when trySetParam accepts the key;
		// otherwise it returns the default buttons.
		ArrayList<FunctionalPanelButton> panel = new ArrayList<FunctionalPanelButton>();
		try {
			if (trySetParam("WorkModeSelfService", "FunctionalPanel")) {
				String panelStr = settings.readString("WorkModeSelfService", "FunctionalPanel", "Default");

				// A bare "|" would be a regex alternation of two empty patterns and would split
				// between every character; the class "[|]" matches the literal pipe.
				String[] ids = panelStr.split("[|]");
				// Ids are resolved in stored order, and unknown ids are skipped silently. For
				// example, "A|B|Z", where no button has id Z, gives buttons A and B; a repeated id
				// adds the button twice.
				for (String str : ids) {

					// This is a linear scan of all enum values for each id, and break keeps only
					// the first button whose getId matches.
					for (FunctionalPanelButton button : FunctionalPanelButton.values()) {
						if (button.getId().equals(str)) {
							panel.add(button);
							break;
						}
					}
				}

			} else {
				// Returns at once, so the default buttons never pass through the parsing path.
				ArrayList<FunctionalPanelButton> defaultPanel = DefaultPanels.getDefaultButtons();
				return defaultPanel.toArray(new FunctionalPanelButton[defaultPanel.size()]);
			}
		} catch (Exception ex) {
			// After an exception the method falls through and returns whatever buttons were
			// collected before it, which may be an empty array.
			ex.printStackTrace();
		}
		return panel.toArray(new FunctionalPanelButton[panel.size()]);
	}

	/**
	 * <b>getInformationForCustomer()</b><br>
	 * pobiera i zwraca tekst, który na kasie samoobsługowej jest wyświetlany przy pustym paragonie
	 * @return informacja
	 */
	public InformationText getInformationForCustomer() {
		// The text defaults to HTML markup, the font string goes through parseFont, and the color
		// falls back to black.
		String text = settings.readString("WorkModeSelfService", "InformationForCustomerText", "<HTML>Zeskanuj produkt<BR> lub wprowadź kod");
		Font font = parseFont(settings.readString("WorkModeSelfService", "InformationForCustomerFont", "Default/bold/30"));
		Color color = settings.readColor("WorkModeSelfService", "InformationForCustomerColor", Color.BLACK);

		return new InformationText(text, font, color);
	}

	/**
	 * <b>setInformationForCustomer()</b><br>
	 * Zapisuje informację, która jest wyświetlana na kasie samoobsługowej przy pustym paragonie
	 * @param info
	 */
	public void setInformationForCustomer(InformationText info) {
		// The three values are written in order inside one try block, so a failure leaves later
		// keys unchanged. formatFont must produce text that parseFont in the getter can read back.
		try {
			settings.writeString("WorkModeSelfService", "InformationForCustomerText", info.getText());
			settings.writeString("WorkModeSelfService", "InformationForCustomerFont", formatFont(info.getFont()));
			settings.writeColor("WorkModeSelfService", "InformationForCustomerColor", info.getColor());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <b>joinFunctionalPanel()</b><br>
	 * zamienia tablicę funkcyjnych guzików na ciąg znaków oddzielony "|"
	 * @param buttons
	 * @return
	 */
	private String joinFunctionalPanel(FunctionalPanelButton[] buttons) {
		// Appends each id followed by "|", then cuts the last character off. For example, ids A
		// and B give "A|B|" and then "A|B". An empty array stays "", and the length check avoids
		// substring(0, -1), which would throw StringIndexOutOfBoundsException.
		String str = "";
		for (FunctionalPanelButton b : buttons) {
			str = str + b.getId() + "|";
		}
		if (str.length() > 0) {
			str = str.substring(0, str.length() - 1);
		}

		return str;
	}

	/**
	 * <b>setFunctionalPanel()</b><br>
	 * Zapisuje panel przycisków dla POS-SELF w postacji FunctionalPanelButtonów.
	 * @param buttons
	 */
	public void setFunctionalPanel(FunctionalPanelButton[] buttons) {
		// The joined string is what getFunctionalPanel splits on "|", so an id that contains "|"
		// would not round-trip as one button.
		String panel = joinFunctionalPanel(buttons);
		try {
			settings.writeString("WorkModeSelfService", "FunctionalPanel", panel);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Stores the mode's getValue text, which getAskForPagerNumber matches against its case labels.
	 */
	public void setAskForPagerNumber(PagerNumberMode chooseTypeOfPagerNumberEnum) throws AppException {
		try {
			settings.writeString("Application", "AskForPagerNumber", chooseTypeOfPagerNumberEnum.getValue());
		} catch (SettingsException ex) {
			throw new AppException(ex.getMessage());
		}
	}

	public PagerNumberMode getAskForPagerNumber() {
		String value = settings.readString("Application", "AskForPagerNumber", PagerNumberMode.NO.getValue());
		// A stored value is recognized only if it exactly equals one of these labels, including
		// case, and any other text falls to the default and yields NO.
		switch (value) {
			case "YES":
				return PagerNumberMode.YES;
			case "ONLY_WHEN_KITCHEN_PRODUCT":
				return PagerNumberMode.ONLY_WHEN_KITCHEN_PRODUCT;
			case "NO":
				return PagerNumberMode.NO;
			default:
				return PagerNumberMode.NO;
		}
	}
}
