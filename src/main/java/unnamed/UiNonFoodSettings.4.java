/*
 * Typed getters and setters over one sectioned key-value settings store, covering cashier screen
 * layout, payments, fonts, input limits, shift handling and loyalty options. Almost every accessor
 * goes straight to the settings field on each call, so a value written by a setter is what the
 * next getter sees. Options with several modes are stored as short text codes and mapped back
 * case-insensitively; an unrecognised code leaves the mode the getter started with. Write failures
 * are handled in three ways depending on the setter: wrapped in AppException, logged at INFO
 * through logger, or dropped. A few readers take their default from another key, and one migrates
 * a legacy key on first read.
 */
package unnamed;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import pl.com.galnolix.pcpos7.application.main.AppContext;

public class UiNonFoodSettings {

    /**
     * Package-visible and static, so every instance shares the same application name.
     */
    static String appName = "PosAdmin";
    /**
     * Backing store for every accessor, addressed by a section name and a key. Nearly every method
     * dereferences it, so it must be assigned before any getter or setter is called.
     */
    private ConfigStore2 settings = null;
    /**
     * Receives INFO records from the setters that swallow a failed write, and from the migration
     * step in getAskForCashOnShiftOpen.
     */
    private AppLogger logger = null;


    /**
     * Stored under the "Product" section rather than "UiNonFood". A SettingsException is rethrown
     * as an AppException that carries only the original message.
     */
    public void setPrice3Name(String price3Name) throws AppException {
        try {
            settings.setString("Product", "Price3Name", price3Name);
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * Returns the stored label, or the literal default when the key has no value.
     */
    public String getPrice4Name() {
        return settings.getString("Product", "Price4Name", "Cena dodatkowa");
    }

    public void setPrice4Name(String price4Name) throws AppException {
        try {
            settings.setString("Product", "Price4Name", price4Name);
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * Compares the stored code case-insensitively: "n" gives NO, "Y" gives YES, and "y_cash" gives
     * YES_ONLY_CASH. Any other text, such as "X", keeps the initial NO.
     */
    public PaymentWriteInMode getPaymentWriteInRequired() {
        PaymentWriteInMode paymentWriteInRequired = PaymentWriteInMode.NO;
        String writeInRequired;

        writeInRequired = settings.getString("UiNonFood", "PaymentWriteInRequired", "N");

        if (writeInRequired.equalsIgnoreCase("n")) {
            paymentWriteInRequired = PaymentWriteInMode.NO;
        } else if (writeInRequired.equalsIgnoreCase("y")) {
            paymentWriteInRequired = PaymentWriteInMode.YES;
        } else if (writeInRequired.equalsIgnoreCase("y_cash")) {
            paymentWriteInRequired = PaymentWriteInMode.YES_ONLY_CASH;
        }

        return paymentWriteInRequired;
    }

    /**
     * Writes the upper-case codes that getPaymentWriteInRequired accepts, so a round trip returns
     * the same mode. A null argument throws NullPointerException at the switch, and the
     * SettingsException handler does not catch it.
     */
    public void setPaymentWriteInRequired(PaymentWriteInMode paymentWriteInRequired) throws AppException {
        try {
            // The initial value only satisfies definite assignment, because every enum constant
            // has its own case below.
            String writeInRequired = "N";

            switch (paymentWriteInRequired) {
                case NO:
                    writeInRequired = "N";
                    break;
                case YES:
                    writeInRequired = "Y";
                    break;
                case YES_ONLY_CASH:
                    writeInRequired = "Y_CASH";
                    break;
            }


            settings.setString("UiNonFood", "PaymentWriteInRequired", writeInRequired);
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    public boolean isPaymentCashVisible() {
        boolean paymentCashVisible;

        paymentCashVisible = settings.getBoolean("UiNonFood", "PaymentCashVisible", true);

        return paymentCashVisible;
    }

    /**
     * Takes a boxed Boolean, so a null argument throws NullPointerException at booleanValue before
     * anything is written.
     */
    public void setPaymentCashVisible(Boolean paymentCashVisible) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "PaymentCashVisible", paymentCashVisible.booleanValue());
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    public boolean isForceSinglePaymentOnReceipt() {
        boolean forceSinglePaymentOnReceipt;

        forceSinglePaymentOnReceipt = settings.getBoolean("UiNonFood", "ForceSinglePaymentOnReceipt", false);

        return forceSinglePaymentOnReceipt;
    }

    /**
     * Same unboxing rule as setPaymentCashVisible: null throws before the write.
     */
    public void setForceSinglePaymentOnReceipt(Boolean forceSinglePaymentOnReceipt) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "ForceSinglePaymentOnReceipt", forceSinglePaymentOnReceipt.booleanValue());
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * Turns the stored spec string into a Font with parseFont. getProductListFontAlt hands the
     * same string to loadFont instead, so both readers depend on one stored value.
     */
    public Font getProductListFont() {
        Font font;

        font = parseFont(getProductListFontSpec());

        return font;
    }

    public Font getProductListFontAlt() {
        return loadFont(getProductListFontSpec());
    }

    /**
     * Shared by the product list font readers and, as the fallback default, by the
     * invoice-to-receipt and refund-to-receipt list font readers. A change to ProductListFont
     * therefore reaches all three wherever their own key is not in use.
     */
    private String getProductListFontSpec() {
        String font;

        font = settings.getString("UiNonFood", "ProductListFont", "Tahoma/bold/13");

        return font;
    }

    /**
     * formatFont produces the spec string that the getters later pass to parseFont or loadFont, so
     * both sides must agree on the format.
     */
    public void setProductListFont(Font productListFont) throws AppException {
        try {
            settings.setString("UiNonFood", "ProductListFont", formatFont(productListFont));
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    public Font getInvoiceToReceiptItemListFont() {
        return parseFont(getInvoiceToReceiptItemListFontSpec());
    }

    public Font getInvoiceToReceiptItemListFontAlt() {
        return loadFont(getInvoiceToReceiptItemListFontSpec());
    }

    /**
     * Tries getRequiredString first. If that call throws anything, the value is read again with
     * getString, using the current product list spec as the default. For example, if the required
     * read throws and ProductListFont holds "Tahoma/plain/11", the result is "Tahoma/plain/11". If
     * neither key is set, the result falls through to "Tahoma/bold/13".
     */
    private String getInvoiceToReceiptItemListFontSpec() {
        String font = "";

        try {
            font = settings.getRequiredString("UiNonFood", "InvoiceToReceiptItemListFont");
        } catch (Exception ex) {
            String defaultValue = getProductListFontSpec();

            font = settings.getString("UiNonFood", "InvoiceToReceiptItemListFont", defaultValue);
        }

        return font;
    }

    public void setInvoiceToReceiptItemListFont(Font invoiceToReceiptItemListFont) throws AppException {
        try {
            settings.setString("UiNonFood", "InvoiceToReceiptItemListFont", formatFont(invoiceToReceiptItemListFont));
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    public Font getRefundToReceiptItemListFont() {
        return parseFont(getRefundToReceiptItemListFontSpec());
    }

    public Font getRefundToReceiptItemListFontAlt() {
        return loadFont(getRefundToReceiptItemListFontSpec());
    }

    /**
     * Uses the same two-step read as the invoice list font and falls back to the product list spec
     * in the same way. So this font follows ProductListFont until RefundToReceiptItemListFont can
     * be read directly.
     */
    private String getRefundToReceiptItemListFontSpec() {
        String refundToReceiptItemListFont = "";

        try {
            refundToReceiptItemListFont = settings.getRequiredString("UiNonFood", "RefundToReceiptItemListFont");
        } catch (Exception ex) {
            String defaultValue = getProductListFontSpec();

            refundToReceiptItemListFont = settings.getString("UiNonFood", "RefundToReceiptItemListFont", defaultValue);
        }

        return refundToReceiptItemListFont;
    }

    /**
     * After a successful write the required read in getRefundToReceiptItemListFontSpec can find
     * this key, and the font stops following ProductListFont.
     */
    public void setRefundToReceiptItemListFont(Font refundToReceiptItemListFont) throws AppException {
        try {
            settings.setString("UiNonFood", "RefundToReceiptItemListFont", formatFont(refundToReceiptItemListFont));
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * The default spec literal is repeated in getBarCodeFontAlt. Change both together, or the two
     * readers will disagree when the key is unset.
     */
    public Font getBarCodeFont() {
        return parseFont(settings.getString("UiNonFood", "BarCodeFont", "Courier/bold/20"));
    }

    public Font getBarCodeFontAlt() {
        return loadFont(settings.getString("UiNonFood", "BarCodeFont", "Courier/bold/20"));
    }

    /**
     * Declares no checked exception. A SettingsException is dropped without logging, so the caller
     * is not told whether the font was stored.
     */
    public void setBarCodeFont(Font barCodeFont) {
        try {
            settings.setString("UiNonFood", "BarCodeFont", formatFont(barCodeFont));
        } catch (SettingsException ex) {
        }
    }

    /**
     * The value is stored as text and converted with new Integer, so stored text such as "14.5" or
     * "abc" throws NumberFormatException to the caller. The default when the key is unset is "14".
     */
    public int getProductListRowExtraSize() {
        String productListExtraRowSize;

        productListExtraRowSize = settings.getString("UiNonFood", "ProductListRowExtraSize", "14");

        return new Integer(productListExtraRowSize);
    }

    /**
     * A failed write is logged at INFO and not rethrown. A null argument throws
     * NullPointerException at toString, outside the handler.
     */
    public void setProductListRowExtraSize(Integer productListExtraRowSize) {
        try {
            settings.setString("UiNonFood", "ProductListRowExtraSize", productListExtraRowSize.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Same text-to-int conversion and NumberFormatException rule as getProductListRowExtraSize,
     * with the default "6".
     */
    public int getProductTableRowExtraSize() {
        String productTableextraRowSize;

        productTableextraRowSize = settings.getString("UiNonFood", "ProductTableRowExtraSize", "6");

        return new Integer(productTableextraRowSize);
    }

    public void setProductTableRowExtraSize(Integer productTableRowExtraSize) {
        try {
            settings.setString("UiNonFood", "ProductTableRowExtraSize", productTableRowExtraSize.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Defaults to 999999 and is parsed with new Integer like the other integer limits.
     */
    public int getCashInOutMaxInputValue() {
        String cashInOutMaxInputValue;

        cashInOutMaxInputValue = settings.getString("UiNonFood", "CashInOutMaxInputValue", "999999");

        return new Integer(cashInOutMaxInputValue);
    }

    public void setCashInOutMaxInputValue(Integer cashInOutMaxInputValue) {
        try {
            settings.setString("UiNonFood", "CashInOutMaxInputValue", cashInOutMaxInputValue.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Writes the amount with toString, while setReceiptMaxValueInputValue uses format("0.00").
     * getMaxStornoValue and getReceiptMaxValueInputValue both read their text back through
     * Amounts.parse.
     */
    public void setMaxStornoValue(Amount maxStornoValue) {
        try {
            settings.setString("UiNonFood", "MaxStornoValue", maxStornoValue.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * The default "0" goes through the same Amounts.parse call as a stored value.
     */
    public Amount getMaxStornoValue() {
        return Amounts.parse(settings.getString("UiNonFood", "MaxStornoValue", "0"));
    }

    /**
     * An integer limit with the default 99999. The value limit below uses the same default text
     * but parses it as an Amount.
     */
    public int getReceiptMaxPriceInputValue() {
        String maxPrice;

        maxPrice = settings.getString("UiNonFood", "ReceiptMaxPriceInputValue", "99999");

        return new Integer(maxPrice);
    }

    public void setReceiptMaxPriceInputValue(Integer receiptMaxPriceInputValue) {
        try {
            settings.setString("UiNonFood", "ReceiptMaxPriceInputValue", receiptMaxPriceInputValue.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Parsed with Amounts.parse rather than new Integer, so it reads back the decimal text that
     * its setter writes with the "0.00" pattern.
     */
    public Amount getReceiptMaxValueInputValue() {
        String maxValue;

        maxValue = settings.getString("UiNonFood", "ReceiptMaxValueInputValue", "99999");

        return Amounts.parse(maxValue);
    }

    public void setReceiptMaxValueInputValue(Amount receiptMaxValueInputValue) {
        try {
            settings.setString("UiNonFood", "ReceiptMaxValueInputValue", receiptMaxValueInputValue.format("0.00"));
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Defaults to 9999, with the same new Integer parsing as the other integer limits.
     */
    public int getReceiptMaxQuantityInputValue() {
        String maxQuantity;

        maxQuantity = settings.getString("UiNonFood", "ReceiptMaxQuantityInputValue", "9999");

        return new Integer(maxQuantity);
    }

    public void setReceiptMaxQuantityInputValue(Integer receiptMaxQuantityInputValue) {
        try {
            settings.setString("UiNonFood", "ReceiptMaxQuantityInputValue", receiptMaxQuantityInputValue.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Has its own key, separate from ReceiptMaxQuantityInputValue, but the same default 9999, so
     * the two limits match until one of them is set.
     */
    public int getMinimarketMaxQuantityInputValue() {
        String maxQuantity;

        maxQuantity = settings.getString("UiNonFood", "MinimarketMaxQuantityInputValue", "9999");

        return new Integer(maxQuantity);
    }

    public void setMinimarketMaxQuantityInputValue(Integer minimarketMaxQuantityInputValue) {
        try {
            settings.setString("UiNonFood", "MinimarketMaxQuantityInputValue", minimarketMaxQuantityInputValue.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Defaults to 2 and is parsed with new Integer, so non-integer text throws
     * NumberFormatException.
     */
    public int getCategoryColumnNumber() {
        String ret;

        ret = settings.getString("UiNonFood", "CategoryColumnNumber", "2");

        return new Integer(ret);
    }

    /**
     * Logs a message specific to the column count rather than the generic text the other integer
     * setters use.
     */
    public void setCategoryColumnNumber(Integer columnNumber) {
        try {
            settings.setString("UiNonFood", "CategoryColumnNumber", columnNumber.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu ilości kolumn z kategoriami", ex);
        }
    }

    /**
     * Stored as text in minutes, defaults to "0", and is parsed with new Integer.
     */
    public int getAutoLogoutTimeoutInMinutes() {
        String autoLogoutTimeout;

        autoLogoutTimeout = settings.getString("UiNonFood", "AutoLogoutTimeoutInMinutes", "0");

        return new Integer(autoLogoutTimeout);
    }

    public void setAutoLogoutTimeoutInMinutes(Integer autoLogoutTimeout) {
        try {
            settings.setString("UiNonFood", "AutoLogoutTimeoutInMinutes", autoLogoutTimeout.toString());
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "[setAutoLogoutTimeout]", ex);
        }
    }

    /**
     * Read with getInt from a loyalty-service section rather than UiNonFood, with the default 5.
     * No setter in this class writes this key.
     */
    public int getShowPointsDelaySec() {
        int showPointsDelaySec = settings.getInt("ComarchLoyaltyService", "ShowPointsDelaySec", 5);
        return showPointsDelaySec;
    }

    /**
     * This flag and the next loyalty flags live in the "DefaultLoyaltyService" section, and each
     * defaults to false when unset.
     */
    public boolean getDokWydaniePrezentu() {
        boolean dokWydaniePrezentu;

        dokWydaniePrezentu = settings.getBoolean("DefaultLoyaltyService", "DokWydaniePrezentu", false);

        return dokWydaniePrezentu;
    }

    public void setDokWydaniePrezentu(boolean dokWydaniePrezentu) {
        try {
            settings.setBoolean("DefaultLoyaltyService", "DokWydaniePrezentu", dokWydaniePrezentu);
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    public boolean getSaveLoyaltyPointsLocally() {
        boolean saveLoyaltyPointsLocally;

        saveLoyaltyPointsLocally = settings.getBoolean("DefaultLoyaltyService", "SaveLoyaltyPointsLocally", false);

        return saveLoyaltyPointsLocally;
    }

    public void setSaveLoyaltyPointsLocally(boolean saveLoyaltyPointsLocally) {
        try {
            settings.setBoolean("DefaultLoyaltyService", "SaveLoyaltyPointsLocally", saveLoyaltyPointsLocally);
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Has its own key, separate from SaveLoyaltyPointsLocally, so the refund case can be switched
     * on or off independently.
     */
    public boolean getSaveLoyaltyPointsLocallyReceiptRefund() {
        boolean saveLoyaltyPointsLocally;
        saveLoyaltyPointsLocally = settings.getBoolean("DefaultLoyaltyService", "SaveLoyaltyPointsLocallyReceiptRefund", false);

        return saveLoyaltyPointsLocally;
    }

    public void setSaveLoyaltyPointsLocallyReceiptRefund(boolean saveLoyaltyPointsLocally) {
        try {
            settings.setBoolean("DefaultLoyaltyService", "SaveLoyaltyPointsLocallyReceiptRefund", saveLoyaltyPointsLocally);
        } catch (SettingsException ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru", ex);
        }
    }

    /**
     * Read-only here: this class has no setter for TransactionHistory or DokPrzyjecieOpakowan.
     */
    public boolean getTransactionHistory() {
        boolean transactionHistory;

        transactionHistory = settings.getBoolean("DefaultLoyaltyService", "TransactionHistory", false);

        return transactionHistory;
    }

    public boolean getDokPrzyjecieOpakowan() {
        boolean dokPrzyjecieOpakowan;

        dokPrzyjecieOpakowan = settings.getBoolean("DefaultLoyaltyService", "DokPrzyjecieOpakowan", false);

        return dokPrzyjecieOpakowan;
    }

    /**
     * Read from the same loyalty section as getShowPointsDelaySec, with the default false.
     */
    public boolean getDisableDiscountRules() {
        boolean disableDiscountRules;

        disableDiscountRules = settings.getBoolean("ComarchLoyaltyService", "DisableDiscountRules", false);

        return disableDiscountRules;
    }

    /**
     * Returns the stored EditCouponsList flag unchanged, and true when it is unset.
     */
    public boolean getEditCouponsList() {
        boolean disableCouponEditList;

        disableCouponEditList = settings.getBoolean("UiNonFood", "EditCouponsList", true);

        return disableCouponEditList;
    }

    private String getProductShortcutDefFile() {
        String ret;

        ret = settings.getString("UiNonFood", "ProductShortcutDefFile", "");

        return ret;
    }

    /**
     * Returns the cachedText field directly, without reading the settings store.
     */
    public String getShortcutDefFile() {
        return cachedText;
    }

    /**
     * Uses compareTo, which is case-sensitive, so only the exact text "Y" gives true and "y" gives
     * false. This differs from the equalsIgnoreCase parsing of the mode options. An unset key
     * yields "Y" and therefore true.
     */
    public boolean isSwitchPanels() {
        String switchPanelsValue = settings.getString("UiNonFood", "SwitchPanels", "Y");

        if (switchPanelsValue.compareTo("Y") == 0) {
            return true;
        }

        return false;
    }

    /**
     * Read with getInt; an unset key gives 0.
     */
    public int getTabIconScale() {
        return settings.getInt("UiNonFood", "TabIconScale", 0);
    }

    /**
     * Writes "Y" or "N", the exact text isSwitchPanels compares against.
     */
    public void setSwitchPanels(boolean switchPanels) throws AppException {
        try {
            settings.setString("UiNonFood", "SwitchPanels", (switchPanels ? "Y" : "N"));
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * An unset key defaults to "Y", which maps to Tak. Stored text matching none of the three
     * codes keeps the initial Nie, so "X" gives Nie while a missing key gives Tak.
     */
    public LoyaltyKeyboardMode getLoyaltyCardKeyboardEnter() {
        LoyaltyKeyboardMode loyaltyCardKeyboardEnter = LoyaltyKeyboardMode.Nie;
        String keyboardEnterRequired;

        keyboardEnterRequired = settings.getString("UiNonFood", "LoyaltyCardKeyboardEnter", "Y");

        if (keyboardEnterRequired.equalsIgnoreCase("N")) {
            loyaltyCardKeyboardEnter = LoyaltyKeyboardMode.Nie;
        } else if (keyboardEnterRequired.equalsIgnoreCase("Y")) {
            loyaltyCardKeyboardEnter = LoyaltyKeyboardMode.Tak;
        } else if (keyboardEnterRequired.equalsIgnoreCase("Y_NO_VIRT_KBD")) {
            loyaltyCardKeyboardEnter = LoyaltyKeyboardMode.TakBezEkranowej;
        }

        return loyaltyCardKeyboardEnter;
    }

    /**
     * Inverse of the getter's mapping. A null argument throws NullPointerException at the switch,
     * outside the SettingsException handler.
     */
    public void setLoyaltyCardKeyboardEnter(LoyaltyKeyboardMode loyaltyCardKeyboardEnter) throws AppException {
        try {
            String keyboardEnterRequired = "Y";

            switch (loyaltyCardKeyboardEnter) {
                case Nie:
                    keyboardEnterRequired = "N";
                    break;
                case Tak:
                    keyboardEnterRequired = "Y";
                    break;
                case TakBezEkranowej:
                    keyboardEnterRequired = "Y_NO_VIRT_KBD";
                    break;
            }

            settings.setString("UiNonFood", "LoyaltyCardKeyboardEnter", keyboardEnterRequired);
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * Defaults to false. Its setter wraps write failures in AppException, unlike the silent
     * setters further down.
     */
    public boolean getReceiptChooseCustomerFromList() {
        boolean parameter;

        parameter = settings.getBoolean("UiNonFood", "ReceiptChooseCustomerFromList", false);

        return parameter;
    }

    public void setReceiptChooseCustomerFromList(boolean receiptChooseCustomerFromList) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "ReceiptChooseCustomerFromList", receiptChooseCustomerFromList);
        } catch (SettingsException ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * Read-only here, defaulting to false, like getShowTestMenu below.
     */
    public boolean getShowPanelNames() {
        boolean showPanelNames;

        showPanelNames = settings.getBoolean("UiNonFood", "ShowPanelNames", false);

        return showPanelNames;
    }

    public boolean getShowTestMenu() {
        boolean showTestMenu;

        showTestMenu = settings.getBoolean("UiNonFood", "ShowTestMenu", false);

        return showTestMenu;
    }

    public boolean getAskForNewInvoice() {
        boolean askForNewInvoice;

        askForNewInvoice = settings.getBoolean("UiNonFood", "AskForNewInvoice", false);

        return askForNewInvoice;
    }

    /**
     * A SettingsException is dropped, so the caller has no signal of a failed write. The other
     * setters below with empty handlers behave the same way.
     */
    public void setAskForNewInvoice(boolean askForNewInvoice) {
        try {
            settings.setBoolean("UiNonFood", "AskForNewInvoice", askForNewInvoice);
        } catch (SettingsException ex) {
        }
    }

    public boolean getAskForPrintPayInAfterInvoiceVat() {
        boolean askForPrintPayInAfterInvoiceVat;

        askForPrintPayInAfterInvoiceVat = settings.getBoolean("UiNonFood", "AskForPrintPayInAfterInvoiceVat", false);

        return askForPrintPayInAfterInvoiceVat;
    }

    public void setAskForPrintPayInAfterInvoiceVat(boolean askForPrintPayInAfterInvoiceVat) {
        try {
            settings.setBoolean("UiNonFood", "AskForPrintPayInAfterInvoiceVat", askForPrintPayInAfterInvoiceVat);
        } catch (SettingsException ex) {
        }
    }

    /**
     * Kept in the "Application" section, not "UiNonFood", although this class reads and writes it.
     */
    public boolean getOnlyCashOnRefund() {
        boolean onlyCashOnRefund;

        onlyCashOnRefund = settings.getBoolean("Application", "OnlyCashOnRefund", false);

        return onlyCashOnRefund;
    }

    public void setOnlyCashOnRefund(boolean onlyCashOnRefund) {
        try {
            settings.setBoolean("Application", "OnlyCashOnRefund", onlyCashOnRefund);
        } catch (SettingsException ex) {
        }
    }

    public boolean getShowProductDescOnPriceCheck() {
        boolean showProductDescOnPriceCheck;

        showProductDescOnPriceCheck = settings.getBoolean("UiNonFood", "ShowProductDescOnPriceCheck", false);

        return showProductDescOnPriceCheck;
    }

    public void setShowProductDescOnPriceCheck(boolean showProductDescOnPriceCheck) {
        try {
            settings.setBoolean("UiNonFood", "ShowProductDescOnPriceCheck", showProductDescOnPriceCheck);
        } catch (SettingsException ex) {
        }
    }

    /**
     * This value is also the default of getSaveCashOutOnShiftClose, so changing it changes that
     * setting while SaveCashOutOnShiftClose is unset.
     */
    public boolean getAskForCashOnShiftClose() {
        boolean askForCashOnShiftClose;

        askForCashOnShiftClose = settings.getBoolean("UiNonFood", "AskForCashOnShiftClose", false);

        return askForCashOnShiftClose;
    }

    /**
     * Returns the stored flag when the required read succeeds. Otherwise it runs the one-time
     * migration below, and the result is then written back so later calls take the direct read.
     */
    public boolean getAskForCashOnShiftOpen() {
        boolean askForCashOnShiftOpen = false;

        try {
            askForCashOnShiftOpen = settings.getRequiredBoolean("UiNonFood", "AskForCashOnShiftOpen");
        } catch (SettingsException ex) {
            // Not set yet: derive it from the inverted legacy AutoShiftOpen setting, drop that one and store the result
            try {
                // If this required read throws, the inversion and removal are skipped and the
                // result stays false.
                askForCashOnShiftOpen = settings.getRequiredBoolean("Application", "AutoShiftOpen");
                // XOR with true inverts the legacy value: AutoShiftOpen true gives false, and
                // AutoShiftOpen false gives true.
                askForCashOnShiftOpen ^= true;
                // The legacy key is removed only after it was read. If removeKey throws, the
                // inverted value is already computed and is still stored below.
                settings.removeKey("Application", "AutoShiftOpen");
            } catch (SettingsException ignored) {
            }
            try {
                // Runs whether or not the legacy key existed. With neither key present, false is
                // stored, so later calls read AskForCashOnShiftOpen directly instead of migrating
                // again.
                settings.setBoolean("UiNonFood", "AskForCashOnShiftOpen", askForCashOnShiftOpen);
            } catch (SettingsException ex2) {
                logger.log(Level.INFO, "Błąd zapisu wartości parametru: AskForCashOnShiftOpen", ex2);
            }
        }
        return askForCashOnShiftOpen;
    }

    public void setAskForCashOnShiftOpen(boolean askForCashOnShiftOpen) {
        try {
            settings.setBoolean("UiNonFood", "AskForCashOnShiftOpen", askForCashOnShiftOpen);
        } catch (SettingsException ex) {
        }
    }

    /**
     * The default is DoNotRead's toString text. The stored text is compared case-insensitively
     * with each constant's toString, and anything else keeps DoNotRead.
     */
    public CashReadMode getReadCashFromLastShift() {
        CashReadMode mode = CashReadMode.DoNotRead;
        String readCashFromLastShift = settings.getString("UiNonFood", "ReadCashFromLastShift", CashReadMode.DoNotRead.toString());

        if (readCashFromLastShift.equalsIgnoreCase(CashReadMode.DoNotRead.toString())) {
            mode = CashReadMode.DoNotRead;
        } else if (readCashFromLastShift.equalsIgnoreCase(CashReadMode.ReadFromPcm.toString())) {
            mode = CashReadMode.ReadFromPcm;
        } else if (readCashFromLastShift.equalsIgnoreCase(CashReadMode.ReadFromPosOrPosAdmin.toString())) {
            mode = CashReadMode.ReadFromPosOrPosAdmin;
        }

        return mode;
    }

    /**
     * Takes raw text rather than a CashReadMode. Text matching none of the three toString forms is
     * ignored without writing, and matching text is stored in its original case, which the
     * case-insensitive getter still accepts. A null mode throws NullPointerException, which is not
     * caught here.
     */
    public void setReadCashFromLastShift(String mode) {
        try {
            if (mode.equalsIgnoreCase(CashReadMode.DoNotRead.toString())
                    || mode.equalsIgnoreCase(CashReadMode.ReadFromPcm.toString())
                    || mode.equalsIgnoreCase(CashReadMode.ReadFromPosOrPosAdmin.toString())) {
                settings.setString("UiNonFood", "ReadCashFromLastShift", mode);
            }
        } catch (SettingsException ex) {
        }
    }

    /**
     * Same mapping as getReadCashFromLastShift, applied to its own key.
     */
    public CashReadMode getReadCashFromAnyLastShift() {
        CashReadMode mode = CashReadMode.DoNotRead;
        String readCashFromAnyLastShift = settings.getString("UiNonFood", "ReadCashFromAnyLastShift", CashReadMode.DoNotRead.toString());

        if (readCashFromAnyLastShift.equalsIgnoreCase(CashReadMode.DoNotRead.toString())) {
            mode = CashReadMode.DoNotRead;
        } else if (readCashFromAnyLastShift.equalsIgnoreCase(CashReadMode.ReadFromPcm.toString())) {
            mode = CashReadMode.ReadFromPcm;
        } else if (readCashFromAnyLastShift.equalsIgnoreCase(CashReadMode.ReadFromPosOrPosAdmin.toString())) {
            mode = CashReadMode.ReadFromPosOrPosAdmin;
        }

        return mode;
    }

    /**
     * Same validation as setReadCashFromLastShift: unrecognised text is not written.
     */
    public void setReadCashFromAnyLastShift(String mode) {
        try {
            if (mode.equalsIgnoreCase(CashReadMode.DoNotRead.toString())
                    || mode.equalsIgnoreCase(CashReadMode.ReadFromPcm.toString())
                    || mode.equalsIgnoreCase(CashReadMode.ReadFromPosOrPosAdmin.toString())) {
                settings.setString("UiNonFood", "ReadCashFromAnyLastShift", mode);
            }
        } catch (SettingsException ex) {
        }
    }

    /**
     * Parsed into CashReadMode with the same three-way mapping and DoNotRead default as the two
     * readers above, on its own key.
     */
    public CashReadMode getAskToOpenShiftWhenShiftIsClosedInTheSameDay() {
        CashReadMode mode = CashReadMode.DoNotRead;
        String mode2 = settings.getString("UiNonFood", "AskToOpenShiftWhenShiftIsClosedInTheSameDay", CashReadMode.DoNotRead.toString());

        if (mode2.equalsIgnoreCase(CashReadMode.DoNotRead.toString())) {
            mode = CashReadMode.DoNotRead;
        } else if (mode2.equalsIgnoreCase(CashReadMode.ReadFromPcm.toString())) {
            mode = CashReadMode.ReadFromPcm;
        } else if (mode2.equalsIgnoreCase(CashReadMode.ReadFromPosOrPosAdmin.toString())) {
            mode = CashReadMode.ReadFromPosOrPosAdmin;
        }

        return mode;
    }

    /**
     * Same validation rule as the other CashReadMode setters.
     */
    public void setAskToOpenShiftWhenShiftIsClosedInTheSameDay(String mode) {
        try {
            if (mode.equalsIgnoreCase(CashReadMode.DoNotRead.toString())
                    || mode.equalsIgnoreCase(CashReadMode.ReadFromPcm.toString())
                    || mode.equalsIgnoreCase(CashReadMode.ReadFromPosOrPosAdmin.toString())) {
                settings.setString("UiNonFood", "AskToOpenShiftWhenShiftIsClosedInTheSameDay", mode);
            }
        } catch (SettingsException ex) {
        }
    }

    public void setAskForCashOnShiftClose(boolean askForCashOnShiftClose) {
        try {
            settings.setBoolean("UiNonFood", "AskForCashOnShiftClose", askForCashOnShiftClose);
        } catch (SettingsException ex) {
        }
    }

    /**
     * Once this key is written, getSaveCashOutOnShiftClose stops following AskForCashOnShiftClose.
     */
    public void setSaveCashOutOnShiftClose(boolean saveCashOutOnShiftClose) {
        try {
            settings.setBoolean("UiNonFood", "SaveCashOutOnShiftClose", saveCashOutOnShiftClose);
        } catch (SettingsException ex) {
        }
    }

    /**
     * When SaveCashOutOnShiftClose is unset, its default is the current AskForCashOnShiftClose
     * value, so with only AskForCashOnShiftClose true stored this returns true.
     * getAskForCashOnShiftClose is evaluated on every call, even when the key is set.
     */
    public boolean getSaveCashOutOnShiftClose() {
        boolean saveCashOutOnShiftClose;

        saveCashOutOnShiftClose = settings.getBoolean("UiNonFood", "SaveCashOutOnShiftClose", getAskForCashOnShiftClose());

        return saveCashOutOnShiftClose;
    }

    public boolean getAskToOpenShift() {
        boolean askToOpenShift = false;

        askToOpenShift = settings.getBoolean("UiNonFood", "AskToOpenShift", false);

        return askToOpenShift;
    }

    /**
     * Returns NO without touching the store when gastro mode is off. Otherwise the default code
     * depends on AppContext.isNoReceiptShiftDefault: "Y_NO_RECEIPT" when it is true, "N" when it
     * is false. Each of the six codes maps case-insensitively to one mode, and unrecognised text
     * keeps NO. For example, an unset key with the no-receipt default gives YES_NO_RECEIPT.
     */
    public GastroShiftMode getCashierGastroShift() {
        GastroShiftMode mode = GastroShiftMode.NO;

        if (isGastroModeEnabled()) {
            String defVal = "N";
            if (AppContext.isNoReceiptShiftDefault()) {
                defVal = "Y_NO_RECEIPT";
            }

            String value = settings.getString("UiNonFood", "CashierGastroShift", defVal);

            if (value.equalsIgnoreCase("N")) {
                mode = GastroShiftMode.NO;
            } else if (value.equalsIgnoreCase("Y")) {
                mode = GastroShiftMode.YES_WITH_RECEIPT;
            } else if (value.equalsIgnoreCase("Y_NO_RECEIPT")) {
                mode = GastroShiftMode.YES_NO_RECEIPT;
            } else if (value.equalsIgnoreCase("Y_ON_RECEIPT_TAB")) {
                mode = GastroShiftMode.YES_ON_RECEIPT_TAB;
            } else if (value.equalsIgnoreCase("Y_NO_RECEIPT_DEF")) {
                mode = GastroShiftMode.YES_NO_RECEIPT_DEF;
            } else if (value.equalsIgnoreCase("Y_ON_RECEIPT_TAB_DEF")) {
                mode = GastroShiftMode.YES_ON_RECEIPT_TAB_DEF;
            }
        }

        return mode;
    }

    /**
     * A NullPointerException from AppContext.isGastroModeEnabled is treated as enabled, so
     * getCashierGastroShift still reads the stored mode in that case.
     */
    private boolean isGastroModeEnabled() {
        boolean ret = true;

        try {
            ret = AppContext.isGastroModeEnabled();
        } catch (NullPointerException ex) {
            ret = true;
        }

        return ret;
    }

    /**
     * Applies the same NullPointerException-means-enabled rule to
     * AppContext.isCashierShiftEnabled.
     */
    private boolean isCashierShiftEnabled() {
        boolean ret = true;

        try {
            ret = AppContext.isCashierShiftEnabled();
        } catch (NullPointerException ex) {
            ret = true;
        }

        return ret;
    }

    /**
     * Writes the codes that getCashierGastroShift reads back. A failed write goes to standard
     * error through printStackTrace and is neither logged nor rethrown. A null argument throws
     * NullPointerException at the switch.
     */
    public void setCashierGastroShift(GastroShiftMode cashierGastroShift) {
        try {
            String value = "N";
            switch (cashierGastroShift) {
                case NO:
                    value = "N";
                    break;
                case YES_WITH_RECEIPT:
                    value = "Y";
                    break;
                case YES_NO_RECEIPT:
                    value = "Y_NO_RECEIPT";
                    break;
                case YES_ON_RECEIPT_TAB:
                    value = "Y_ON_RECEIPT_TAB";
                    break;
                case YES_NO_RECEIPT_DEF:
                    value = "Y_NO_RECEIPT_DEF";
                    break;
                case YES_ON_RECEIPT_TAB_DEF:
                    value = "Y_ON_RECEIPT_TAB_DEF";
                    break;
            }

            settings.setString("UiNonFood", "CashierGastroShift", value);
        } catch (SettingsException ex) {
            ex.printStackTrace();
        }
    }

    private ImageCache<String, BufferedImage> imageCache = null;
    /**
     * Boxed Booleans, so each can hold null as well as true and false.
     */
    private Boolean cachedFlag1 = null;
    private Boolean cachedFlag2 = null;
    /**
     * Created during field initialisation and given this object. Fields declared after this line,
     * including cachedText and operationNames, are still null while UiHelper's constructor runs,
     * so moving this line changes what that constructor can see.
     */
    private UiHelper changeListener = new UiHelper(this);
    /**
     * Returned directly by getShortcutDefFile. Nothing shown in this class assigns it after
     * initialisation.
     */
    private String cachedText = "";

    /**
     * Package-visible, mutable array of nine operation name strings; other classes in the package
     * can read or replace its elements.
     */
    String[] operationNames = {
        "OpenSafe",
        "CloseSafe",
        "PayIn",
        "PayOut",
        "Release",
        "Acceptation",
        "Inventory",
        "CheckOut",
        "OperationHistory"
    };



}
