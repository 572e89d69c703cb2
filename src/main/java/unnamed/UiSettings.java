/*
 * Reads and writes display and back-office options through one ConfigStore2, mostly in the
 * MiniMarket and UiNonFood sections, with a default for every read. Some flags are stored as the
 * text Y or N and compared exactly, others go through the store's getBoolean and setBoolean. Fonts
 * are kept as name/style/size text: parseFont turns it into a Font scaled by the FontScaleFactor
 * percentage, and fontToString writes the same form back. Button lists are numbered keys Button0,
 * Button1 and so on, read until the first missing one. Column layouts for document lists are
 * picked by a numeric list type. No state is kept besides the injected store and logger, so each
 * getter reads the store again on every call.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ConfigList;

public class UiSettings {

    /**
     * Set only by the constructor; every getter and setter reads or writes through it.
     */
    private ConfigStore2 settings = null;
    /**
     * Used only to report write failures at INFO level by the setters that log instead of
     * throwing.
     */
    private AppLogger logger = null;

    /**
     * Package-private, so only code in package unnamed can build an instance and choose its store.
     */
    UiSettings(ConfigStore2 settings, AppLogger logger) {
        this.settings = settings;
        this.logger = logger;
    }

    /** The lines' items are reported to the cashier events (Receipt/CashierEvents). */
    public boolean isCashierEvents() {
        // The comparison is exact and case-sensitive: only the value Y turns the option on, while
        // y, yes or a missing key (default N) all give false.
        return settings.getString("Receipt", "CashierEvents", "N").compareTo("Y") == 0;
    }

    /** A committed line adds the lines that its product brings with it (Receipt/LinkedItems). */
    public boolean isLinkedItems() {
        return settings.getString("Receipt", "LinkedItems", "N").compareTo("Y") == 0;
    }

    /** Whether the header of a customer order may be edited in the list of customer orders. */
    public boolean isCustomerOrderHeaderEditable() {
        // Unlike the neighbouring flags, the default is Y, so headers stay editable until the key
        // is set to something else.
        return settings.getString("MiniMarket", "CustomerOrderHeaderEditable", "Y").compareTo("Y") == 0;
    }

    /**
     * Whether customer orders are taken offline: a waiting order without an external order may
     * then have its prices changed when it is opened.
     */
    public boolean isOfflineOrdersEnabled() {
        return settings.getString("MiniMarket", "OfflineOrders", "N").compareTo("Y") == 0;
    }

    /**
     * Funkcja określa czy używać wirtualnej klawiatury w UiNonFood
     */
    public boolean isUseVirtualKeyboard() {
        // Read from the UiNonFood section, whereas the alphanumeric barcode option below is read
        // from MiniMarket.
        String ret = settings.getString("UiNonFood", "UseVirtualKeyboard", "N");
        return ret.compareTo("Y") == 0;
    }

    public boolean isVirtualKeyboardBarcodeAlphanumeric() {
        return settings.getString("MiniMarket", "VirtualKeyboardBarcodeAlphanumeric", "N").compareTo("Y") == 0;
    }

    /**
     * Funkcja określa zmienną nazwę 1 ceny
     *
     * @return String
     */
    public String getPrice1Name() {
        // The default name comes from the message bundle, so it follows the bundle's locale when
        // the key is absent; a stored value is returned as is, whatever the locale.
        return settings.getString("Product", "Price1Name", Messages.getBundle().getString("TUiConfig.Cena_detaliczna"));
    }

    /**
     * Funkcja określa zmienną nazwę 2 ceny
     *
     * @return String
     */
    public String getPrice2Name() {
        // Same pattern as getPrice1Name, with its own key and bundle entry.
        return settings.getString("Product", "Price2Name", Messages.getBundle().getString("TUiConfig.Cena_hurtowa"));
    }

    /**
     * Funkcja określa zmienną nazwę 3 ceny
     *
     * @return String
     */
    public String getPrice3Name() {
        return settings.getString("Product", "Price3Name", Messages.getBundle().getString("TUiConfig.Cena_nocna"));
    }

    /**
     * Funkcja określa zmienną nazwę 4 ceny
     *
     * @return String
     */
    public String getPrice4Name() {
        return settings.getString("Product", "Price4Name", Messages.getBundle().getString("TUiConfig.Cena_dodatkowa"));
    }

    /**
     * Funkcja określa rodzaj czcionki najważniejszego przycisku
     *
     * @return Font
     */
    public Font getPrimaryButtonFont() {
        // The default also passes through parseFont and is scaled, e.g. at FontScaleFactor 150 the
        // size 13 becomes 1950 / 100 = 19.
        return parseFont(settings.getString("UiNonFood", "PrimaryButtonFont", "Tahoma/bold/13"));
    }

    /**
     * Accepts only name/style/size text, e.g. Tahoma/bold/13; the local values hold the fallback
     * parts until the text is split.
     */
    private Font parseFont(String fontDesc) {
        String fontName = "Default";
        int fontStyle = Font.PLAIN;
        int fontSize = 12;

        // A name that itself contains a slash, or any missing or extra part, changes the part
        // count and leads to the fallback.
        String[] sa = fontDesc.split("/");
        // Any count other than three goes to the else branch, which returns Default, plain, 12
        // without applying the scale factor.
        if (sa.length == 3) {
            fontName = sa[0];

            // The style word is matched ignoring case, so Bold and BOLD both work; an unknown word
            // leaves the style plain.
            if (sa[1].compareToIgnoreCase("PLAIN") == 0) {
                fontStyle = Font.PLAIN;
            } else if (sa[1].compareToIgnoreCase("BOLD") == 0) {
                fontStyle = Font.BOLD;
            } else if (sa[1].compareToIgnoreCase("ITALIC") == 0) {
                fontStyle = Font.ITALIC;
            } else if (sa[1].compareToIgnoreCase("BOLDITALIC") == 0) {
                // The two style bits are combined, giving the same value fontToString recognises
                // as bolditalic.
                fontStyle = Font.BOLD | Font.ITALIC;
            }

            // A size that is not an integer throws NumberFormatException out of parseFont and thus
            // out of every font getter.
            fontSize = new Integer(sa[2]).intValue();

            int scaleFactor = getFontScaleFactor();
            // Multiplying before dividing truncates only once: 12 at 125 gives 1500 / 100 = 15,
            // and 13 at 90 gives 1170 / 100 = 11.
            fontSize = (fontSize * scaleFactor) / 100;
        } else {
            return new Font("Default", Font.PLAIN, 12);
        }

        Font f = new Font(fontName, fontStyle, fontSize);
        return f;
    }

    /**
     * Builds the "name/style/size" form that parseFont reads. A combined bold and italic style
     * is written as "name/bolditalic/size".
     */
    private String fontToString(Font font) {
        String ret = "";
        String name = font.getName();
        name += "/";
        // Only these four style values are named; any other leaves the middle part empty, and
        // parseFont reads an empty style as plain.
        switch (font.getStyle()) {
            case Font.PLAIN:
                name += "plain";
                break;
            case Font.ITALIC:
                name += "italic";
                break;
            case Font.BOLD:
                name += "bold";
                break;
            case Font.BOLD | Font.ITALIC:
                name += "bolditalic";
                break;
            default:
                break;
        }
        name += "/";
        // The size is the Font's integer point size, so the result looks like Tahoma/bold/13.
        name += font.getSize();
        return name;
    }


    /**
     * Wskaźnik skalowania czcionek (w procentach)
     *
     * @return int
     */
    public int getFontScaleFactor() {
        // Read again on every font built, so a changed value affects the next font without a
        // restart.
        String ret = settings.getString("UiNonFood", "FontScaleFactor", "100");
        // A value that is not an integer throws NumberFormatException here and out of every caller
        // of parseFont.
        int scaleFactor = new Integer(ret).intValue();
        return scaleFactor;
    }

    /**
     * Funkcja określa rodzaj czcionki tabel
     *
     * @return Font
     */
    public Font getTableFont() {
        // Like the other UiNonFood font getters, only the key and the default description differ;
        // scaling is the same.
        return parseFont(settings.getString("UiNonFood", "TableFont", "Tahoma/plain/12"));
    }

    /**
     * Funkcja określa rodzaj czcionki etykiet
     *
     * @return Font
     */
    public Font getLabelFont() {
        return parseFont(settings.getString("UiNonFood", "LabelFont", "Tahoma/plain/12"));
    }

    /**
     * Funkcja określa rodzaj czcionki okienek tekstowych
     *
     * @return Font
     */
    public Font getTextFieldFont() {
        // The default size here is 14, one more than the other fonts' defaults.
        return parseFont(settings.getString("UiNonFood", "TextFieldFont", "Tahoma/plain/14"));
    }

    public Color getLightGrayColor() {
        return Color.LIGHT_GRAY;
    }

    /**
     * Czy pokazywać nazwy poszczególnych paneli
     *
     * @return boolean
     */
    public boolean isShowPanelNames() {
        return settings.getBoolean("UiNonFood", "ShowPanelNames", false);
    }

    public boolean isOriginalQuantityInCorrection() {
        // The key is spelled OrginalQuantityInCorrection; the setter uses the same spelling, and
        // both must stay identical.
        return settings.getBoolean("MiniMarket", "OrginalQuantityInCorrection", false);
    }

    /**
     * Only the message of the SettingsException is carried into SettingsWriteException, not the
     * exception itself.
     */
    public void setOriginalQuantityInCorrection(boolean b) throws SettingsWriteException {
        try {
            settings.setBoolean("MiniMarket", "OrginalQuantityInCorrection", b);
        } catch (SettingsException e) {
            throw new SettingsWriteException(e.getMessage());
        }
    }

    public boolean isMpDeliveryDateEditable() {
        return settings.getBoolean("MiniMarket", "MPTylkoDataDostawyEdytowalna", false);
    }

    /**
     * Wartosc parametru odpowiada za edytowalnosc daty dostawy podczas przyjmowania dostawy
     * wewnetrznej
     *
     * @return boolean
     */
    public boolean isEditableDeliveryDateWhenAcceptingDeliveryInternal() {
        return settings.getBoolean("MiniMarket", "EditableDeliveryDateWhenAcceptingDeliveryInternal", false);
    }

    public void setEditableDeliveryDateWhenAcceptingDeliveryInternal(boolean b) throws SettingsWriteException {
        try {
            settings.setBoolean("MiniMarket", "EditableDeliveryDateWhenAcceptingDeliveryInternal", b);
        } catch (SettingsException e) {
            throw new SettingsWriteException(e.getMessage());
        }
    }

    /**
     * The matching getter defaults to true, so the total is shown until this is first set to
     * false.
     */
    public void setShowTotalAdditionInInventory(boolean b) throws SettingsWriteException {
        try {
            settings.setBoolean("MiniMarket", "ShowTotalAdditionInInventory", b);
        } catch (SettingsException e) {
            throw new SettingsWriteException(e.getMessage());
        }
    }

    public boolean isInventoryReadLotByAutomaton() {
        return settings.getBoolean("MiniMarket", "InventoryReadLotByAutomaton", false);
    }

    /** A product added to a delivery correction without a default lot gets one: [MiniMarket] AutoLot. */
    public boolean isAutoLotEnabled() {
        return settings.getBoolean("MiniMarket", "AutoLot", false);
    }

    public boolean isEditableStatusInternalOrder() {
        return settings.getBoolean("MiniMarket", "EditableStatusInternalOrder", false);
    }

    public boolean isShowTotalAdditionInInventory() {
        // Default true: a store that lacks the key shows the total.
        return settings.getBoolean("MiniMarket", "ShowTotalAdditionInInventory", true);
    }

    public void setWeightSupportOnDocuments(boolean b) throws SettingsWriteException {
        try {
            settings.setBoolean("MiniMarket", "WeightSupportOnDocuments", b);
        } catch (SettingsException e) {
            throw new SettingsWriteException(e.getMessage());
        }
    }

    public boolean isWeightSupportOnDocuments() {
        return settings.getBoolean("MiniMarket", "WeightSupportOnDocuments", false);
    }

    /**
     * The stored key has an Is prefix that the getter below also uses.
     */
    public void setInventoryDefaultTypeFull(boolean b) throws SettingsWriteException {
        try {
            settings.setBoolean("MiniMarket", "IsInventoryDefaultTypeFull", b);
        } catch (SettingsException e) {
            throw new SettingsWriteException(e.getMessage());
        }
    }

    public boolean isInventoryDefaultTypeFull() {
        return settings.getBoolean("MiniMarket", "IsInventoryDefaultTypeFull", false);
    }

    public int getInventoryPriceLevel() {
        // No setter for this key is defined here, so the value can only come from the store
        // itself.
        return settings.getInt("MiniMarket", "InventoryPriceLevel", 1);
    }

    public boolean isInventoryCellDifferenceColoring() {
        return settings.getBoolean("MiniMarket", "InventoryCellDifferenceColoring", true);
    }

    public void setInventoryCellDifferenceColoring(boolean b) throws SettingsWriteException {
        try {
            settings.setBoolean("MiniMarket", "InventoryCellDifferenceColoring", b);
        } catch (SettingsException e) {
            throw new SettingsWriteException(e.getMessage());
        }
    }

    public boolean isAskOfInventoryFrozenFilePath() {
        return settings.getBoolean("MiniMarket", "AskOfInventoryFrozenFilePath", false);
    }

    public void setAskOfInventoryFrozenFilePath(boolean b) throws SettingsWriteException {
        try {
            settings.setBoolean("MiniMarket", "AskOfInventoryFrozenFilePath", b);
        } catch (SettingsException e) {
            throw new SettingsWriteException(e.getMessage());
        }
    }

    public boolean isPriceFifoInThePriceStore() {
        return settings.getBoolean("MiniMarket", "IsPriceFifoInThePriceStore", false);
    }

    public void setLabelPrintingOnDocuments(boolean b) throws SettingsWriteException {
        try {
            settings.setBoolean("MiniMarket", "LabelPrintingOnDocuments", b);
        } catch (SettingsException e) {
            throw new SettingsWriteException(e.getMessage());
        }
    }

    public boolean isLabelPrintingOnDocuments() {
        return settings.getBoolean("MiniMarket", "LabelPrintingOnDocuments", true);
    }

    public boolean isVatFromVatChangeDocument() {
        // The key is GetVatFromVatChangeDocument, which differs from the method name; search the
        // store by the key.
        return settings.getBoolean("MiniMarket", "GetVatFromVatChangeDocument", false);
    }

    /**
     * The key is the table name plus Columns, e.g. Orders gives OrdersColumns in MiniMarket. A
     * failed write is only logged with the table name appended, so callers cannot tell it was
     * lost.
     */
    public void saveColumns(String tableName, final String[] columns) {
        String key = tableName + "Columns";
        try {
            settings.setStringArray("MiniMarket", key, columns);
        } catch (SettingsException e) {
            logger.log(Level.INFO, Messages.getBundle().getString("TUiConfig.Blad_przy_zapisie_ustawien_kolumn") + tableName, e);
        }
    }

    public String[] loadColumns(String tableName, final String[] defaultColumns) {
        String key = tableName + "Columns";
        return settings.getStringArray("MiniMarket", key, defaultColumns);
    }

    /** The stored columns of the list of the id, none when none are stored. */
    public String[] loadColumns(String id) {
        // An empty array is the default, so a missing key returns zero columns rather than null.
        return loadColumns(id, new String[0]);
    }

    /**
     * Same as saveColumns(tableName, columns) with the arguments the other way round; the
     * differing parameter types select the overload.
     */
    public void saveColumns(String[] columns, String id) {
        saveColumns(id, columns);
    }

    /** Whether the back office's menu tree opens with all its branches expanded. */
    public boolean isMenuExpanded() {
        return settings.getBoolean("MiniMarket", "MenuExpanded", false);
    }

    /**
     * getRequiredString throws when the key is absent, so the result is false both when no layout
     * is stored and when removeKey fails, and true only after a removal.
     */
    public boolean removeColumns(String tableName) {
        try {
            String key = tableName + "Columns";
            settings.getRequiredString("MiniMarket", key);
            settings.removeKey("MiniMarket", key);
        } catch (SettingsException e) {
            return false;
        }
        return true;
    }

    public boolean isInventoryTabBlocked() {
        return settings.getBoolean("MiniMarket", "InventoryTabBlocked", false);
    }

    public void setInventoryTabBlocked(boolean b) throws SettingsWriteException {
        try {
            settings.setBoolean("MiniMarket", "InventoryTabBlocked", b);
        } catch (SettingsException e) {
            throw new SettingsWriteException(e.getMessage());
        }
    }

    public String[] getMiniMarketButtons() {
        return loadButtons("MiniMarketButtons");
    }

    public String[] getReportsButtons() {
        // The section name ReaportsButtons is shared with setReportsButtons and
        // getReportsFirstLayerForPosTab, so all three must use this spelling.
        return loadButtons("ReaportsButtons");
    }

    /**
     * Reads Button0, Button1 and so on from the named section until the first read that throws. A
     * gap ends the list, e.g. Button0, Button1 and Button3 give two entries, and an empty section
     * gives an empty array.
     */
    public String[] loadButtons(String name) {
        int n = 0;
        boolean ext = false;
        java.util.ArrayList<String> buttons = new java.util.ArrayList<String>();

        // The loop ends only through the exception, whether the key is missing or the read fails
        // for another reason.
        while (!ext) {
            String value = "";
            String key = "Button" + (new Integer(n)).toString();
            try {
                String temp = settings.getRequiredString(name, key);
                buttons.add(temp);
            } catch (SettingsException e) {
                ext = true;
            }
            ++n;
        }
        String[] ba = buttons.toArray(new String[buttons.size()]);
        return ba;
    }

    public void setMiniMarketButtons(String[] buttons) {
        saveButtons(buttons, "MiniMarketButtons");
    }

    public void removeMiniMarketButtons(String[] buttons) {
        // Only the array's length is used: Button0 up to Button(length - 1) are removed, whatever
        // the entries contain.
        removeButtons(buttons, "MiniMarketButtons");
    }


    public void setReportsButtons(String[] buttons) {
        saveButtons(buttons, "ReaportsButtons");
    }

    /**
     * Writes Button0 onward in array order and ignores a failed write of one key. Keys beyond
     * buttons.length are left as they are, so loadButtons still returns any that follow without a
     * gap; removeButtons with the old list's length clears them first.
     */
    public void saveButtons(String[] buttons, String name) {
        for (int n = 0; n < buttons.length; ++n) {
            String value = "";
            String key = "Button" + (new Integer(n)).toString();
            try {
                settings.setString(name, key, buttons[n]);
            } catch (SettingsException e) {
            }
        }
    }

    public void removeButtons(String[] buttons, String name) {
        for (int n = 0; n < buttons.length; ++n) {
            String key = "Button" + (new Integer(n)).toString();
            try {
                settings.removeKey(name, key);
            } catch (SettingsException e) {
            }
        }
    }

    /**
     * Funkcja zwraca nazwę pierwszej warstwy przycisków
     *
     * @return String
     */
    public String getMiniMarketFirstLayerForPosTab() {
        // This key shares the section with the ButtonN keys but does not match their pattern, so
        // loadButtons never reads it; a missing key gives the literal pierwsza.
        try {
            return settings.getRequiredString("MiniMarketButtons", "FirstLayerForPosTab");
        } catch (SettingsException e) {
        }
        return "pierwsza";
    }

    public String getReportsFirstLayerForPosTab() {
        try {
            return settings.getRequiredString("ReaportsButtons", "FirstLayerForPosTab");
        } catch (SettingsException e) {
        }
        return "pierwsza";
    }

    /**
     * A missing key here gives TenDokument, not the value used by the PosTab layer getters.
     */
    public String getMiniMarketFirstLayerForMenu() {
        try {
            return settings.getRequiredString("MiniMarketButtons", "FirstLayerForMenu");
        } catch (SettingsException e) {
        }
        return "TenDokument";
    }

    /**
     * The four getColumn methods must stay in step: for each list type they return the same number
     * of entries, four for 1008, 1011 and -1, three for any other value. The 1011 titles are
     * literals, not bundle entries.
     */
    public String[] getColumnTitles(int what) {
        if (what == 1008) {
            return new String[]{Messages.getBundle().getString("TUiConfig.Nr_dokumentu"), Messages.getBundle().getString("TUiConfig.Czas_wystawienia"), Messages.getBundle().getString("TUiConfig.Typ_korekty"), Messages.getBundle().getString("TUiConfig.Informacje_dodatkowe")};
        } else if (what == 1011) {
            return new String[]{"Nazwa", "Od", "Do", "Kontrahent"};
        } else if (what == -1) {
            return new String[]{Messages.getBundle().getString("TUiConfig.Nr_dokumentu"), Messages.getBundle().getString("TUiConfig.Czas_wystawienia"), Messages.getBundle().getString("TUiConfig.Data_modyfikacji"), Messages.getBundle().getString("TUiConfig.Informacje_dodatkowe")};
        } else {
            return new String[]{Messages.getBundle().getString("TUiConfig.Nr_dokumentu"), Messages.getBundle().getString("TUiConfig.Czas_wystawienia"), Messages.getBundle().getString("TUiConfig.Informacje_dodatkowe")};
        }
    }

    public int[] getColumnWidths(int what) {
        // For type 1011 the widths add up to 450, with the last column three times the others.
        if (what == 1008)
            return new int[]{150, 150, 150, 150};
        else if (what == 1011)
            return new int[]{75, 75, 75, 225};
        else if (what == -1)
            return new int[]{150, 150, 150, 150};
        else
            return new int[]{150, 150, 150};
    }

    public String[] getColumnNames(int what) {
        // These names are paired by position with the titles and widths for the same list type.
        if (what == 1008)
            return new String[]{"DocNumber", "ReceiptDate", "Description", "Additional"};
        else if (what == 1011)
            return new String[]{"Name", "ContractStart", "ContractEnd", "Customer"};
        else if (what == -1)
            return new String[]{"DocNumber", "ReceiptDate", "LastUpdate", "Additional"};
        else
            return new String[]{"DocNumber", "ReceiptDate", "Additional"};
    }

    public int[] getColumnAlignments(int what) {
        // Every column gets the value 2; only the array length changes with the list type.
        if (what == 1008)
            return new int[]{2, 2, 2, 2};
        else if (what == 1011)
            return new int[]{2, 2, 2, 2};
        else if (what == -1)
            return new int[]{2, 2, 2, 2};
        else
            return new int[]{2, 2, 2};
    }

    /**
     * Starts with the five-column default; each later if replaces it, giving six columns for 1001,
     * 1012 and 1006. Some titles in those branches are literals rather than bundle entries.
     */
    public String[] getExtendedColumnTitles(int what) {
        String[] ret = new String[]{Messages.getBundle().getString("TUiConfig.Nr_dokumentu"), Messages.getBundle().getString("TUiConfig.Czas_wystawienia"), Messages.getBundle().getString("TUiConfig.Data_modyfikacji"), Messages.getBundle().getString("TUiConfig.Przyjmowal"), Messages.getBundle().getString("TUiConfig.Informacje_dodatkowe")};
        if (what == 1001) {
            ret = new String[]{Messages.getBundle().getString("TUiConfig.Nr_dokumentu"), Messages.getBundle().getString("TUiConfig.Czas_wystawienia"), "Data modyfikacji", Messages.getBundle().getString("TUiConfig.Dostawca"), Messages.getBundle().getString("TUiConfig.Przyjmowal"), Messages.getBundle().getString("TUiConfig.Informacje_dodatkowe")};
        }
        if (what == 1012) {
            ret = new String[]{Messages.getBundle().getString("TUiConfig.Nr_dokumentu"), Messages.getBundle().getString("TUiConfig.Czas_wystawienia"), Messages.getBundle().getString("TUiConfig.Data_modyfikacji"), Messages.getBundle().getString("TUiConfig.Dostawca"), "Wystawiał", Messages.getBundle().getString("TUiConfig.Informacje_dodatkowe")};
        }
        if (what == 1006) {
            ret = new String[]{Messages.getBundle().getString("TUiConfig.Nr_dokumentu"), Messages.getBundle().getString("TUiConfig.Czas_wystawienia"), Messages.getBundle().getString("TUiConfig.Data_modyfikacji"), Messages.getBundle().getString("TUiConfig.Dostawca"), Messages.getBundle().getString("TUiConfig.Przyjmowal"), Messages.getBundle().getString("TUiConfig.Status")};
        }
        return ret;
    }

    public int[] getExtendedColumnWidths(int what) {
        // The six-column layouts make the first column 100 wide; the default gives every column
        // 150.
        int[] ret = new int[]{150, 150, 150, 150, 150};
        if (what == 1001 || what == 1012) {
            ret = new int[]{100, 150, 150, 150, 150, 150};
        }
        if (what == 1006) {
            ret = new int[]{100, 150, 150, 150, 150, 150};
        }
        return ret;
    }

    public String[] getExtendedColumnNames(int what) {
        // Type 1006 ends with Status in place of Additional, matching its title list.
        String[] ret = new String[]{"DocNumber", "ReceiptDate", "LastUpdate", "OperatorName", "Additional"};
        if (what == 1001 || what == 1012) {
            ret = new String[]{"DocNumber", "ReceiptDate", "LastUpdate", "CustomerName", "OperatorName", "Additional"};
        }
        if (what == 1006) {
            ret = new String[]{"DocNumber", "ReceiptDate", "LastUpdate", "CustomerName", "OperatorName", "Status"};
        }
        return ret;
    }

    public int[] getExtendedColumnAlignments(int what) {
        // The lengths here must match the column names above for the same list type.
        int[] ret = new int[]{2, 2, 2, 2, 2};
        if (what == 1001 || what == 1012) {
            ret = new int[]{2, 2, 2, 2, 2, 2};
        }
        if (what == 1006) {
            ret = new int[]{2, 2, 2, 2, 2, 2};
        }
        return ret;
    }

    /**
     * A null mode throws NullPointerException from the switch; unlike most setters, the
     * SettingsException is thrown to the caller unchanged.
     */
    public void setSearchMode(SearchMode searchMode) throws SettingsException {
        boolean emptyMode = true;
        switch (searchMode) {
            case SEARCH_EMPTY:
                emptyMode = true;
                break;
            case LATEST:
                emptyMode = false;
                break;
            default:
                emptyMode = true;
                break;
        }
        settings.setBoolean("MiniMarket", "PrzesuniecieTowarowSearchEmptyBarcode", emptyMode);
    }

    public SearchMode getSearchMode() {
        // With no stored value the default true yields SEARCH_EMPTY.
        boolean emptyMode = settings.getBoolean("MiniMarket", "PrzesuniecieTowarowSearchEmptyBarcode", true);
        if (emptyMode)
            return SearchMode.SEARCH_EMPTY;
        else
            return SearchMode.LATEST;
    }

    public void setGoodsTransferOnlyLinked(boolean b) throws SettingsException {
        // Throws SettingsException directly rather than wrapping it.
        settings.setBoolean("MiniMarket", "PrzesuniecieTowarowTylkoTowarPowiazany", b);
    }

    public boolean isGoodsTransferOnlyLinked() {
        return readGoodsTransferOnlyLinked(settings);
    }

    /**
     * Static so code that has only a ConfigStore2 reads the same key and default as the instance
     * getter.
     */
    public static boolean readGoodsTransferOnlyLinked(ConfigStore2 cfg){
        return cfg.getBoolean("MiniMarket", "PrzesuniecieTowarowTylkoTowarPowiazany", false);
    }


    public Font getFont(FontType type, String defaultFontDesc) {
        // The key is the constant's name, e.g. TABLEFONT; the caller's default passes through
        // parseFont and is scaled like a stored value.
        String fontDesc = settings.getString("MiniMarketFonts", type.toString(), defaultFontDesc);
        return parseFont(fontDesc);
    }

    public void setFont(FontType type, Font font) throws SettingsException {
        // Writes the form parseFont reads, so getFont can load it back.
        settings.setString("MiniMarketFonts", type.toString(), fontToString(font));
    }

    public boolean isPutEdiButtonOnDocument(int n) {
        // The key ends with the number as written, e.g. n = 3 gives PutEdiButtonOnDocument3; any
        // int, negative ones included, makes a key.
        return settings.getBoolean("MiniMarket", "PutEdiButtonOnDocument" + n, false);
    }

    public void setPutEdiButtonOnDocument(int n, boolean b) throws SettingsWriteException {
        try {
            settings.setBoolean("MiniMarket", "PutEdiButtonOnDocument" + n, b);
        } catch (SettingsException e2) {
            e2.printStackTrace();
            // Unlike the other setters, the whole exception is passed on after its stack trace is
            // printed.
            throw new SettingsWriteException(e2);
        }
    }

    public int getTextFieldHeight() {
        // The key is spelled TextFieldHight; the setter uses the same spelling, and the default is
        // 20.
        return settings.getInt("MiniMarket", "TextFieldHight", 20);
    }

    public void setTextFieldHeight(int value) throws SettingsWriteException {
        try {
            settings.setInt("MiniMarket", "TextFieldHight", value);
        } catch (SettingsException e) {
            e.printStackTrace();
            throw new SettingsWriteException(e);
        }
    }

    public boolean isRepeatProductOnOrdersDocument() {
        return settings.getBoolean("MiniMarket", "RepeatProductOnOrdersDocument", true);
    }

    /**
     * A failed write is only logged at INFO, so the caller continues as if the value were saved.
     */
    public void setRepeatProductOnOrdersDocument(boolean value) {
        try {
            settings.setBoolean("MiniMarket", "RepeatProductOnOrdersDocument", value);
        } catch (SettingsException e) {
            logger.log(Level.INFO, "Błąd zapisu parametru", e);
        }
    }

    public boolean isShowAdditionalSummaryOnDocument() {
        return settings.getBoolean("MiniMarket", "ShowAdditionalSummaryOnDocument", true);
    }

    public void setShowAdditionalSummaryOnDocument(boolean value) {
        try {
            settings.setBoolean("MiniMarket", "ShowAdditionalSummaryOnDocument", value);
        } catch (SettingsException e) {
            logger.log(Level.INFO, "Błąd zapisu parametru", e);
        }
    }

    public boolean isImportFromStockTakingOnDocumentGroup() {
        return settings.getBoolean("MiniMarket", "ImportFromStockTakingOnDocumentGroup", false);
    }

    public void setImportFromStockTakingOnDocumentGroup(boolean value) {
        try {
            settings.setBoolean("MiniMarket", "ImportFromStockTakingOnDocumentGroup", value);
        } catch (SettingsException e) {
            logger.log(Level.INFO, "Błąd zapisu parametru", e);
        }
    }

    public String getInventoryPath() {
        // Uses the section name Minimarket exactly as written, and the setter does the same; the
        // default is the path C:\.
        return settings.getString("Minimarket", "InventoryPath", "C:\\");
    }

    /**
     * A failed write becomes an unchecked IllegalStateException, so callers are not forced to
     * handle it.
     */
    public void setInventoryPath(String value) {
        try {
            settings.setString("Minimarket", "InventoryPath", value);
        } catch (SettingsException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    public void setCustomerListConfigOnInternalIssue(ConfigList value) {
        // AppContext turns the list into the text stored under the key; the getter splits that
        // text on commas.
        String customerList = AppContext.getInstance().toConfigString(value);
        try {
            settings.setString("MiniMarket", "CustomerListConfigOnInternalIssue", customerList);
        } catch (SettingsException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    public ConfigList getCustomerListConfigOnInternalIssue() {
        // With no stored value the default gives six fields, 0,0,0,0,1,1.
        String str = settings.getString("MiniMarket", "CustomerListConfigOnInternalIssue", "0,0,0,0,1,1");
        String[] fields = str.split("[,]");
        ConfigList ret = AppContext.getInstance().createConfigList(false, fields);
        // The list type is set after creation on every result, whatever the stored text held.
        ret.setListType(1009);
        return ret;
    }

}
