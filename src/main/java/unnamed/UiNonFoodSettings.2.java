/*
 * Exposes point-of-sale options kept in a ConfigStore2 as typed getters and setters. Each getter
 * reads one section and key with a built-in default and turns the stored text, boolean or int into
 * a Java value or enum; each setter writes the form its getter reads back. Some getters also check
 * other state before trusting the stored value: the gastro mode check, an active
 * ConfigListBuilder, or an MPlatform plugin. Write failures are handled in three ways: most
 * setters log at INFO and carry on, some rethrow as AppException, and one drops the error
 * silently. Every accessor dereferences settings, so calls work only once it refers to a store.
 */
package unnamed;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ConfigListBuilder;

public class UiNonFoodSettings {
    
    static String appName = "PosAdmin";

    /**
     * Store behind every accessor. Keys sit under the sections Application, UiNonFood and UposEft,
     * and a getter and its setter must name the same section and key, or the setter writes where
     * the getter never reads.
     */
    private ConfigStore2 settings = null;
    /**
     * Receives INFO reports of failed writes from most setters and SEVERE reports when a stored
     * amount cannot be parsed.
     */
    private AppLogger logger = null;
    
    private String cachedText = "";
    private ImageCache<String, BufferedImage> imageCache = null;
    private Boolean cachedFlag1 = null;
    private Boolean cachedFlag2 = null;
    private Boolean cachedFlag = null;
    private Boolean cachedFlag4 = null;
    private Boolean cachedFlag5 = null;
    private Boolean cachedFlag6 = null;
    private UiHelper changeListener = new UiHelper(this);
    String[] operationNames = {"OpenSafe", "CloseSafe", "PayIn", "PayOut", "Release", "Acceptation", "Inventory", "CheckOut", "OperationHistory"};
    
    /**
     * Reads Application/CardPayment, default "None", and matches the whole string against each
     * provider name, ignoring case. So "uposemv" gives CP_UposEMV, and "UposEMV3" matches only its
     * own branch, because a name is never matched by its prefix. Stored texts do not always match
     * the enum names: "Paymentsense" gives CP_PmtSense and "PEKAO" gives CP_Pekao. "None", an
     * empty value or any unknown text falls to CP_None. Supporting a new provider means adding a
     * branch here, since no setter in this class writes this key.
     */
    public CardPaymentType getCardPaymentType() {
        String rValue = settings.getString("Application", "CardPayment", "None");
        if (rValue.compareToIgnoreCase("Upos") == 0) {
            return CardPaymentType.CP_Upos;
        } else if (rValue.compareToIgnoreCase("UposDemo") == 0) {
            return CardPaymentType.CP_UposDemo;
        } else if (rValue.compareToIgnoreCase("UposEMV") == 0) {
            return CardPaymentType.CP_UposEMV;
        } else if (rValue.compareToIgnoreCase("UposEMV3") == 0) {
            return CardPaymentType.CP_UposEMV3;
        } else if (rValue.compareToIgnoreCase("Celto") == 0) {
            return CardPaymentType.CP_Celto;
        } else if (rValue.compareToIgnoreCase("CeltoI3070") == 0) {
            return CardPaymentType.CP_CeltoI3070;
        } else if (rValue.compareToIgnoreCase("CSTicket") == 0) {
            return CardPaymentType.CP_CSTicket;
        } else if (rValue.compareToIgnoreCase("SkiWin") == 0) {
            return CardPaymentType.CP_SkiWin;
        } else if (rValue.compareToIgnoreCase("MPay") == 0) {
            return CardPaymentType.CP_MPay;
        } else if (rValue.compareToIgnoreCase("Elavon") == 0) {
            return CardPaymentType.CP_Elavon;
        } else if (rValue.compareToIgnoreCase("ElavonTCPIP") == 0) {
            return CardPaymentType.CP_ElavonTCPIP;
        } else if (rValue.compareToIgnoreCase("Polcard26") == 0) {
            return CardPaymentType.CP_Polcard26;
        } else if (rValue.compareToIgnoreCase("PayTel") == 0) {
            return CardPaymentType.CP_PayTel;
        } else if (rValue.compareToIgnoreCase("eService") == 0) {
            return CardPaymentType.CP_EService;
        } else if (rValue.compareToIgnoreCase("PolePlatn") == 0) {
            return CardPaymentType.CP_PolePlatn;
        } else if (rValue.compareToIgnoreCase("Smoopay") == 0) {
            return CardPaymentType.CP_Smoopay;
	} else if (rValue.compareToIgnoreCase("PeP") == 0) {
            return CardPaymentType.CP_PeP;
        } else if (rValue.compareToIgnoreCase("Elavon2") == 0) {
            return CardPaymentType.CP_Elavon2;
        } else if (rValue.compareToIgnoreCase("Vemat") == 0) {
        	return CardPaymentType.CP_Vemat;
        } else if (rValue.compareToIgnoreCase("FirstData") == 0) {
        	return CardPaymentType.CP_FirstData;
        } else if (rValue.compareToIgnoreCase("eService2") == 0) {
        	return CardPaymentType.CP_EService2;
        } else if (rValue.compareToIgnoreCase("ITCard") == 0) {
            return CardPaymentType.CP_ITCard;
        } else if (rValue.compareToIgnoreCase("PayTel2") == 0) {
            return CardPaymentType.CP_PayTel2;
        } else if (rValue.compareToIgnoreCase("ITCard2") == 0) {
            return CardPaymentType.CP_ITCard2;
        } else if (rValue.compareToIgnoreCase("Paymentsense") == 0) {
            return CardPaymentType.CP_PmtSense;
        } else if (rValue.compareToIgnoreCase("PEKAO") == 0) {
            return CardPaymentType.CP_Pekao;
        } else {
            return CardPaymentType.CP_None;
        }
    }
    
    /**
     * Compares ignoring case, so "y" and "Y" both give true. Any other text, including "yes",
     * gives false, as does a missing key.
     */
    public boolean isScanTestingEnabled() {
        String rValue = settings.getString("UposEft", "ScanTesting", "N");
        
        if (rValue.compareToIgnoreCase("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
    
     /**
      * Uses case-sensitive compareTo, unlike isScanTestingEnabled, so a stored "y" reads as false.
      * A missing key gives the default "Y", so the report is on unless it is turned off
      * explicitly.
      */
     public boolean isPrintCashierReport() {
        String rValue = settings.getString("Application", "PrintCashierReport", "Y");
        
        if (rValue.compareTo("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
     
     /**
      * Only an exact "Y" gives true; the default "N" keeps it off. No setter in this class writes
      * this key.
      */
     public boolean isManualFiscalPrintControl() {
        String rValue = settings.getString("Application", "ManualFiscalPrintControl", "N");
        
        if (rValue.compareTo("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
     
     /**
      * Writes exactly "Y" or "N", the only forms isPrintCashierReport tells apart. A failed save
      * is only logged, so the caller gets no sign that the old value is still stored.
      */
     public void setPrintCashierReport(boolean value) {
        try{
            settings.setString("Application", "PrintCashierReport", (value == true ? "Y" : "N"));
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd przy zapisie parametru", eSave);
        }
    }

    public boolean isNormalItemDiscountOverride() {
        return settings.getBoolean("Application", "NormalItemDiscountOverride", false);
    }
    
    public void setNormalItemDiscountOverride(boolean value) {
        try{
            settings.setBoolean("Application", "NormalItemDiscountOverride", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * An active ConfigListBuilder from AppContext forces false whatever is stored, so
     * setSumNewItemToExisting(true) can still read back as false. A null builder counts as
     * inactive, and the stored value, default false, is used.
     */
    public boolean isSumNewItemToExisting(){
        ConfigListBuilder listBuilder = AppContext.getConfigListBuilder();        
        
        if (listBuilder == null ? false : listBuilder.isActive()) {
            return false;
        } else {
            return settings.getBoolean("Application", "SumNewItemToExisting", false);
        }
    }
    
    public void setSumNewItemToExisting(boolean value) {
        try {
            settings.setBoolean("Application", "SumNewItemToExisting", value);
        } catch (SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    public boolean isReceiptCustomerRemovalAllowed() {
        return settings.getBoolean("Application", "ReceiptCustomerRemovalAllowed", false);
    }
    
    public void setReceiptCustomerRemovalAllowed(boolean value) {
        try {
            settings.setBoolean("Application", "ReceiptCustomerRemovalAllowed", value);
        } catch (SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * The && short-circuits: when the stored flag is false, isGastroModeEnabled is not called.
     * When the flag is true but gastro mode is off, the result is still false. The setter writes
     * the raw flag and does not check gastro mode.
     */
    public boolean isAskGastroInfoBeforeReceipt() {
        return settings.getBoolean("UiNonFood", "AskGastroInfoBeforeReceipt", false) && isGastroModeEnabled();
    }
    
    public void setAskGastroInfoBeforeReceipt(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "AskGastroInfoBeforeReceipt", value);
        } catch (SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * Same gating as isAskGastroInfoBeforeReceipt, but this key lives in the Application section,
     * not UiNonFood.
     */
    public boolean isPrintTableNumberOnOrderPrintings() {
        return settings.getBoolean("Application", "PrintTableNumberOnOrderPrintings", false) && isGastroModeEnabled();
    }
    
    public void setPrintTableNumberOnOrderPrintings(boolean value) {
        try {
            settings.setBoolean("Application", "PrintTableNumberOnOrderPrintings", value);
        } catch (SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * Parses the stored text with Amounts.parse and catches any Throwable. An unparsable value
     * such as "abc" is logged at SEVERE and gives Amounts.ZERO, so zero covers both an unset key
     * (default "0") and a broken one.
     */
    public Amount2 getMinValueForCardPayment() {
        try {
            String valueStr = settings.getString("Application", "MinValueForCardPayment", "0");
            return Amounts.parse(valueStr);
        }
        catch(Throwable e) {
            logger.log(Level.SEVERE, "Błąd podczas odczytu parametru MinValueForCardPayment", e);
            return Amounts.ZERO;
        }
    }
    
    /**
     * Stores the amount formatted with the "0.00" pattern, the text getMinValueForCardPayment
     * parses back. A null value throws NullPointerException, which passes through because only
     * SettingsException is caught.
     */
    public void setMinValueForCardPayment(Amount2 value) {
        try {
            settings.setString("Application", "MinValueForCardPayment", value.format("0.00"));
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * Same read-and-fallback path as getMinValueForCardPayment. Unset and unparsable values both
     * come back as Amounts.ZERO.
     */
    public Amount2 getMaxReceiptValue(){
        try {
            String valueStr = settings.getString("Application", "MaxReceiptValue", "0");
            return Amounts.parse(valueStr);
        }
        catch(Throwable e) {
            logger.log(Level.SEVERE, "Błąd podczas odczytu parametru MaxReceiptValue", e);
            return Amounts.ZERO;
        }
    }
    
    /**
     * Writes with the same "0.00" pattern as the minimum card amount. A null value is not caught.
     */
    public void setMaxReceiptValue(Amount2 value) {
        try {
            settings.setString("Application", "MaxReceiptValue", value.format("0.00"));
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * The stored key is spelled "IgnoreAFPForProduct", in capitals, and the setter uses the same
     * text.
     */
    public boolean isIgnoreAfpForProduct() {
        return settings.getBoolean("Application", "IgnoreAFPForProduct", false);
    }
    
    public void setIgnoreAfpForProduct(boolean value) {
        try {
            settings.setBoolean("Application", "IgnoreAFPForProduct", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
        
    public boolean isPrintAbbrevProductName() {
        return settings.getBoolean("Application", "PrintAbbrevProductName", false);
    }
    
    public void setPrintAbbrevProductName(boolean value) {
        try {
            settings.setBoolean("Application", "PrintAbbrevProductName", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    public boolean isProductClosedPriceChangeAllowedWhenZero() {
        return settings.getBoolean("Application", "ProductClosedPriceChangeAllowedWhenZero", false);
    }
    
    public void setProductClosedPriceChangeAllowedWhenZero(boolean value) {
        try {
            settings.setBoolean("Application", "ProductClosedPriceChangeAllowedWhenZero", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * Defaults to true, unlike most flags here, so negative discounts show until this is saved as
     * false.
     */
    public boolean isShowNegativeDiscount() {
        return settings.getBoolean("UiNonFood", "ShowNegativeDiscount", true);
    }
    
    public void setShowNegativeDiscount(boolean value) {
        try {
            settings.setBoolean("UiNonFood", "ShowNegativeDiscount", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    public boolean isDisableSaleItemWithoutQuantity() {
        return settings.getBoolean("Application", "DisableSaleItemWithoutQuantity", false);
    }
    
    public void setDisableSaleItemWithoutQuantity(boolean value) {
        try {
            settings.setBoolean("Application", "DisableSaleItemWithoutQuantity", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    @Deprecated
    public boolean isSupportProductSerialNumbers() {
        return settings.getBoolean("Application", "SupportProductSerialNumbers", false);
    }
    
    /**
     * Maps the stored int 0, 1 and 2 to BRAK, CALKOWITY and TYLKO_TOWARY_Z_REMANENTU. Any other
     * number, such as 3 or -1, keeps the initial BRAK, so an out-of-range value means no block. No
     * setter in this class writes the key.
     */
    public SaleBlockLevel getSaleBlockLevel() {   
        SaleBlockLevel result = SaleBlockLevel.BRAK;
        int saleBlockLevel = settings.getInt("Application", "SaleBlockLevel", 0);
        if(saleBlockLevel == 0) {
            result = SaleBlockLevel.BRAK;
        } else if(saleBlockLevel == 1) {
            result = SaleBlockLevel.CALKOWITY;
        } else if (saleBlockLevel == 2) {
            result = SaleBlockLevel.TYLKO_TOWARY_Z_REMANENTU;
        }       
        return result;
    }
    
    public boolean isLotAutoAssignmentByDate() {
        return settings.getBoolean("Application", "LotAutoAssignmentByDate", false);
    }

    /**
     * If plugins are loaded and an "MPlatform" plugin is found, the stored choice is ignored and
     * split-item standard rounding is forced. hasPlugins is checked first, so getPlugins is only
     * called when plugins exist. Otherwise the stored setting applies.
     */
    public ValueDiscountRoundup getValueDiscountRoundup() {
        if(AppContext.hasPlugins() && AppContext.getPlugins().find("MPlatform") != null) 
            return ValueDiscountRoundup.VDPR_STANDARD_WITH_SPLIT_ITEMS;
        return getValueDiscountRoundupSetting();
    }

    /**
     * Returns the stored value without the MPlatform override. Matching ignores case: "up" gives
     * VDPR_ALWAYS_UP. Any unknown text keeps the initial VDPR_STANDARD, the same as the default
     * "STD".
     */
    public ValueDiscountRoundup getValueDiscountRoundupSetting() {
        ValueDiscountRoundup result = ValueDiscountRoundup.VDPR_STANDARD; 

        String valueDiscountRoundup = settings.getString("Application", "ValueDiscountPriceRoundup", "STD");
        
        if(valueDiscountRoundup.equalsIgnoreCase("STD")) {
            result = ValueDiscountRoundup.VDPR_STANDARD;
        }
        else if(valueDiscountRoundup.equalsIgnoreCase("UP")) {
            result = ValueDiscountRoundup.VDPR_ALWAYS_UP;
        }
        else if(valueDiscountRoundup.equalsIgnoreCase("DOWN")) {
            result = ValueDiscountRoundup.VDPR_ALWAYS_DOWN;
        }
	else if (valueDiscountRoundup.equalsIgnoreCase("STD_SPLIT_ITEMS")) {
	    result = ValueDiscountRoundup.VDPR_STANDARD_WITH_SPLIT_ITEMS;
	}
        
        return result;
    }
    
    /**
     * Each enum constant is written as the text getValueDiscountRoundupSetting maps back to it,
     * for example VDPR_ALWAYS_DOWN becomes "DOWN" and reads back as VDPR_ALWAYS_DOWN. A constant
     * not listed in the switch keeps "STD". A null value makes the switch throw
     * NullPointerException, which is not caught.
     */
    public void setValueDiscountRoundup(ValueDiscountRoundup value) {
        try {
            String valueDiscountRoundup = "STD";
            
            switch (value) {
                case VDPR_ALWAYS_DOWN: valueDiscountRoundup = "DOWN"; break;
                case VDPR_ALWAYS_UP: valueDiscountRoundup = "UP"; break;
                case VDPR_STANDARD: valueDiscountRoundup = "STD"; break;
				case VDPR_STANDARD_WITH_SPLIT_ITEMS: valueDiscountRoundup = "STD_SPLIT_ITEMS"; break;
            }
			
            settings.setString("Application", "ValueDiscountPriceRoundup", valueDiscountRoundup);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * The stored key carries an "Is" prefix that the method name drops, and the setter uses the
     * same key text.
     */
    public boolean isZeroValueReceiptItemAllowed() {
        return settings.getBoolean("Application", "IsZeroValueReceiptItemAllowed", false);
    }
    
     public void setZeroValueReceiptItemAllowed(boolean value) {
        try {
            settings.setBoolean("Application", "IsZeroValueReceiptItemAllowed", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }

    /**
     * Returns NO whenever gastro mode is off, without reading the key. Otherwise the stored text,
     * despite the boolean-looking key name, holds one of six forms: "N" gives NO and "Y" gives
     * YES_WITH_RECEIPT, while the others are longer codes such as "Y_ON_RECEIPT" for
     * YES_ON_RECEIPT_TAB. Unknown text stays NO.
     */
    public GastroRoomVisibility getGraphicRoomPresentationMode() {
        GastroRoomVisibility result = GastroRoomVisibility.NO;
        
        if(isGastroModeEnabled() == true) {
            String value = settings.getString("Application", "IsGraphicRoomPresentationEnabled", "N");
            
            if(value.equalsIgnoreCase("N")) {
                result = GastroRoomVisibility.NO;
            }
            else if(value.equalsIgnoreCase("Y")) {
                result = GastroRoomVisibility.YES_WITH_RECEIPT;
            }
            else if(value.equalsIgnoreCase("YES_NO_RECEIPT")) {
                result = GastroRoomVisibility.YES_NO_RECEIPT;
            }
            else if(value.equalsIgnoreCase("Y_ON_RECEIPT")) {
                result = GastroRoomVisibility.YES_ON_RECEIPT_TAB;
            }
            else if(value.equalsIgnoreCase("YES_NO_RECEIPT_DEF")) {
                result = GastroRoomVisibility.YES_NO_RECEIPT_DEF;
            }
            else if(value.equalsIgnoreCase("Y_ON_RECEIPT_DEF")) {
                result = GastroRoomVisibility.YES_ON_RECEIPT_TAB_DEF;
            }
        }

        return result;
    }
    
    /**
     * Writes the code getGraphicRoomPresentationMode maps back to each constant. The default
     * branch writes "N" for any constant not listed. The value is saved even when gastro mode is
     * off, but it is read back only while gastro mode is on. A null value throws from the switch
     * and is not caught.
     */
    public void setGraphicRoomPresentationMode(GastroRoomVisibility value) {
        try {
            String valueToSave = "N";
            
            switch(value) {
                case NO: valueToSave = "N";  break;
                case YES_WITH_RECEIPT: valueToSave = "Y";  break;
                case YES_NO_RECEIPT: valueToSave = "YES_NO_RECEIPT";  break;
                case YES_ON_RECEIPT_TAB: valueToSave = "Y_ON_RECEIPT";  break;
                case YES_NO_RECEIPT_DEF: valueToSave = "YES_NO_RECEIPT_DEF";  break;
                case YES_ON_RECEIPT_TAB_DEF: valueToSave = "Y_ON_RECEIPT_DEF";  break;

                default: valueToSave = "N";  break;
            }
            
            settings.setString("Application", "IsGraphicRoomPresentationEnabled", valueToSave);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * With gastro mode off, this always returns SEPARATE_TABS_WITH_RECEIPT. With gastro mode on,
     * the stored text is compared, ignoring case, with five enum names, and unknown text also
     * gives SEPARATE_TABS_WITH_RECEIPT.
     */
    public SaleWindowLayout getSaleWindowLayoutProfile() {
        SaleWindowLayout result = SaleWindowLayout.SEPARATE_TABS_WITH_RECEIPT;
    
        if(isGastroModeEnabled() == true) {
            String value = settings.getString("Application", "SaleWindowLayoutProfile", "SEPARATE_TABS_WITH_RECEIPT");
            
            if(value.equalsIgnoreCase("USER")) {
                result = SaleWindowLayout.USER;
            }
            else if(value.equalsIgnoreCase("RECEIPT_TABS")) {
                result = SaleWindowLayout.RECEIPT_TABS;
            }
            else if(value.equalsIgnoreCase("SEPARATE_TABS")) {
                result = SaleWindowLayout.SEPARATE_TABS;
            }
            else if(value.equalsIgnoreCase("RECEIPT_TABS_WITH_RECEIPT")) {
                result = SaleWindowLayout.RECEIPT_TABS_WITH_RECEIPT;
            }
            else if(value.equalsIgnoreCase("SEPARATE_TABS_WITH_RECEIPT")) {
                result = SaleWindowLayout.SEPARATE_TABS_WITH_RECEIPT;
            }
        }
        
        return result;
    }
    
    /**
     * Stores value.toString(), so a read back relies on that text equalling one of the five names
     * the getter checks. Any other constant reads back as SEPARATE_TABS_WITH_RECEIPT. A null value
     * throws NullPointerException, which is not caught.
     */
    public void setSaleWindowLayoutProfile(SaleWindowLayout value) {
        try {
            settings.setString("Application", "SaleWindowLayoutProfile", value.toString());
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * Defaults to true, so the plus tab shows until this is saved as false.
     */
    public boolean isPlusTabActive() {
        return settings.getBoolean("Application", "IsPlusTabActive", true);
    }
    
    public void setPlusTabActive(boolean value) {
        try {
            settings.setBoolean("Application", "IsPlusTabActive", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    public boolean isAskForPrintRwWz() {
        return settings.getBoolean("Application", "AskForPrintRwWz", false);
    }
    
    public void setAskForPrintRwWz(boolean value) {
        try {
            settings.setBoolean("Application", "AskForPrintRwWz", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd zapisu parametru", eSave);
        }
    }
    
    /**
     * Compares case-sensitively with default "Y", so only a stored value other than exactly "Y"
     * turns this off.
     */
    public boolean isKeyInfoOnButton() {
        String rValue = settings.getString("UiNonFood", "KeyInfoOnButton", "Y");
        
        if (rValue.compareTo("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
    
     public void setKeyInfoOnButton(boolean value) {
        try{
            settings.setString("UiNonFood", "KeyInfoOnButton", (value == true ? "Y" : "N"));
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd przy zapisie parametru", eSave);
        }
    }
     
    /**
     * Only an exact "Y" enables it; "y" or a missing key gives false.
     */
    public boolean isAutoOpenDrawerForShift() {
        String rValue = settings.getString("UiNonFood", "AutoOpenDrawerForShift", "N");
        
        if (rValue.compareTo("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
     
    public void setAutoOpenDrawerForShift(boolean value) {
        try{
            settings.setString("UiNonFood", "AutoOpenDrawerForShift", (value == true ? "Y" : "N"));
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd przy zapisie parametru", eSave);
        }
    }
    
    public boolean isAutoFiscalReportOnShiftClose() {
        return settings.getBoolean("Application", "AutoFiscalReportOnShiftClose", false);
    }
     
    /**
     * Unlike most setters, the log message here names the key that failed.
     */
    public void setAutoFiscalReportOnShiftClose(boolean value) {
        try{
            settings.setBoolean("Application", "AutoFiscalReportOnShiftClose", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd przy zapisie parametru AutoFiscalReportOnShiftClose", eSave);
        }
    }
    
    /**
     * Defaults to 17 when unset. The value is neither checked nor clamped, so whatever int the
     * setter wrote, 25 or -1 included, comes back as is.
     */
    public int getAutoFiscalReportOnShiftCloseAfterHour() {
        return settings.getInt("Application", "AutoFiscalReportOnShiftCloseAfterHour", 17);
    }
     
    public void setAutoFiscalReportOnShiftCloseAfterHour(int value) {
        try{
            settings.setInt("Application", "AutoFiscalReportOnShiftCloseAfterHour", value);
        }
        catch(SettingsException eSave) {
            logger.log(Level.INFO, "Błąd przy zapisie parametru AutoFiscalReportOnShiftCloseAfterHour", eSave);
        }
    }
    
    /**
     * Exact "Y" comparison with default "Y", so the drawer is allowed to open unless this is saved
     * as "N".
     */
    public boolean isCashDrawerOpenInTransAllowed() {
        String rValue = settings.getString("UiNonFood", "CashDrawerOpenInTransAllowed", "Y");
        
        if (rValue.compareTo("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * A failed save becomes an AppException. Only the message is carried over, not the original
     * exception as its cause.
     */
    public void setCashDrawerOpenInTransAllowed(boolean value) throws AppException {
        try{
            settings.setString("UiNonFood", "CashDrawerOpenInTransAllowed", (value == true ? "Y" : "N"));
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    /**
     * The getter and setter share the key text "MultiplyPriceCheckAlowed" character for character,
     * so both must change together or stored values stop being found.
     */
    public boolean isMultiplyPriceCheckAllowed() {
        String rValue = settings.getString("UiNonFood", "MultiplyPriceCheckAlowed", "N");
        
        if (rValue.compareTo("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }
     
     /**
      * A SettingsException is caught and dropped with no log or exception, so the caller cannot
      * tell whether the write happened.
      */
     public void setMultiplyPriceCheckAllowed(boolean value) {
        try{
            settings.setString("UiNonFood", "MultiplyPriceCheckAlowed", (value == true ? "Y" : "N"));
        }
        catch(SettingsException eSave) {}
    }

    /**
     * Read-only here; no setter in this class writes this key.
     */
    public boolean isEnterOnProductListPriority() {
        return settings.getBoolean("UiNonFood", "EnterOnProductListPriority", false);
    }
    
    public boolean isFocusableButtons() {
        return settings.getBoolean("UiNonFood", "FocusableButtons", false);
    }
    
    /**
     * Like the other throwing setters, turns a SettingsException into an AppException carrying
     * only its message.
     */
    public void setFocusableButtons(boolean value) throws AppException {
        try{
            settings.setBoolean("UiNonFood", "FocusableButtons", value);
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    public boolean isAlphanumericBarcodeOnReceipt() {
        return settings.getBoolean("UiNonFood", "IsAlphanumericBarcodeOnReceipt", false);
    }
    
    public void setAlphanumericBarcodeOnReceipt(boolean value) throws AppException {
        try{
            settings.setBoolean("UiNonFood", "IsAlphanumericBarcodeOnReceipt", value);
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    public boolean isReceiptShowExtOperatorName() {
        return settings.getBoolean("UiNonFood", "ReceiptShowExtOperatorName", false);
    }
    
    public void setReceiptShowExtOperatorName(boolean value) throws AppException {
        try{
            settings.setBoolean("UiNonFood", "ReceiptShowExtOperatorName", value);
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    /**
     * The getter and setter share the stored key "ReceiptShowCustomerAdress", and any rename must
     * change both.
     */
    public boolean isReceiptShowCustomerAddress() {
        return settings.getBoolean("UiNonFood", "ReceiptShowCustomerAdress", false);
    }
    
    public void setReceiptShowCustomerAddress(boolean value) throws AppException {
        try{
            settings.setBoolean("UiNonFood", "ReceiptShowCustomerAdress", value);
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    /**
     * Defaults to true, unlike the address flag, so customer names show until this is turned off.
     */
    public boolean isReceiptShowCustomerName() {
        return settings.getBoolean("UiNonFood", "ReceiptShowCustomerName", true);
    }
    
    public void setReceiptShowCustomerName(boolean value) throws AppException {
        try{
            settings.setBoolean("UiNonFood", "ReceiptShowCustomerName", value);
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    /**
     * Delegates to the static reader so that instance callers and static callers use the same
     * section, key and default.
     */
    public boolean isMinimarketDocumentNotification() {
        return readMinimarketDocumentNotification(settings);
    }
    
    /**
     * Static so that code holding a ConfigStore2 but no instance of this class reads the same key.
     * Defaults to true when unset.
     */
    public static boolean readMinimarketDocumentNotification(ConfigStore2 settings) {
        return settings.getBoolean("Application", "MinimarketDocumentNotification", true);
    }
    
    /**
     * Static counterpart of the reader. It writes to the store passed in, not to the instance
     * field, and rethrows a failure as AppException with only its message.
     */
    public static void setMinimarketDocumentNotification(ConfigStore2 settings, boolean value) throws AppException {
        try {
            settings.setBoolean("Application", "MinimarketDocumentNotification", value);
        }
        catch(SettingsException eSave) {
            throw new AppException(eSave.getMessage());
        }
    }
    
    /**
     * Delegates to the static reader for the same reason as isMinimarketDocumentNotification. No
     * setter in this class writes this key, and it defaults to false.
     */
    public boolean isShowNipFromShopInfo(){
        return readShowNipFromShopInfo(settings);
    }
    
    public static boolean readShowNipFromShopInfo(ConfigStore2 settings) {
        return settings.getBoolean("Application", "ShowNipFromShopInfo", false);
    }
}
