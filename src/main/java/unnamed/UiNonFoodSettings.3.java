/*
 * Wraps a ConfigStore2 to read and write point-of-sale UI options, mostly in the UiNonFood
 * section, and turns stored strings into booleans, ints, Dimensions and column lists. Boolean
 * flags are stored either through getBoolean/setBoolean or as "Y"/"N" strings. A few flags are
 * kept in Boolean fields that are filled on first read and overwritten by their setters. Composite
 * values such as button sizes are "w/h" strings edited one part at a time. List-column layouts are
 * looked up under a new key first, then an older key, then a legacy user-scoped entry that is
 * migrated forward. Most setters wrap SettingsException in AppException, while the layout ones log
 * the failure instead.
 */
package unnamed;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.logging.Level;

public class UiNonFoodSettings {

    static String appName = "PosAdmin";

    /**
     * Every accessor dereferences this store, so it must be non-null before any instance method is
     * called.
     */
    private ConfigStore2 settings = null;
    /**
     * Used only for INFO-level messages on failures that are swallowed rather than thrown, so it
     * must be non-null whenever those paths run.
     */
    private AppLogger logger = null;

    private String cachedText = "";
    private ImageCache<String, BufferedImage> imageCache = null;
    /**
     * These fields are filled lazily: null means not read yet. Once set, the getter never consults
     * the store again, so changes made to the store by other means are not seen by this instance.
     */
    private Boolean cachedNegativeRemainingStockAllowed = null;
    private Boolean cachedMinimarketNegativeStockAllowed = null;
    private Boolean cachedReceiptStornoItemsVisible = null;
    private Boolean cachedConvertWeighedCodeToShort = null;
    private Boolean cachedReceiptIsBillInCash = null;
    private Boolean cachedReceiptIsPrepaidInCash = null;

    /**
     * Unlike the other setters, a SettingsException here reaches the caller unwrapped.
     */
    public static void setShowNipFromShopInfo(ConfigStore2 settings, boolean value) throws SettingsException {
        settings.setBoolean("Application", "ShowNipFromShopInfo", value);
    }


    /**
     * The static forms take the store as an argument so they can be used without an instance. The
     * instance methods below delegate to them with the held store.
     */
    public static boolean isShowProductImageOnReceipt(ConfigStore2 settings) {
        return settings.getBoolean("UiNonFood", "ShowProductImageOnReceipt", false);
    }

    public boolean isShowProductImageOnReceipt() {
        return isShowProductImageOnReceipt(settings);
    }

    /**
     * The failure is wrapped into an AppException that carries only the message text, so the
     * original exception type and stack are not passed on.
     */
    public static void setShowProductImageOnReceipt(ConfigStore2 settings, boolean value) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "ShowProductImageOnReceipt", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public void setShowProductImageOnReceipt(boolean value) throws AppException {
        setShowProductImageOnReceipt(settings, value);
    }

    /**
     * This flag lives in the MiniMarket section, not in UiNonFood.
     */
    public static boolean isShowProductImageOnMinimarketDoc(ConfigStore2 settings) {
        return settings.getBoolean("MiniMarket", "ShowProductImageOnMinimarketDoc", false);
    }


    public boolean isShowProductImageOnMinimarketDoc() {
        return isShowProductImageOnMinimarketDoc(settings);
    }

    public static void setShowProductImageOnMinimarketDoc(ConfigStore2 settings, boolean value) throws AppException {
        try {
            settings.setBoolean("MiniMarket", "ShowProductImageOnMinimarketDoc", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public void setShowProductImageOnMinimarketDoc(boolean value) throws AppException {
        setShowProductImageOnMinimarketDoc(settings, value);
    }


    public boolean isDoNotCloseReceiptWhenExtOperator() {
        return settings.getBoolean("UiNonFood", "DoNotCloseReceiptWhenExtOperator", false);
    }

    public void setDoNotCloseReceiptWhenExtOperator(boolean value) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "DoNotCloseReceiptWhenExtOperator", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }


    public boolean isCustomerRequired() {
        // The match is exact and case-sensitive: only "Y" gives true, so "y" or any other string,
        // including the default "N" for a missing entry, gives false.
        if (settings.getString("UiNonFood", "CustomerRequired", "N").compareTo("Y") == 0) {
            return true;
        }

        return false;
    }

    public void setCustomerRequired(boolean value) throws AppException {
        try {
            settings.setString("UiNonFood", "CustomerRequired", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public boolean isNegativeRemainingStockAllowed() {
        if (cachedNegativeRemainingStockAllowed == null) {
            // Unlike isCustomerRequired, this match ignores case, so "y" also counts. A missing
            // entry defaults to "Y", so negative stock is allowed unless it is explicitly switched
            // off.
            if (settings.getString("UiNonFood", "NegativeRemainingStockAllowed", "Y").compareToIgnoreCase("Y") == 0) {
                cachedNegativeRemainingStockAllowed = new Boolean(true);
            } else {
                cachedNegativeRemainingStockAllowed = new Boolean(false);
            }
        }

        return cachedNegativeRemainingStockAllowed;
    }

    public void setNegativeRemainingStockAllowed(boolean value) throws AppException {
        try {
            // The cache is updated before the write. If setString throws, this instance keeps
            // reporting the new value while the store still holds the old one.
            cachedNegativeRemainingStockAllowed = new Boolean(value);
            settings.setString("UiNonFood", "NegativeRemainingStockAllowed", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public boolean isNegativeRemainingStockWarning() {
        return settings.getBoolean("UiNonFood", "NegativeRemainingStockWarning", false);
    }

    public void setNegativeRemainingStockWarning(boolean value) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "NegativeRemainingStockWarning", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public boolean isMinimarketNegativeStockAllowed() {
        if (cachedMinimarketNegativeStockAllowed == null) {
            // Same lazy pattern and "Y" default as isNegativeRemainingStockAllowed, but with its
            // own cache field and key.
            if (settings.getString("UiNonFood", "MinimarketNegativeStockAllowed", "Y").compareToIgnoreCase("Y") == 0) {
                cachedMinimarketNegativeStockAllowed = new Boolean(true);
            } else {
                cachedMinimarketNegativeStockAllowed = new Boolean(false);
            }
        }

        return cachedMinimarketNegativeStockAllowed;
    }

    public void setMinimarketNegativeStockAllowed(boolean value) throws AppException {
        try {
            cachedMinimarketNegativeStockAllowed = new Boolean(value);

            settings.setString("UiNonFood", "MinimarketNegativeStockAllowed", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }


    public boolean isConvertWeighedCodeToShort() {
        if (cachedConvertWeighedCodeToShort == null) {
            // Defaults to "N", so the conversion stays off until the key holds "Y" in either case.
            if (settings.getString("UiNonFood", "ConvertWeighedCodeToShort", "N").compareToIgnoreCase("Y") == 0) {
                cachedConvertWeighedCodeToShort = new Boolean(true);
            } else {
                cachedConvertWeighedCodeToShort = new Boolean(false);
            }
        }

        return cachedConvertWeighedCodeToShort;
    }

    public void setConvertWeighedCodeToShort(boolean value) throws AppException {
        try {
            cachedConvertWeighedCodeToShort = new Boolean(value);

            settings.setString("UiNonFood", "ConvertWeighedCodeToShort", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }


    public boolean isReceiptStornoItemsVisible() {
        if (cachedReceiptStornoItemsVisible == null) {
            // Default "N"; the value is cached on first read and refreshed only by
            // setReceiptStornoItemsVisible.
            if (settings.getString("UiNonFood", "ReceiptStornoItemsVisible", "N").compareToIgnoreCase("Y") == 0) {
                cachedReceiptStornoItemsVisible = new Boolean(true);
            } else {
                cachedReceiptStornoItemsVisible = new Boolean(false);
            }
        }

        return cachedReceiptStornoItemsVisible;
    }

    public boolean isReceiptIsBillInCash() {
        if (cachedReceiptIsBillInCash == null) {
            // These two caches are filled from getBoolean rather than from a "Y"/"N" comparison,
            // so the store's own boolean parsing decides the value.
            cachedReceiptIsBillInCash = new Boolean(settings.getBoolean("UiNonFood", "ReceiptIsBillInCash", false));
        }

        return cachedReceiptIsBillInCash;
    }

    public void setReceiptIsBillInCash(boolean value) throws AppException {
        try {
            // Autoboxes the primitive into the cache. As with the other cached flags, the cache
            // changes even if the following write fails.
            cachedReceiptIsBillInCash = value;

            settings.setBoolean("UiNonFood", "ReceiptIsBillInCash", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public boolean isReceiptIsPrepaidInCash() {
        if (cachedReceiptIsPrepaidInCash == null) {
            cachedReceiptIsPrepaidInCash = new Boolean(settings.getBoolean("UiNonFood", "ReceiptIsPrepaidInCash", false));
        }

        return cachedReceiptIsPrepaidInCash;
    }

    public void setReceiptIsPrepaidInCash(boolean value) throws AppException {
        try {
            cachedReceiptIsPrepaidInCash = value;

            settings.setBoolean("UiNonFood", "ReceiptIsPrepaidInCash", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public void setReceiptStornoItemsVisible(boolean value) throws AppException {
        try {
            cachedReceiptStornoItemsVisible = new Boolean(value);

            settings.setString("UiNonFood", "ReceiptStornoItemsVisible", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public int getReceiptItemsRowExtraSize() {
        // Stored as a decimal string. A value that is not a whole number makes the Integer
        // constructor throw NumberFormatException to the caller.
        String size = settings.getString("UiNonFood", "ReceiptItemsRowExtraSize", "3");

        return (new Integer(size)).intValue();
    }

    public int getGastroCommentsRowExtraSize() {
        // The gastro defaults of 16 and 14 follow the same parse rule as the receipt row size.
        String size = settings.getString("UiNonFood", "GastroCommentsRowExtraSize", "16");

        return (new Integer(size)).intValue();
    }

    public int getGastroSetExtraSize() {
        String size = settings.getString("UiNonFood", "GastroSetExtraSize", "14");

        return (new Integer(size)).intValue();
    }


    public void setReceiptItemsRowExtraSize(int value) throws AppException {
        try {
            // Writes the decimal text form, so 5 becomes "5", which the matching getter parses
            // back.
            settings.setString("UiNonFood", "ReceiptItemsRowExtraSize", (new Integer(value)).toString());
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public void setGastroCommentsRowExtraSize(int value) throws AppException {
        try {
            settings.setString("UiNonFood", "GastroCommentsRowExtraSize", (new Integer(value)).toString());
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public void setGastroSetExtraSize(int value) throws AppException {
        try {
            settings.setString("UiNonFood", "GastroSetExtraSize", (new Integer(value)).toString());
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public int getDocumentListExtraSize() {
        String size = settings.getString("UiNonFood", "DocumentListExtraSize", "6");

        return (new Integer(size)).intValue();
    }

    public void setDocumentListExtraSize(int value) throws AppException {
        try {
            settings.setString("UiNonFood", "DocumentListExtraSize", (new Integer(value)).toString());
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public int getSplitLocation() {
        // Fallback used when neither the new int entry nor a parseable legacy user-scoped entry
        // exists.
        int value = 500;
        try {
            // Fast path: when the new entry is present, the method returns at once and the
            // migration below never runs.
            return settings.getInt("UiNonFood", "SplitLocation");
        } catch (SettingsException e) {
            // fall back to the old user-scoped setting, else keep the default
            try {
                // Legacy lookup: a user-scoped value "320" makes value 320, while a non-numeric or
                // missing one leaves 500.
                value = Integer.valueOf(settings.getScopedString("user", "UiNonFood", "SplitLocation"));
            } catch (NumberFormatException ne) {
            } catch (SettingsException ex) {
            }

            try {
                // Stores the chosen value under the new key so the next call takes the fast path.
                // A failed write is ignored and the value is still returned.
                settings.setInt("UiNonFood", "SplitLocation", value);
            } catch (SettingsException ex) {
            }
        }

        return value;
    }

    public void setSplitLocation(int value) {
        try {
            // Writes text that getInt later reads. Failures are logged at INFO instead of thrown,
            // so callers cannot tell whether the value was saved.
            settings.setString("UiNonFood", "SplitLocation", String.valueOf(value));
        } catch (SettingsException e) {
            logger.log(Level.INFO, "Błąd przy zapisie ustawień kolumn", e);
        }
    }

    public boolean isShowLastReceiptInfo() {
        return settings.getBoolean("UiNonFood", "ShowLastReceiptInfo", false);
    }

    public boolean isShowLastReceiptLoyaltyInfo() {
        return settings.getBoolean("UiNonFood", "ShowLastReceiptLoyaltyInfo", false);
    }

    public void setShowLastReceiptLoyaltyInfo(boolean value) throws AppException {
        try {
            settings.setString("UiNonFood", "ShowLastReceiptLoyaltyInfo", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public boolean isCustomerCardWithLetters() {
        return settings.getBoolean("UiNonFood", "CustomerCardWithLetters", false);
    }

    public void setCustomerCardWithLetters(boolean value) throws AppException {
        try {
            settings.setBoolean("UiNonFood", "CustomerCardWithLetters", value);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }


    public void setShowLastReceiptInfo(boolean value) throws AppException {
        try {
            settings.setString("UiNonFood", "ShowLastReceiptInfo", value ? "Y" : "N");
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    /**
     * Returns one slash-separated part of a UiNonFood value, so "170/85" with idx 1 gives "85";
     * the default is used only when the key is missing. On any failure, such as idx beyond the
     * parts, it logs and returns "". That empty result makes the Integer.valueOf in the button
     * getters throw NumberFormatException.
     */
    private String readSubParam(String name, int idx, String defaultValue) {
        String sts = "";
        try {
            String val = settings.getString("UiNonFood", name, defaultValue);
            String[] vals = val.split("/");
            sts = new String(vals[idx]);
        } catch (Exception ex) {
            logger.log(Level.INFO, "Błąd analizy parametru UiNonFood/" + name + "/" + idx, ex);
        }
        return sts;
    }

    /**
     * Replaces one slash-separated part and rewrites the whole value, so a stored "120/90" with
     * idx 0 and value "150" becomes "150/90". When the key is missing, the default supplies the
     * other part, so setting only a width also persists the default height. An idx beyond the
     * parts is caught and logged, and nothing is written. The return value is always "".
     */
    private String writeSubParam(String name, int idx, String value, String defaultValue) {
        String sts = "";
        try {
            String val = settings.getString("UiNonFood", name, defaultValue);
            String[] vals = val.split("/");
            vals[idx] = value;

            String newValue = "";
            for (int cnt = 0; cnt < vals.length; cnt++) {
                if (cnt > 0) {
                    newValue += "/";
                }
                newValue += vals[cnt];
            }
            settings.setString("UiNonFood", name, newValue);
        } catch (Exception ex) {
            logger.log(Level.INFO, "Błąd analizy parametru UiNonFood/" + name + "/" + idx, ex);
        }
        return sts;
    }

    /**
     * Returns an empty array when the entry is missing (without logging) or blank. Otherwise it
     * returns the comma-separated parts, trimmed, in their stored order.
     */
    private String[] readCommaList(String section, String name) {
        String[] vals = new String[0];
        try {
            String val = settings.getRequiredString(section, name);
            if (val.trim().length() != 0) {
                ArrayList<String> valsList = new ArrayList<String>();
                vals = val.split(",");
                for (int cnt = 0; cnt < vals.length; cnt++) {
                    // Entries matching this fixed literal, ignoring case, are dropped. The
                    // comparison runs before trimming, so a copy with surrounding spaces is kept.
                    if(vals[cnt].compareToIgnoreCase("BillbirdPrepaid|Moje doładowania") == 0)
                        continue;
                    valsList.add(vals[cnt].trim());
                }
                vals = new String[valsList.size()];
                vals = valsList.toArray(vals);
            }
        } catch(SettingsException ex){
            //nie znaleziono wpisu - nie wypisujemy bledu
        } catch (Exception ex) {
            logger.log(Level.INFO, "Błąd analizy parametru " + section + "/" + name, ex);
        }
        return vals;
    }

    /**
     * Reports whether the entry exists by reading it with getRequiredString, and writes nothing. A
     * missing entry returns false without logging; other errors are logged and also give false.
     */
    private boolean trySetParam(String section, String name) {
        try {
            settings.getRequiredString(section, name);
            return true;
        } catch(SettingsException ex){
            //nie znaleziono wpisu - nie wypisujemy bledu
        } catch (Exception ex) {
            logger.log(Level.INFO, "Błąd analizy parametru " + section + "/" + name, ex);
        }
        return false;
    }

    /**
     * Joins the values with commas and no escaping, so a value that contains a comma reads back as
     * two entries through readCommaList. An empty array stores "", which readCommaList turns back
     * into an empty array.
     */
    private void writeCommaList(String section, String name, String[] vals) {
        String newValue = "";
        try {
            for (int cnt = 0; cnt < vals.length; cnt++) {
                if (cnt > 0) {
                    newValue += ",";
                }
                newValue += vals[cnt];
            }

            settings.setString(section, name, newValue);
        } catch (Exception ex) {
            logger.log(Level.INFO, "Błąd zapisu parametru " + section + "/" + name, ex);
        }
    }


    //ButtonSizeSpecialFunc     120/90
    //ButtonSizeFirstAidPanel   120/90
    //ButtonSizeRightPanel      170/85
    //ButtonSizeReceiptPanel    0/0
    //ButtonSizeShortcutItems   120/90
    //
    //ReceiptPaymentBtnGap      5/5

    public Dimension getButtonSizeSpecialFunc() {
        // Each part is read separately, so the store is queried twice per call.
        return new Dimension(Integer.valueOf(readSubParam("ButtonSizeSpecialFunc", 0, "120/90")), Integer.valueOf(readSubParam("ButtonSizeSpecialFunc", 1, "120/90")));
    }

    public void setButtonSizeSpecialFuncWidth(Integer width) {
        writeSubParam("ButtonSizeSpecialFunc", 0, width.toString(), "120/90");
    }

    public void setButtonSizeSpecialFuncHeight(Integer height) {
        writeSubParam("ButtonSizeSpecialFunc", 1, height.toString(), "120/90");
    }

    public Dimension getButtonSizeFirstAidPanel() {
        return new Dimension(Integer.valueOf(readSubParam("ButtonSizeFirstAidPanel", 0, "120/90")), Integer.valueOf(readSubParam("ButtonSizeFirstAidPanel", 1, "120/90")));
    }

    public void setButtonSizeFirstAidPanelWidth(Integer width) {
        writeSubParam("ButtonSizeFirstAidPanel", 0, width.toString(), "120/90");
    }

    public void setButtonSizeFirstAidPanelHeight(Integer height) {
        writeSubParam("ButtonSizeFirstAidPanel", 1, height.toString(), "120/90");
    }

    public Dimension getButtonSizeRightPanel() {
        return new Dimension(Integer.valueOf(readSubParam("ButtonSizeRightPanel", 0, "170/85")), Integer.valueOf(readSubParam("ButtonSizeRightPanel", 1, "170/85")));
    }

    public void setButtonSizeRightPanelWidth(Integer width) {
        writeSubParam("ButtonSizeRightPanel", 0, width.toString(), "170/85");
    }

    public void setButtonSizeRightPanelHeight(Integer height) {
        writeSubParam("ButtonSizeRightPanel", 1, height.toString(), "170/85");
    }

    public Dimension getButtonSizeReceiptPanel() {
        // With the "0/0" default, an unset receipt panel yields a zero-size Dimension.
        return new Dimension(Integer.valueOf(readSubParam("ButtonSizeReceiptPanel", 0, "0/0")), Integer.valueOf(readSubParam("ButtonSizeReceiptPanel", 1, "0/0")));
    }

    public void setButtonSizeReceiptPanelWidth(Integer width) {
        writeSubParam("ButtonSizeReceiptPanel", 0, width.toString(), "0/0");
    }

    public void setButtonSizeReceiptPanelHeight(Integer height) {
        writeSubParam("ButtonSizeReceiptPanel", 1, height.toString(), "0/0");
    }

    public Dimension getButtonSizeShortcutItems() {
        return new Dimension(Integer.valueOf(readSubParam("ButtonSizeShortcutItems", 0, "120/90")), Integer.valueOf(readSubParam("ButtonSizeShortcutItems", 1, "120/90")));
    }

    public void setButtonSizeShortcutItemsWidth(Integer width) {
        writeSubParam("ButtonSizeShortcutItems", 0, width.toString(), "120/90");
    }

    public void setButtonSizeShortcutItemsHeight(Integer height) {
        writeSubParam("ButtonSizeShortcutItems", 1, height.toString(), "120/90");
    }

    public int getReceiptPaymentBtnGapWidth() {
        // Gap values are returned as separate ints rather than as a Dimension.
        return Integer.valueOf(readSubParam("ReceiptPaymentBtnGap", 0, "5/5"));
    }

    public int getReceiptPaymentBtnGapHeight() {
        return Integer.valueOf(readSubParam("ReceiptPaymentBtnGap", 1, "5/5"));
    }

    public void setReceiptPaymentBtnGapWidth(Integer width) {
        writeSubParam("ReceiptPaymentBtnGap", 0, width.toString(), "5/5");
    }

    public void setReceiptPaymentBtnGapHeight(Integer height) {
        writeSubParam("ReceiptPaymentBtnGap", 1, height.toString(), "5/5");
    }

    /**
     * The def argument is not consulted here. A missing key surfaces as SettingsException so that
     * getColumns can try its fallbacks.
     */
    private String[] readColumns(String colKey, String[] def) throws SettingsException {
        String key = "Columns" + colKey;
        return settings.getStringArray("UiNonFood", key);
    }

    /**
     * Second lookup step: it tries the key built from the enum name without the New suffix, then
     * the legacy user-scoped entry, then def.
     */
    private String[] readColumnsOrLegacy(ListColumnType colKey, String[] def) {
	String key = "Columns" + colKey.toString();

	try {
	    return settings.getStringArray("UiNonFood", key);
	} catch (SettingsException ex) {
	    // migrate the columns from the old configuration
	    try {
		String[] cols = readLegacyColumns(colKey);
		// Migration writes to the ...New key through setColumns, so later calls find it at the
		// first lookup. A failed write is only logged, and the parsed columns are still returned.
		setColumns(colKey, cols);
		return cols;
	    } catch (SettingsException e) {
		// This also covers enum values that have no legacy key, because readLegacyColumns throws
		// SettingsException for them.
		return def;
	    }
	}
    }

    /**
     * Lookup order for each list is Columns<Name>New, then Columns<Name>, then the legacy entry
     * (migrated forward), then def. Any enum value without a case here returns def directly.
     */
    public String[] getColumns(ListColumnType colKey, String[] def) {

        switch (colKey) {
            case CustomerList:

                try {
                    return readColumns("CustomerListNew", def);

                } catch (SettingsException ex) {
                    return readColumnsOrLegacy(ListColumnType.CustomerList, def);
                }

            case ItemList:
                try {
                    return readColumns("ItemListNew", def);

                } catch (SettingsException ex) {
                    return readColumnsOrLegacy(ListColumnType.ItemList, def);
                }

            case ReceiptItemList:
                try {
                    return readColumns("ReceiptItemListNew", def);

                } catch (SettingsException ex) {
                    return readColumnsOrLegacy(ListColumnType.ReceiptItemList, def);
                }

            case ReceiptPositions:
                try {
                    return readColumns("ReceiptPositionsNew", def);

                } catch (SettingsException ex) {
                    return readColumnsOrLegacy(ListColumnType.ReceiptPositions, def);
                }
        }

        return def;

    }

    /**
     * Each list had its own legacy user-scoped key and label set. The parsers below rename old
     * column labels to the current ones.
     */
    private String[] readLegacyColumns(ListColumnType col) throws SettingsException {
	switch (col) {
            case CustomerList:
        	return parseCustomerColumns(settings.getScopedString("user", "UiNonFood", "KlientParam"));
	    case ItemList:
		return parseLegacyItemColumns(settings.getScopedString("user", "UiNonFood", "TestParam"));
            case ReceiptItemList:
		return parseItemListColumns(settings.getScopedString("user", "UiNonFood", "ProductListColumnSizes"));

            case ReceiptPositions:
                return parsePositionColumns(settings.getScopedString("user", "UiNonFood", "ColumnSizes"));

	    default:
		throw new SettingsException("Kolumna \"" + col.toString() + "\" nie była zapisywana w starej koniguracji");
	}
    }

    private String[] parsePositionColumns(String value){
        String[] keys = new String[]{"Ilosc", "Wartosc"};
        String[] names = new String[]{"Ilość", "Wartość"};
        return mapColumnNames(value, keys, names, "[|]", "/");
    }

    private String[] parseItemListColumns(String value) {
	// The legacy receipt item list named its columns by position, so the index strings "0" to "8"
	// are mapped to names.
	String[] keys = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8"};
	String[] colNames = new String[]{"Nazwa", "Cena detaliczna", "Stawka Vat", "Jednostka", "Asortyment",  "Kod", "Cena hurtowa", "Cena nocna", "Cena dodatkowa"};
	
	return mapColumnNames(value, keys, colNames, "[|]", "/");
    }

    private String[] parseLegacyItemColumns(String value) {
	String[] keys = new String[]{ "Cena det.", "St. vat", "Jm", "Asort", "Cena hrt.", "Cena noc.", "Cena dod."};
	String[] names = new String[]{"Cena detaliczna", "Stawka Vat", "Jednostka", "Asortyment", "Cena hurtowa", "Cena nocna", "Cena dodatkowa"};

	return mapColumnNames(value, keys, names, "[|]", "/");
    }

    private String[] parseCustomerColumns(String value) {
        String[] keys = new String[]{"Telefonu"};
        String[] names = new String[]{"Nr telefonu"};
        return mapColumnNames(value, keys, names, "[|]", "/");
    }

    /**
     * Splits value into entries on mainSeparator and each entry into a name and a width on
     * nameListSeparator, keeping only entries with exactly two parts. A name equal to keys[i],
     * ignoring case, is replaced by names[i], and unmatched names pass through. For example, an
     * entry that splits into "St. vat" and "60" becomes "Stawka Vat/60".
     */
    private String[] mapColumnNames(String value, String[] keys, String[] names, String mainSeparator, String nameListSeparator) {

	// keys and names are parallel arrays; this check only fires when assertions are enabled.
	assert keys.length == names.length;

	String[] cols = CharsetCode.split(value, mainSeparator);

	ArrayList<String> colsList = new ArrayList<String>();
	for (String col : cols) {
	    String[] cc = CharsetCode.split(col, nameListSeparator);
	    if (cc.length == 2) {
		String name = cc[0].trim();
		String width = cc[1].trim();

		for (int i = 0; i < keys.length; i ++) {
		    if (name.equalsIgnoreCase(keys[i])) {
			name = names[i];
			break;
		    }
		}

		// The output always uses "/" as its separator, whatever nameListSeparator was.
		colsList.add(name + "/" + width);
	    }
	}

	String[] newKeys = new String[colsList.size()];
	for (int i = 0; i < newKeys.length; i ++) { newKeys[i] = colsList.get(i);
	}

	return newKeys;
    }

    /**
     * The key is "Columns" + colKey; failures are logged, not thrown.
     */
    private void writeColumns(String colKey,  String[] colsValues) {
        String key = "Columns" + colKey;
        try {
            settings.setStringArray("UiNonFood", key, colsValues);
        } catch (SettingsException e) {
            logger.log(Level.INFO, "Błąd przy zapisie ustawień kolumn wykazu", e);

        }
    }

    /**
     * Writes only to the ...New keys, which getColumns checks first. Enum values without a case
     * here are ignored.
     */
    public void setColumns(ListColumnType colKey,  String[] colsValues) {

        switch (colKey) {
            case CustomerList:
                writeColumns("CustomerListNew", colsValues);
                break;

            case ItemList:
                writeColumns("ItemListNew", colsValues);
                break;

            case ReceiptItemList:
                writeColumns("ReceiptItemListNew", colsValues);
                break;

            case ReceiptPositions:
                writeColumns("ReceiptPositionsNew", colsValues);
                break;
        }
    }
    public void setDefaultSearchColumn(ListColumnType key, String col){
        String colKey = getSearchByColumnKey(key);

        try {
            settings.setString("UiNonFood", colKey, col);
        } catch (SettingsException e) {
            logger.log(Level.INFO, "Błąd przy zapisie domyślnej kolumny na liście kontrahentów", e);
        }
    }

    /**
     * Returns "" for enum values not listed here, so the setter and getter then use an empty key
     * name.
     */
    private String getSearchByColumnKey(ListColumnType key){
        String colKey = "";
        switch (key){
            case CustomerList:
                colKey = "ColumnsCustomerListNewSearchBy";
              break;

            case ItemList:
                colKey = "ColumnsItemListNewSearchBy";
                break;

            case ReceiptItemList:
                colKey = "ColumnsReceiptItemListNewSearchBy";

                break;

            case ReceiptPositions:
                colKey = "ColumnsReceiptPositionsNewSearchBy";
                break;
        }
        return colKey;
    }


    public String getDefaultSearchColumn(ListColumnType key){
        String colKey = getSearchByColumnKey(key);
        // Returns an empty string when no search column has been saved.
        return settings.getString("UiNonFood", colKey, "");
    }

    public String getPrice1Name(){
        // The default is the display name used when the Product section has no entry; the other
        // price names work the same way.
        return settings.getString("Product", "Price1Name", "Cena detaliczna");
    }
    public void setPrice1Name(String name) throws AppException {
        try {
            settings.setString("Product", "Price1Name", name);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }


    public String getProductImageUrl(){
        // Returns an empty string when unset; this key is read from the Application section.
        return settings.getString("Application", "ProductImageUrl", "");
    }
    public void setProductImageUrl(String url) throws AppException {
        try {
            settings.setString("Application", "ProductImageUrl", url);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }


    public String getPrice2Name(){
        return settings.getString("Product", "Price2Name", "Cena hurtowa");
    }
    public void setPrice2Name(String name) throws AppException {
        try {
            settings.setString("Product", "Price2Name", name);
        } catch (SettingsException e) {
            throw new AppException(e.getMessage());
        }
    }

    public String getPrice3Name(){
        return settings.getString("Product", "Price3Name", "Cena nocna");
    }

}
