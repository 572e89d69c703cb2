/*
 * Reads and writes the non-food POS screen settings through a ConfigStore2 store, mostly in the
 * "UiNonFood" section. Tab state is kept in slash-separated flags such as "ShowTabReceipt". The
 * code reads position 0 as whether the tab is shown and position 1 as whether it is the active
 * tab, with "N/N" as the default; setTabVisible and selectTab write those positions, and
 * isTabVisible and getActiveTab read them back. saveShortcutSections writes shortcut sections
 * under numbered keys, and createShortcutPanel reads them in the same order, while fonts, look and
 * feel and panel buttons use plain string keys.
 */
package unnamed;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.GregorianCalendar;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

// Settings of the non-food user interface: tab visibility, look and feel, shortcut panels and fonts.
public class UiNonFoodSettings {

    static String appName = "PosAdmin";
    
    /**
     * Every getter and setter below goes through this store. It starts as null, so it must be
     * assigned before any of them runs or they fail with a NullPointerException.
     */
    private ConfigStore2 settings = null;
    private AppLogger log = null;
    /**
     * Passed unchanged to each ShortcutKeyboard built in createShortcutPanel, so all shortcut
     * panels share one image cache.
     */
    private ImageCache<String, BufferedImage> image_cache = null;
    private Boolean cachedFlag = null;
    /**
     * Built with this instance; getCalendar and isCalendarValid only delegate to it.
     */
    private UiHelper changeListener = new UiHelper(this);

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

    /**
     * Weryfikuje czy operacja jest dozwolona
     *
     * @param operType Rodzaj operacji
     * @param articleType Filtr na typ pozycji [ przy operacji na artykule
     * @param dostepnosc Przyciski z uprawnieniami do sprawdzenia
     * @return Czy dostepna
     */
    private boolean isOperationPermitted(RcptOperType operType, String articleType, ApplicationButton[] dostepnosc) 
    {
        // When unavailable buttons are not hidden, every operation is reported as permitted, and
        // neither the name mapping nor the authorization check below runs.
        if (isHideUnavailableButtons())
        {                
            // The loyalty points list depends only on the global loyalty switch, so the passed
            // buttons are not consulted for it.
            if (operType == RcptOperType.RcptOperType_LoyaltyTransactionsList) 
            {
                // Transakcje punktow
                if (Settings.getInstance().isLoyaltyPointsEnabled() == false) return false; 
                else return true;
            }

            // Dla wszystkich pozostalych
            String s = "";
            // Maps the operation type to the name of the button that carries its permission. Most
            // cases use a fixed name; some use the id of a PermissionCode converted to text.
            switch (operType) 
            {
                case RcptOperType_ReceiptSave: 
                {
                    // Paragon
                    s = "Sales";
                    break;
                }
                case RcptOperType_ItemDeleteLast: 
                {
                    // Storno ostatniej pozycji
                    s = "StornoLastItem";
                    break;
                }
                case RcptOperType_ItemDeleteSelected: 
                {
                    // Storno dowolnej pozycji
                    s = "StornoAnyItem";
                    break;
                }
                case RcptOperType_ReceiptCancel: 
                {
                    // Anulowanie paragonu
                    s = "ReceiptCancel";
                    break;
                }
                case RcptOperType_ItemPrice: 
                {
                    // Zmiana ceny
                    s = "ItemPriceChange";
                    break;
                }
                case RcptOperType_OpenDrawer: 
                {
                    // Otwarcie szuflady
                    s = "OpenDrawer";
                    break;
                }
                case RcptOperType_Invoice: 
                {
                    // Zwykła faktura VAT
                    s = "ReceiptInvoice";
                    break;
                }
                case RcptOperType_ReceiptRefund: 
                {
                    // Zwrot za paragon
                    s = "ReceiptRefund";
                    break;
                }
                case RcptOperType_ItemValue: 
                {
                    // Zmiana ilosci
                    s = "ItemValueChange";
                    break;
                }
                case RcptOperType_ReceiptExternalReleaseSave:
                {
                    // WZ paragonowa
                    s = "WystawianieWzParagonowej";
                    break;
                }
                case RcptOperType_ReceiptRoomSave:
                {
                    // Zapis paragonu na pokój
                    s = "ReceiptRoomSave";
                    break;
                }
                case RcptOperType_PetrolExternalReleaseSave:
                {
                    // WZ paliwowa
                    s = "WystawianieWzPaliwowej";
                    break;
                }
                case RcptOperType_StandardExternalReleaseSave:
                {
                    // WZ
                    s = "WystawianieWz";
                    break;
                }
                case RcptOperType_DrawerStatus: 
                {
                    // Zamkniecie szuflady
                    s = "CashChecking";
                    break;
                }
                case RcptOperType_ItemDiscountPerc: 
                {
                    // Rabat na pozycje
                    s = "DiscountItemAnyValue";
                    break;
                }
                case RcptOperType_ReceiptDiscountPerc: 
                {
                    // Rabat procentowy na paragon
                    s = "DiscountReceiptDefinedValue";
                    break;
                }
                case RcptOperType_ChangePaymentMethodForAnyReceipt: 
                {
                    // Zmiana formy pptlaty
                    s = "ChangePaymentMethodForAnyReceipt";
                    break;
                }
                case RcptOperType_ReceiptDiscountValue: 
                {
                    // Rabat kwotowy na paragon
                    s = "DiscountReceiptAnyValue";
                    break;
                }
                // The VAT invoice and its save operation are both checked against the same
                // permission id.
                case RcptOperType_InvoiceVAT:
                case RcptOperType_InvoiceVATSave: 
                {
                    // Faktura VAT
                    s = pl.com.galnolix.pcpos7.application.main.PermissionCode.INVOICE_VAT.getId().toString();
                    break;
                }
                case RcptOperType_MultiReceiptInvoice: 
                {
                    // Faktura zbiorcza
                    s = pl.com.galnolix.pcpos7.application.main.PermissionCode.MULTI_RECEIPT_INVOICE.getId().toString();
                    break;
                }
                // Markup operations use the filtered permission when an article type filter is
                // given. articleType must not be null here, and the empty string means no filter.
                case RcptOperType_ReceiptMarkupPerc:
                case RcptOperType_ReceiptMarkupValue: 
                {
                    // proc. Narzut na paragon
                    if (articleType.length() == 0) 
                        s = pl.com.galnolix.pcpos7.application.main.PermissionCode.RECEIPT_MARKUP.getId().toString();
                    else 
                        s = pl.com.galnolix.pcpos7.application.main.PermissionCode.RECEIPT_MARKUP_FILTERED.getId().toString();
                    break;
                }
                case RcptOperType_ItemMarkupPerc: 
                {
                    // Narzut na pozycje
                    if (articleType.length() == 0) 
                        s = pl.com.galnolix.pcpos7.application.main.PermissionCode.ITEM_MARKUP.getId().toString();
                    else 
                        s = pl.com.galnolix.pcpos7.application.main.PermissionCode.ITEM_MARKUP_FILTERED.getId().toString();
                    break;
                }
                case RcptOperType_ReceiptRozchodWewnetrznySave:
                {
                    // Obsluga Rozchodow Wewnetrznych
                    s = pl.com.galnolix.pcpos7.application.main.PermissionCode.INTERNAL_RELEASE_SAVE.getId().toString();
                    break;
                }
                case RcptOperType_PreliminaryBill:
                {
                    // Rachunek wstępny
                    s = pl.com.galnolix.pcpos7.application.main.PermissionCode.PRELIMINARY_BILL.getId().toString();
                    break;
                }
                case RcptOperType_ItemDeleteByBarcode: 
                {
                    // Storno po kodzie kreskowym
                    s = pl.com.galnolix.pcpos7.application.main.PermissionCode.ITEM_DELETE_BY_BARCODE.getId().toString();
                    break;
                }
                // s is still empty at this point, so the result is exactly "Break".
                case RcptOperType_LockSession:
                {
                    // Przerwa
                    s = s + "Break";
                    break;
                }
                default: 
                {
                    // Unlisted types use the part of the enum constant name after the first
                    // underscore, so a constant named "RcptOperType_Foo" maps to "Foo". This
                    // relies on every such constant carrying that prefix, because a name without
                    // an underscore makes index 1 throw.
                    s = operType.toString().split("[_]")[1];
                }
            }

            // Ustalenie dostepnosci
            for (int i = 0; i < dostepnosc.length; i++) // For i
            { 
                // Names are compared ignoring case, and the first matching button decides the
                // result, so later buttons with the same name are never checked.
                if (dostepnosc[i].getName().equalsIgnoreCase(s)) 
                {
                    // Only the UNAAVAILABLEE state blocks the operation; any other authorization
                    // state permits it.
                    if (AppContext.getAuthorization().getState(dostepnosc[i]) != AuthorizationState.UNAAVAILABLEE) return true; // Zwrotka dostepna
                    else return false;      // Zwrotka niedostepna
                }              
            }    // For i
            // If no passed button carries the mapped name, the operation is treated as permitted,
            // so an empty dostepnosc array permits everything.
            return true;                // Zwrotka dostepna
        }
        else return true;
    }

    /**
     * Turns each given button into a text entry and stores all of them as one comma list under the
     * key chosen by the panel.
     */
    public void setPanelButtons(RcptPanel parPanel,OperSpec parButtons[])
    {
        String part;
        // Holds one entry per input button, in input order, so the stored list keeps the panel's
        // button order.
        String[] buttons = new String[parButtons.length];
       
        // Przygotuj listę
        //
        for (int i = 0;i < parButtons.length;i++)
        {
            // Linear search of the parallel ButtonTypeNames arrays: the index where types matches
            // selects the name at the same index. A button whose type is not found leaves its
            // entry null, and if a type appeared twice, the last match would win.
            for (int d = 0;d < ButtonTypeNames.types.length;d++)
                if (parButtons[i].getType() == ButtonTypeNames.types[d])
                {
                    part = ButtonTypeNames.names[d];
                    // Parameters are appended with "|" only when non-empty. For a name X with
                    // param "A" and an empty subparam the entry is "X|A"; with "A" and "B" it is
                    // "X|A|B".
                    if (parButtons[i].getParam().length() > 0) part += "|" + parButtons[i].getParam();
                    if (parButtons[i].getSubParam().length() > 0) part += "|" + parButtons[i].getSubParam();
                    buttons[i] = String.valueOf(part);
                }
        }    // For i

        // Zapisz do ustawień
        switch (parPanel)
        {
            // The self-service panels are saved in the "WorkModeSelfService" section and all
            // others in "UiNonFood". A panel value without a case here is not saved at all.
            case RcptPanel_BottomLeft:
                writeCommaList("UiNonFood","BottomPanelLeftButtons",buttons);
                break;

            case RcptPanel_BottomRight:
                writeCommaList("UiNonFood","BottomPanelRightButtons",buttons);
                break;

            case RcptPanel_Tab:
                writeCommaList("UiNonFood","TabButtons",buttons);
                break;

            case RcptPanel_Side:
                writeCommaList("UiNonFood","SidePanel",buttons);
                break;

            case RcptPanel_SaleButtons:
                writeCommaList("UiNonFood","SalePanelButtons", buttons); 
                break;

            case RcptPanel_NumericButtons:
                writeCommaList("UiNonFood","NumericPanelButtons", buttons);
                break;

            case RcptPanel_CustomerButtons:
                writeCommaList("UiNonFood","CustomerPanelButtons", buttons);
                break;
            case RcptPanel_SelfService_Bottom:
                writeCommaList("WorkModeSelfService","BottomButtons", buttons);
                break;

            case RcptPanel_SelfService_Service:
                writeCommaList("WorkModeSelfService","ServiceButtons", buttons);
                break;

        }
    }

    /**
     * Answers from the stored flags, except for the frozen-receipts and gastro graphic room tabs,
     * which also depend on gastro mode and shift settings.
     */
    public boolean isTabVisible(MainTab parTab)
    {
        // Starts as false, so a tab without a case below is reported hidden. The same holds for
        // the graphic room tab under any shift mode other than the two checked.
        boolean wstep = false;

        switch (parTab)
        {
            case Tab_Receipt:
                // Position 0 of the flag holds visibility. Only an exact "Y" counts, so a missing
                // key falls back to the "N" of "N/N".
                wstep = readSubParam("ShowTabReceipt",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_BarcodeSearch:
                wstep = readSubParam("ShowTabBarcodeSearch",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_Category:
                    wstep = readSubParam("ShowTabCategory",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_Customer:
                    wstep = readSubParam("ShowTabCustomer",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_Bill:
                    wstep = readSubParam("ShowTabBill",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_ItemList:
                    wstep = readSubParam("ShowTabItemsList",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_ReceiptButtons:
                    wstep = readSubParam("ShowTabReceiptButtons",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_ShortcutItems:
                    // This key must stay spelled exactly as in setTabVisible, getActiveTab and
                    // selectTab; otherwise the tab's read and written states would diverge.
                    wstep = readSubParam("ShowTababShortcutItems",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_ShortcutPanels:
                    wstep = readSubParam("ShowTabShortcutPanels",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_SpecialFunctions:
                    wstep = readSubParam("ShowTabSpecialFunc",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_Crm:
                    wstep = readSubParam("ShowTabCrmFunc",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_Safe:
                    wstep = readSubParam("ShowTabSafeFunc",0,"N/N").compareTo("Y") == 0;
                break;

            case Tab_FrozenReceipts:
                {
                    // W trybie gastro widoczność zakładki zależy od trybu zmiany gastro,
                    // w przeciwnym razie od zapisanego ustawienia.
                    boolean showTabFrozenReceipts = readSubParam("ShowTabFrozenReceipts",0,"N/N").compareTo("Y") == 0;
                    GastroShiftMode gs = getCashierGastroShift();

                    if(AppContext.isGastroMode())
                    {
                        wstep = gs==GastroShiftMode.YES_ON_RECEIPT_TAB;
                    }
                    else
                    {
                        wstep = showTabFrozenReceipts;
                    }
                    break;
                }
            case Tab_GastroGraphicRoom:
            {
                GastroShiftMode gs = getCashierGastroShift();
                // The room tab is visible only when the shift mode and the room presentation mode
                // are at the same level. YES_ON_RECEIPT_TAB needs room mode YES_ON_RECEIPT_TAB,
                // and YES_ON_RECEIPT_TAB_DEF needs YES_ON_RECEIPT_TAB_DEF.
                if(gs == GastroShiftMode.YES_ON_RECEIPT_TAB) {
                    wstep = getGraphicRoomPresentationMode() == GastroRoomVisibility.YES_ON_RECEIPT_TAB;
                }
                else if (gs == GastroShiftMode.YES_ON_RECEIPT_TAB_DEF)
                {
                    wstep = getGraphicRoomPresentationMode() == GastroRoomVisibility.YES_ON_RECEIPT_TAB_DEF;
                }
            }
        }
        return wstep;
    }

    public void setTabVisible(MainTab parTab,boolean parValue)
    {
        // A tab without a case here leaves the stored settings unchanged.
        switch (parTab)
        {
            case Tab_Receipt:
            	// Writes only position 0, the visibility that isTabVisible reads; position 1, the
            	// active marker, is written by selectTab.
            	writeSubParam("ShowTabReceipt",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_BarcodeSearch:
            	writeSubParam("ShowTabBarcodeSearch",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_Category:
            	writeSubParam("ShowTabCategory",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_Customer:
            	writeSubParam("ShowTabCustomer",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_Bill:
            	writeSubParam("ShowTabBill",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_ItemList:
            	writeSubParam("ShowTabItemsList",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_ReceiptButtons:
            	writeSubParam("ShowTabReceiptButtons",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_ShortcutItems:
            	writeSubParam("ShowTababShortcutItems",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_ShortcutPanels:
            	writeSubParam("ShowTabShortcutPanels",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_SpecialFunctions:
            	writeSubParam("ShowTabSpecialFunc",0,(parValue ? "Y" : "N"),"N/N");
            	break;

            case Tab_Safe:
                    writeSubParam("ShowTabSafeFunc",0,(parValue ? "Y" : "N"),"N/N");
                    break;

            case Tab_FrozenReceipts:
            	writeSubParam("ShowTabFrozenReceipts",0,(parValue ? "Y" : "N"),"N/N");
                    break;
        }
    }

    public MainTab getActiveTab()
    {
        // Checks the active markers at position 1 in a fixed order and returns the first tab set
        // to "Y". selectTab clears every marker first, so normally at most one is set, and the
        // order matters only for settings changed elsewhere.
        if (readSubParam("ShowTabReceipt",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_Receipt;

        if (readSubParam("ShowTabBarcodeSearch",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_BarcodeSearch;

        if (readSubParam("ShowTabCategory",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_Category;

        if (readSubParam("ShowTabCustomer",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_Customer;

        if (readSubParam("ShowTabBill",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_Bill;

        if (readSubParam("ShowTabItemsList",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_ItemList;

        if (readSubParam("ShowTabReceiptButtons",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_ReceiptButtons;

        if (readSubParam("ShowTababShortcutItems",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_ShortcutItems;

        if (readSubParam("ShowTabShortcutPanels",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_ShortcutPanels;

        if (readSubParam("ShowTabSpecialFunc",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_SpecialFunctions;

        if (readSubParam("ShowTabMinimarket",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_MiniMarket;

        if (readSubParam("ShowTabSafeFunc",1,"N/N").compareTo("Y") == 0)
            return MainTab.Tab_Safe;

        // Returned when no marker is set. This includes the state after selectTab was given a tab
        // it has no case for.
        return MainTab.Tab_Null;
    }

    public void selectTab(MainTab parTab)
    {
        // Wycisz wszystkie
        writeSubParam("ShowTabBarcodeSearch",1,"N","N/N");
        writeSubParam("ShowTabCategory",1,"N","N/N");
        writeSubParam("ShowTabCustomer",1,"N","N/N");
        writeSubParam("ShowTabBill",1,"N","N/N");
        writeSubParam("ShowTabItemsList",1,"N","N/N");
        writeSubParam("ShowTabReceiptButtons",1,"N","N/N");
        writeSubParam("ShowTababShortcutItems",1,"N","N/N");
        writeSubParam("ShowTabShortcutPanels",1,"N","N/N");
        writeSubParam("ShowTabSpecialFunc",1,"N","N/N");
        writeSubParam("ShowTabReceipt",1,"N","N/N");
        writeSubParam("ShowTabMinimarket",1,"N","N/N");
        writeSubParam("ShowTabSafeFunc",1,"N","N/N");

        // Aktywaj wybrana
        switch (parTab)
        {
            // Runs only after every marker was cleared above, and that order is what keeps a
            // single active tab. A tab without a case here leaves no tab active.
            case Tab_Receipt:
                writeSubParam("ShowTabReceipt",1,"Y","N/N");
                break;

            case Tab_BarcodeSearch:
                writeSubParam("ShowTabBarcodeSearch",1,"Y","N/N");
                break;

            case Tab_Category:
                writeSubParam("ShowTabCategory",1,"Y","N/N");
                break;

            case Tab_Customer:
                writeSubParam("ShowTabCustomer",1,"Y","N/N");
                break;

            case Tab_Bill:
                writeSubParam("ShowTabBill",1,"Y","N/N");
                break;

            case Tab_ItemList:
                writeSubParam("ShowTabItemsList",1,"Y","N/N");
                break;

            case Tab_ReceiptButtons:
                writeSubParam("ShowTabReceiptButtons",1,"Y","N/N");
                break;

            case Tab_ShortcutItems:
                writeSubParam("ShowTababShortcutItems",1,"Y","N/N");
                break;

            case Tab_ShortcutPanels:
                writeSubParam("ShowTabShortcutPanels",1,"Y","N/N");
                break;

            case Tab_SpecialFunctions:
                writeSubParam("ShowTabSpecialFunc",1,"Y","N/N");
                break;

            case Tab_Safe:
                writeSubParam("ShowTabSafeFunc",1,"Y","N/N");
                break;

            case Tab_MiniMarket:
                writeSubParam("ShowTabMinimarket",1,"Y","N/N");
                break;
        }
    }

    public LookAndFeelType getLookAndFeel()
    {
        String lnf;

        try
        {
            // A missing key or read error is swallowed and gives LnF_Default, as does any
            // unrecognised text, including "default".
            lnf = settings.getString("UiNonFood","LookAndFeel");

            // Names are matched ignoring case, so "Metal" and "METAL" both select LnF_Metal.
            if (lnf.compareToIgnoreCase("metal") == 0)
                return LookAndFeelType.LnF_Metal;
            else if (lnf.compareToIgnoreCase("gtk") == 0)
                return LookAndFeelType.LnF_Gtk;
            else if (lnf.compareToIgnoreCase("motif") == 0)
                return LookAndFeelType.LnF_Motif;
            else if (lnf.compareToIgnoreCase("windows") == 0)
                return LookAndFeelType.LnF_Windows;
            else if (lnf.compareToIgnoreCase("substance") == 0)
                return LookAndFeelType.LnF_Substance;
            else if (lnf.compareToIgnoreCase("system") == 0)
                return LookAndFeelType.LnF_System;
            else if (lnf.compareToIgnoreCase("web") == 0)
                return LookAndFeelType.LnF_Web;
        }
        catch (SettingsException e)
        {
        }

        return LookAndFeelType.LnF_Default;
    }

    public void setLookAndFeel(LookAndFeelType parLookAndFeel)
    {
        try
        {
            // Writes the lowercase names that getLookAndFeel matches, so each value reads back as
            // itself. LnF_Default is stored as "default", which the reader maps back through its
            // fallback.
            switch (parLookAndFeel)
            {
                case LnF_Default:
                    settings.setString("UiNonFood","LookAndFeel","default");
                    break;

                case LnF_Gtk:
                    settings.setString("UiNonFood","LookAndFeel","gtk");
                    break;

                case LnF_Metal:
                    settings.setString("UiNonFood","LookAndFeel","metal");
                    break;

                case LnF_Motif:
                    settings.setString("UiNonFood","LookAndFeel","motif");
                    break;

                case LnF_System:
                    settings.setString("UiNonFood","LookAndFeel","system");
                    break;

                case LnF_Substance:
                    settings.setString("UiNonFood","LookAndFeel","substance");
                    break;
                case LnF_Windows:
                    settings.setString("UiNonFood", "LookAndFeel", "windows");
                    break;
                case LnF_Web:
                    settings.setString("UiNonFood", "LookAndFeel", "web");
                    break;
            }
        }
        catch (SettingsException e)
        {
            // A write failure is only printed to standard error, and the caller is not told.
            e.printStackTrace();
        }
    }

    ShortcutKeyboard createShortcutPanel(boolean allSectionMode)
    {
        ShortcutKeyboard kbd;
        // A non-empty product shortcut definition file selects the file-based constructor. In that
        // case the numbered settings sections below are not read at all.
        String productShortcutDef = getProductShortcutDefFile();
        if(!productShortcutDef.isEmpty()) {
             kbd = new ShortcutKeyboard(Settings.getContext(), productShortcutDef, getShortcutDefFile(), image_cache, getButtonImageScaleFactorCapped(), allSectionMode, isProductShortcutBarcodeImages());
        }
        else {
            kbd = new ShortcutKeyboard(Settings.getContext(), getShortcutDefFile(),image_cache, getButtonImageScaleFactorCapped(), allSectionMode, isProductShortcutBarcodeImages());

            // Sekcje i ich przyciski czytane kolejno az do pierwszego brakujacego klucza
            int sec = 0;
            boolean busy = true;

            // Reads Section_0, Section_1 and so on until the first missing section key. A gap,
            // such as a missing Section_1, hides every later section even if it is stored.
            while (busy)
            {
                boolean run = true;
                int no = 0;
                String str = "";
                String key = "Section_" + (new Integer(sec)).toString();

                try
                {
                    str = settings.getString("UiNonFoodProdShcut",key);
                    kbd.addGroup(str,sec);
                }
                catch (SettingsException e)
                {
                    // Clearing run skips the button loop for the missing section, and clearing
                    // busy ends the outer loop after this pass.
                    run = false;
                    busy = false;
                }

                // Buttons are read as Section_N_Btn_0, Section_N_Btn_1 and so on, stopping at the
                // first missing index. For example, with Section_0_Btn_0 and Section_0_Btn_1
                // stored but not Section_0_Btn_2, two keys are added for section 0.
                while (run)
                {
                    str = "";
                    key = "Section_" + (new Integer(sec)).toString() + "_Btn_" + (new Integer(no)).toString();

                    try
                    {
                        str = settings.getString("UiNonFoodProdShcut",key);
                        kbd.addKey(str);
                    }
                    catch (SettingsException e)
                    {
                        run = false;
                    }
                    // Still increments after the failed read, but run is already false, so the
                    // value is not used again.
                    no += 1;
                }
                sec += 1;
            }
        }
        return kbd;
    }

    public KeyGroup[] getShortcutSections(boolean allSectionsMode)
    {
        // Builds a whole keyboard just to return its groups, so every call reads the same files or
        // settings as createShortcutPanel.
        return createShortcutPanel(allSectionsMode).getGroups();
    }

    public void saveShortcutSections(KeyGroup[] parSections )
    {
        // Zapisz wartości do ustawień.
        //
        String str;
        String key;

        try
        {
            // Usuń poprzednie wartości
            this.settings.removeByPrefix("UiNonFoodProdShcut","Section_");

            // Old keys were removed first because createShortcutPanel stops only at the first
            // missing key. Saving three sections over five would otherwise leave Section_3 and
            // Section_4 to be read back, and a shorter section would keep its old trailing
            // buttons.
            for (int sec = 0;sec < parSections.length;sec++)
            {
                KeyItem[] keys = parSections[sec].getKeys();

                // The section number in the key is the array index, so sections are reloaded in
                // the order given here.
                key = "Section_" + (new Integer(sec)).toString();
                str = ShortcutKeyboard.describeGroup(parSections[sec]);
                settings.setString("UiNonFoodProdShcut",key,str);

                for (int no = 0;no < keys.length;no++)
                {
                    // Uses the same Section_N_Btn_M pattern as the reader, with M counting from 0
                    // without gaps, as the reader requires.
                    key = "Section_" + (new Integer(sec)).toString() + "_Btn_" + (new Integer(no)).toString();
                    str = ShortcutKeyboard.describeKey(keys[no]);
                    settings.setString("UiNonFoodProdShcut",key,str);
                }
            }
        }
        catch (SettingsException e)
        {
            // The failure is logged, not rethrown. The old keys were removed before writing, so a
            // failure midway leaves only the sections and buttons written before it.
            log.log(Level.SEVERE, "B\u0142\u0105d przy zapisie ustawie\u0144 klawiszy szybkiej sprzeda\u017cy", e);
        }
    }

    /**
     * Delegates to the UiHelper created for this instance.
     */
    GregorianCalendar getCalendar() { return changeListener.getCalendar(); }

    public boolean isCalendarValid(GregorianCalendar testedCalendar)
    {
        // Validity is decided entirely by the UiHelper; this class adds no check of its own.
        return changeListener.isValid(testedCalendar);
    }

    public Font getReportFont()
    {
        // Uses "Tahoma/plain/18" when the key is missing. getReportFontRaw reads the same key and
        // default but passes the text to loadFont instead of parseFont.
        return parseFont(settings.getStringOrDefault("UiNonFood", "FontReportParams", "Tahoma/plain/18"));
    }

    public Font getReportFontRaw()
    {
        return loadFont(settings.getStringOrDefault("UiNonFood","FontReportParams","Tahoma/plain/18"));
    }

    public void setReportFont(Font font) throws AppException
    {
        try
        {
            // Stores the font as text under the key that both report font getters read.
            settings.setString("UiNonFood","FontReportParams",formatFont(font));
        }
        catch (SettingsException ex)
        {
            // Only the message of the settings error is carried into the AppException.
            throw new AppException(ex.getMessage());
        }
    }

    public Font getMiniMarketFont(FontType type, String defvalue)
    {
        // Fonts are keyed by the text form of the FontType, and the caller's default is used when
        // that key is not stored.
        return parseFont(settings.getStringOrDefault("MiniMarketFonts",type.toString(),defvalue));
    }

    public void setMiniMarketFont(FontType type,Font font) throws AppException
    {
        try
        {
            // Writes under the same FontType key that getMiniMarketFont reads.
            settings.setString("MiniMarketFonts",type.toString(),formatFont(font));
        }
        catch (SettingsException ex)
        {
            throw new AppException(ex.getMessage());
        }
    }

    public boolean isNumPadOnProductInfo()
    {
        // Defaults to true when the key is not stored.
        return settings.getBooleanOrDefault("UiNonFood","NumPadOnProductInfo",true);
    }

    public void setNumPadOnProductInfo(boolean flag) throws AppException
    {
        try
        {
            settings.setBoolean("UiNonFood","NumPadOnProductInfo",flag);
        }
        catch (SettingsException ex)
        {
            // Failures are wrapped the same way as in setReportFont: only the message reaches the
            // caller.
            throw new AppException(ex.getMessage());
        }
    }
}
