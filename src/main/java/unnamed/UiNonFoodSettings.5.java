/*
 * Reads and writes the point-of-sale screen settings through a sectioned key-value store, mostly
 * under UiNonFood, plus Inventory, HotelSystem, WorkModeSelfService and Application. Plain flags
 * and strings map to one key each, and a default applies on read. Button layouts are kept as comma
 * lists of pipe-separated entries whose first field is a type code. The getters parse each entry
 * into a button object, log and skip any entry that fails to parse, and, unless every button is
 * requested, drop buttons that the work mode or access control hides. The setters write buttons
 * back in the same code|name form, and the receipt panel getter can merge older keys or store
 * defaults on its first read.
 */
package unnamed;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ApplicationButtonsHolder;

public class UiNonFoodSettings {

    static String posAdminSection = "PosAdmin";

    /**
     * Every getter and setter goes through this store and uses it without a null check, so it must
     * be assigned before any method is called.
     */
    private ConfigStore2 settings = null;
    /**
     * Gets one WARNING entry, with the exception attached, for each button definition that a
     * button constructor rejects in the list getters.
     */
    private AppLogger logger = null;

    private Boolean cachedFlag = null;

    /**
     * Reads false when the key is absent, as do the other boolean getters in this class.
     */
    public boolean getAutoLockSessionAfterReceiptSave() {
        return settings.getBoolean("UiNonFood", "AutoLockSessionAfterReceiptSave", false);
    }

    /**
     * A failed write only prints a stack trace, so the caller is not told that the value was not
     * stored; the other two auto-lock setters behave the same way.
     */
    public void setAutoLockSessionAfterReceiptSave(boolean b) {
        try {
            settings.setBoolean("UiNonFood", "AutoLockSessionAfterReceiptSave", b);
        } catch (SettingsException ex) {
            ex.printStackTrace();

        }
    }

    public boolean getAutoLockSessionAfterReceiptFreeze() {
        // True only when the stored flag is set and gastro mode is enabled; with gastro mode off,
        // a stored true still reads as false.
        return settings.getBoolean("UiNonFood", "AutoLockSessionAfterReceiptFreeze", false) && isGastroModeEnabled();
    }

    public void setAutoLockSessionAfterReceiptFreeze(boolean b) {
        try {
            settings.setBoolean("UiNonFood", "AutoLockSessionAfterReceiptFreeze", b);
        } catch (SettingsException ex) {
            ex.printStackTrace();
        }
    }

    public boolean getAutoLockSessionAfterReceiptCancel() {
        return settings.getBoolean("UiNonFood", "AutoLockSessionAfterReceiptCancel", false);
    }

    public void setAutoLockSessionAfterReceiptCancel(boolean b) {
        try {
            settings.setBoolean("UiNonFood", "AutoLockSessionAfterReceiptCancel", b);
        } catch (SettingsException ex) {
            ex.printStackTrace();

        }
    }

    /**
     * A SettingsException here is dropped without any output, unlike the auto-lock setters, which
     * print it.
     */
    public void setAskToOpenShift(boolean b) {
        try {
            settings.setBoolean("UiNonFood", "AskToOpenShift", b);
        } catch (SettingsException ex) {
        }
    }

    public boolean getGroupByBarcode() {
        return settings.getBoolean("Inventory", "GroupByBarcode", false);
    }

    public String getExportFile() {
        // Falls back to inwent.imp when no export file is configured.
        return settings.getString("Inventory", "ExportFile", "inwent.imp");
    }

    /**
     * Store failures are wrapped in AppException, so callers of the Inventory setters must handle
     * that checked exception, unlike callers of the UiNonFood setters above.
     */
    public void setGroupByBarcode(boolean b) throws AppException {
        try {
            settings.setBoolean("Inventory", "GroupByBarcode", b);
        } catch (SettingsException ex) {
            throw new AppException(ex);
        }
    }

    public void setExportFile(String s) throws AppException {
        try {
            settings.setString("Inventory", "ExportFile", s);
        } catch (SettingsException ex) {
            throw new AppException(ex);
        }
    }

    /**
     * Reads with no default value, and a SettingsException from the store comes back as
     * AppException; the KajWareImport getter below works the same way.
     */
    public String getKajWareExport() throws AppException {
        try {
            return settings.getValue("HotelSystem", "KajWareExport");
        } catch (SettingsException ex) {
            throw new AppException(ex);
        }
    }

    public String getKajWareImport() throws AppException {
        try {
            return settings.getValue("HotelSystem", "KajWareImport");
        } catch (SettingsException ex) {
            throw new AppException(ex);
        }
    }

    public boolean isKajWareEnabled() {
        String defaultValue = "N";
        String value = settings.getString("HotelSystem", "KajWare", defaultValue);
        // Only a value equal to Y, ignoring case, enables it; the default N, an empty string or
        // any other text such as yes gives false.
        if (value.compareToIgnoreCase("Y") == 0) {
            return true;
        } else {
            return false;
        }
    }

    public CustDisplayMode getCustDisplayShowItem() {
        CustDisplayMode defVal = CustDisplayMode.NamePriceTotal;
        String s = settings.getString("UiNonFood", "CustDisplayShowItem", defVal.toString());
        // Compares the stored text with each constant's toString, ignoring case; a value that
        // matches neither, such as a mistyped one, falls back to NamePriceTotal.
        if (s.equalsIgnoreCase(CustDisplayMode.NameQuantityPrice.toString())) {
            return CustDisplayMode.NameQuantityPrice;
        }

        if (s.equalsIgnoreCase(CustDisplayMode.NamePriceTotal.toString())) {
            return CustDisplayMode.NamePriceTotal;
        }

        return defVal;
    }

    /**
     * Expects text of the form width/height, so 1024/768 gives a Dimension of 1024 by 768; it
     * returns null when the text does not split into exactly two parts, so callers must handle
     * null.
     */
    public Dimension getScreenSize() {
        String str = settings.getString("UiNonFood", "ScreenSize", "");
        String[] s = CharsetCode.split(str, "/");
        if (s.length != 2) {
            return null;
        }

        int x, y;
        try {
            // A part that Integer.valueOf rejects, such as 1024.0, makes the whole result null
            // rather than a partial size.
            x = Integer.valueOf(s[0]);
            y = Integer.valueOf(s[1]);
        } catch (NumberFormatException ex) {
            return null;
        }
        return new Dimension(x, y);
    }

    public boolean isScreenDecorated() {
        return settings.getBoolean("UiNonFood", "ScreenDecorated", false);
    }

    /**
     * Stores the constant's toString, which is the same text getCustDisplayShowItem compares
     * against; a store failure reaches the caller as SettingsException.
     */
    public void setCustDisplayShowItem(CustDisplayMode val) throws SettingsException {
        settings.setString("UiNonFood", "CustDisplayShowItem", val.toString());
    }

    public void setSalePanelButtons(ButtonSpec[] buttons) {
        String[] s = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            // Writes one code|name entry per button in array order, the same shape as the
            // Info|Info entry in the default layout below.
            s[i] = buttons[i].getType().getCode() + "|" + buttons[i].getName();// po pipie jest name
        }

        writeCommaList("UiNonFood", "SalePanelButtons", s);
    }

    public ButtonSpec[] getSalePanelButtons() {
        // Default layout used when the key is absent: three code|name entries separated by commas.
        String s = "SellPosition|Sprzedaż,ReturnPackage|Zwrot op.,Info|Info";
        String str = settings.getString("UiNonFood", "SalePanelButtons", s);
        String[] buttonsDef = CharsetCode.split(str, ",");

        ArrayList<SalePanelButtonImpl> buttons = new ArrayList<SalePanelButtonImpl>();

        // An entry that the SalePanelButtonImpl constructor rejects is logged and skipped, so the
        // result can be shorter than the stored list; the remaining entries keep their order.
        for (String buttonDef : buttonsDef) {
            try {
                buttons.add(new SalePanelButtonImpl(this, buttonDef));
            } catch (ButtonParseException ex) {
                logger.log(Level.WARNING, ex.getMessage(), ex);
            }
        }

        SalePanelButtonImpl[] as = new SalePanelButtonImpl[buttons.size()];
        for (int i = 0; i < as.length; i++) {
            as[i] = buttons.get(i);
        }
        return as;
    }

    /**
     * With isAll true every parsed entry is returned; otherwise each entry is kept or dropped by
     * its type as shown below.
     */
    public ButtonSpec2[] getSpecialButtons(boolean isAll) {
        String[] buttonsDef = readCommaList("UiNonFood", "SpecialButtonsOrder");

        ArrayList<SpecialButtonImpl> buttons = new ArrayList<SpecialButtonImpl>();

        for (String buttonDef : buttonsDef) {
            try {
                {
                    SpecialButtonImpl sb = new SpecialButtonImpl(this, buttonDef);
                    if (isAll) {
                        buttons.add(new SpecialButtonImpl(this, buttonDef));
                    } else {
                        // Database reports buttons skip the availability check and are always
                        // kept.
                        if (sb.getType() == SpecBtn.SpecBtn_DatabaseReports) {
                            buttons.add(new SpecialButtonImpl(this, buttonDef));
                        } else {
                            // Other types are kept unless hide-unavailable mode is on and access
                            // control marks the matching application button as unavailable.
                            if (isSpecialButtonAvailable(sb.getType(), ApplicationButtonsHolder.getButtons())) {
                                buttons.add(new SpecialButtonImpl(this, buttonDef));
                            }
                        }
                    }
                }
            } catch (ButtonParseException ex) {
                logger.log(Level.WARNING, ex.getMessage(), ex);
            }
        }

        SpecialButtonImpl[] as = new SpecialButtonImpl[buttons.size()];
        for (int i = 0; i < as.length; i++) {
            as[i] = buttons.get(i);
        }
        return as;
    }

    /**
     * Storage codes for safe buttons, indexed by SafeBtn ordinal in setSafeButtonsOrder; the array
     * must hold one entry per constant, in the order the enum declares them.
     */
    String[] operationNames = new String[]{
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
     * Filters like getSpecialButtons with isAll false, except that no type is exempt from the
     * availability check.
     */
    public SafeButtonEntry[] getSafeButtons(boolean isAll) {

        String[] buttonsDef = readCommaList("UiNonFood", "SafeButtonsOrder");

        ArrayList<SafeButtonImpl> buttons = new ArrayList<SafeButtonImpl>();

        for (String buttonDef : buttonsDef) {
            try {
                {
                    SafeButtonImpl sb = new SafeButtonImpl(this, buttonDef);
                    if (isAll) {
                        buttons.add(new SafeButtonImpl(this, buttonDef));
                    } else {
                        if (isSafeButtonAvailable(sb.getType(), ApplicationButtonsHolder.getButtons())) {
                            buttons.add(new SafeButtonImpl(this, buttonDef));
                        }
                    }
                }
            } catch (ButtonParseException ex) {
                logger.log(Level.WARNING, ex.getMessage(), ex);
            }
        }

        SafeButtonImpl[] as = new SafeButtonImpl[buttons.size()];
        for (int i = 0; i < as.length; i++) {
            as[i] = buttons.get(i);
        }
        return as;
    }

    /**
     * Always filtered by availability, with no isAll switch, so in hide-unavailable mode a button
     * marked unavailable is missing even from a layout editor's view.
     */
    public ButtonSpec2[] getGastroFirstAidButtons() {
        String[] buttonsDef = readCommaList("UiNonFood", "GastroFirstAidButtons");

        ArrayList<SpecialButtonImpl> buttons = new ArrayList<SpecialButtonImpl>();

        for (String buttonDef : buttonsDef) {
            try {
                if (isSpecialButtonAvailable(new SpecialButtonImpl(this, buttonDef).getType(),
                        ApplicationButtonsHolder.getButtons())) {
                    buttons.add(new SpecialButtonImpl(this, buttonDef));
                }
            } catch (ButtonParseException ex) {
                logger.log(Level.WARNING, ex.getMessage(), ex);
            }
        }

        SpecialButtonImpl[] as = new SpecialButtonImpl[buttons.size()];
        for (int i = 0; i < as.length; i++) {
            as[i] = buttons.get(i);
        }
        return as;
    }

    public void setGastroFirstAidButtons(ButtonSpec2[] buttons) {
        String[] s = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            // The stored code comes from SPEC_BTN_CODES at the type's ordinal, so that table must
            // line up one-to-one with the SpecBtn constants; the two setters below rely on the
            // same rule.
            s[i] = ButtonCatalog.SPEC_BTN_CODES[buttons[i].getType().ordinal()] + "|" + buttons[i].getName();
        }

        writeCommaList("UiNonFood", "GastroFirstAidButtons", s);
    }

    public void setSpecialButtonsOrder(ButtonSpec2[] buttons) {
        String[] s = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            s[i] = ButtonCatalog.SPEC_BTN_CODES[buttons[i].getType().ordinal()] + "|" + buttons[i].getName();
        }

        writeCommaList("UiNonFood", "SpecialButtonsOrder", s);
    }

    public void setSafeButtonsOrder(SafeButtonEntry[] buttons) {
        String[] s = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            // Uses operationNames, so a button whose type has ordinal 0 is stored as OpenSafe
            // followed by a pipe and its name.
            s[i] = operationNames[buttons[i].getType().ordinal()] + "|" + buttons[i].getName();
        }

        writeCommaList("UiNonFood", "SafeButtonsOrder", s);
    }

    /**
     * Returns every parsed entry with no availability filtering, unlike the other special button
     * lists.
     */
    public ButtonSpec2[] getCashierServiceButtons() {
        String[] buttonsDef = readCommaList("UiNonFood", "CashierServiceButtons");

        ArrayList<SpecialButtonImpl> buttons = new ArrayList<SpecialButtonImpl>();

        for (String buttonDef : buttonsDef) {
            try {
                buttons.add(new SpecialButtonImpl(this, buttonDef));
            } catch (ButtonParseException ex) {
                logger.log(Level.WARNING, ex.getMessage(), ex);
            }
        }

        SpecialButtonImpl[] as = new SpecialButtonImpl[buttons.size()];
        for (int i = 0; i < as.length; i++) {
            as[i] = buttons.get(i);
        }
        return as;
    }

    public void setCashierServiceButtons(ButtonSpec2[] buttons) {
        String[] s = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            s[i] = ButtonCatalog.SPEC_BTN_CODES[buttons[i].getType().ordinal()] + "|" + buttons[i].getName();
        }

        writeCommaList("UiNonFood", "CashierServiceButtons", s);
    }

    // przyciski wyświetlane tylko w danych trybach pracy
    private boolean isButtonAllowed(String buttonType) {
        // Type names are compared ignoring case. The listed gastro types are allowed only in
        // gastro mode, ReceiptFreeze is also allowed when cashier shifts are enabled, and any
        // other type, known or not, is allowed.
        if (buttonType.equalsIgnoreCase("KitchenPrinter")) {
            return isGastroModeEnabled();
        } else {
            if (buttonType.equalsIgnoreCase("ReceiptFreeze")) {
                return isGastroModeEnabled() || isCashierShiftEnabled();
            }
        }

        if (buttonType.equalsIgnoreCase("PreliminaryBill")) {
            return isGastroModeEnabled();
        }

        if (buttonType.equalsIgnoreCase("KitchenComment")) {
            return isGastroModeEnabled();
        }

        if (buttonType.equalsIgnoreCase("ReceiptSplit")) {
            return isGastroModeEnabled();
        }

        if (buttonType.equalsIgnoreCase("AssignReceiptsToOtherCashier")) {
            return isGastroModeEnabled();
        }

        if (buttonType.equalsIgnoreCase("GastroComments")) {
            return isGastroModeEnabled();
        }

        if (buttonType.equalsIgnoreCase("GastroSet")) {
            return isGastroModeEnabled();
        }
        return true;
    }

    /**
     * Splits an entry on pipes: the first field is the type code, the second is the name, and all
     * later fields are joined again with pipes into the parameter. For example, X|Label|a|b gives
     * type X, name Label and parameter a|b, and a bare X leaves the name and parameter empty.
     * String.split drops trailing empty fields, so X|| is read as X.
     */
    private OperSpec parseButton(String s) throws AppException {
        String buttonType;
        String name = "";
        String param = "";
        String fileName = "";
        String[] ss = s.split("[|]");
        if (ss.length == 1) {
            buttonType = ss[0];
        } else {
            if (ss.length == 2) {
                buttonType = ss[0];
                name = ss[1];

            } else {
                if (ss.length < 3) {
                    throw new AppException("Nieprawidłowa postać definicji przycisku: " + s);
                }

                buttonType = ss[0];
                name = ss[1];
                for (int i = 2; i < ss.length; i++) {
                    if (i > 2) {
                        param += "|";
                    }
                    param += ss[i];
                }
            }
        }

        // The type code is compared case-sensitively, unlike in isButtonAllowed. The search stops
        // at the first match, and null is returned both for an unknown code and for a known type
        // that the current mode does not allow.
        for (int i = 0; i < ButtonCatalog.OPER_CODES.length; i++) {
            if (buttonType.compareTo(ButtonCatalog.OPER_CODES[i]) == 0) {
                if (isButtonAllowed(buttonType)) {
                    return new ActionButtonImpl(this, ButtonCatalog.OPER_TYPES[i], name, param);
                }
                break;
            }
        }

        return null;
    }

    /**
     * Picks the raw entry list for the panel, then parses and filters it; a panel value with no
     * case leaves the list empty and yields an empty array.
     */
    public OperSpec[] getRcptPanelButtons(RcptPanel rcptPanel, boolean isAll) throws AppException {
        String[] buttonsDef = new String[0];
        switch (rcptPanel) {
            case RcptPanel_BottomLeft:
                buttonsDef = readCommaList("UiNonFood", "BottomPanelLeftButtons");
                break;

            case RcptPanel_BottomRight:
                buttonsDef = readCommaList("UiNonFood", "BottomPanelRightButtons");
                break;

            case RcptPanel_Tab:
                // When trySetParam returns false for TabButtons, the entries of TabLeftButtons
                // followed by TabRightButtons are joined, written under TabButtons and used for
                // this call; otherwise TabButtons is read directly.
                if (!trySetParam("UiNonFood", "TabButtons")) {
                    String[] s1 = readCommaList("UiNonFood", "TabLeftButtons");
                    String[] s2 = readCommaList("UiNonFood", "TabRightButtons");
                    buttonsDef = new String[s1.length + s2.length];
                    System.arraycopy(s1, 0, buttonsDef, 0, s1.length);
                    System.arraycopy(s2, 0, buttonsDef, s1.length, s2.length);
                    writeCommaList("UiNonFood", "TabButtons", buttonsDef);
                } else {
                    buttonsDef = readCommaList("UiNonFood", "TabButtons");
                }
                break;

            case RcptPanel_Side:
                // The same merge for the side panel, but bottom entries come before top entries,
                // and the two old keys are removed afterwards; a failure while removing them is
                // ignored, and the merged list has already been written.
                if (!trySetParam("UiNonFood", "SidePanel")) {
                    String[] s1 = readCommaList("UiNonFood", "RightPanelBottomButtons");
                    String[] s2 = readCommaList("UiNonFood", "RightPanelTopButtons");
                    buttonsDef = new String[s1.length + s2.length];
                    System.arraycopy(s1, 0, buttonsDef, 0, s1.length);
                    System.arraycopy(s2, 0, buttonsDef, s1.length, s2.length);
                    writeCommaList("UiNonFood", "SidePanel", buttonsDef);
                    try {
                        settings.removeKey("UiNonFood", "RightPanelBottomButtons");
                        settings.removeKey("UiNonFood", "RightPanelTopButtons");
                    } catch (SettingsException ex) {
                    }
                } else {
                    buttonsDef = readCommaList("UiNonFood", "SidePanel");
                }
                break;

            case RcptPanel_SaleButtons:
                buttonsDef = readCommaList("UiNonFood", "SalePanelButtons");
                break;

            case RcptPanel_NumericButtons:
                buttonsDef = readCommaList("UiNonFood", "NumericPanelButtons");
                break;

            case RcptPanel_CustomerButtons:
                // On this path the built-in defaults are stored and returned at once, so they skip
                // the InvoiceVAT and permission filters below, whatever isAll is.
                if (!trySetParam("UiNonFood", "CustomerPanelButtons")) {
                    OperSpec[] oprts = createCustomerPanelDefaultButtons();
                    setPanelButtons(RcptPanel.RcptPanel_CustomerButtons, oprts);
                    return oprts;
                } else {
                    buttonsDef = readCommaList("UiNonFood", "CustomerPanelButtons");
                }
                break;

            case RcptPanel_SelfService_Bottom:
                // Defaults are written first and then read back under the same key, so they go
                // through parsing and filtering like any stored list.
                if (!trySetParam("WorkModeSelfService", "BottomButtons")) {
                    ArrayList<OperSpec> ar = SelfServiceButtons.getDefaultBottomButtons();
                    setPanelButtons(RcptPanel.RcptPanel_SelfService_Bottom, ar.toArray(new OperSpec[ar.size()]));
                }
                buttonsDef = readCommaList("WorkModeSelfService", "BottomButtons");
                break;

            case RcptPanel_SelfService_Service:
                if (!trySetParam("WorkModeSelfService", "ServiceButtons")) {
                    ArrayList<OperSpec> ar = SelfServiceButtons.getDefaultServiceButtons();
                    setPanelButtons(RcptPanel.RcptPanel_SelfService_Service, ar.toArray(new OperSpec[ar.size()]));
                }
                buttonsDef = readCommaList("WorkModeSelfService", "ServiceButtons");
                break;
        }

        ArrayList<OperSpec> buttons = new ArrayList<OperSpec>();
        for (String buttonDef : buttonsDef) {
            OperSpec opr = parseButton(buttonDef);
            if (opr != null) {
                // InvoiceVAT buttons are dropped whenever VAT invoicing is off, even when isAll is
                // true.
                if (!AppContext.isInvoiceVatEnabled()) {
                    if (opr.getType() == RcptOperType.RcptOperType_InvoiceVAT) {
                        continue;
                    }
                }

                if (isAll) {
                    buttons.add(opr);
                } else {
                    // Without isAll, an operation is kept only if isOperationPermitted accepts its
                    // type and parameter against the application's button list.
                    if (isOperationPermitted(opr.getType(), opr.getParam(), ApplicationButtonsHolder.getButtons())) {
                        buttons.add(opr);
                    }
                }
            }
        }

        OperSpec[] oprts = new OperSpec[buttons.size()];
        for (int i = 0; i < buttons.size(); i++) {
            oprts[i] = buttons.get(i);
        }
        return oprts;
    }

    /**
     * Builds the customer panel layout that getRcptPanelButtons stores when trySetParam returns
     * false: add customer, loyalty check and clear customer, each with a localized label and an
     * empty parameter.
     */
    private OperSpec[] createCustomerPanelDefaultButtons() {
        ArrayList<OperSpec> ar = new ArrayList<OperSpec>();

        ar.add(new ActionButtonImpl(this, RcptOperType.RcptOperType_AddCustomer,
                NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Wprowadz"), ""));

        ar.add(new ActionButtonImpl(this, RcptOperType.RcptOperType_LoyaltyCheck,
                NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Sprawdz_punkty"), ""));

        ar.add(new ActionButtonImpl(this, RcptOperType.RcptOperType_ClearCustomer,
                NonFoodMessages.getInstance().getString("TVEReceiptActionBtnPanel.Usun"), ""));

        OperSpec[] ret = (OperSpec[]) ar.toArray(new OperSpec[ar.size()]);
        return ret;
    }

    /**
     * Master switch for both availability checks below; when it is false, which is the default,
     * they return true without asking access control.
     */
    private boolean isHideUnavailableButtons() {
        return settings.getBoolean("Application", "HideUnavailableButtons", false);
    }

    private boolean isSafeButtonAvailable(SafeBtn sb, ApplicationButton[] appButtons) {
        if (isHideUnavailableButtons()) { // tryb ukrywania przycisków niedostępnych

            // Maps each safe type to the code that access control uses, which differs from the
            // storage code in operationNames; for example, Acceptation is stored but
            // SafeAcceptation is checked.
            String buttonCode = null;
            switch (sb) {
                case SafeBtn_Acceptation:
                    buttonCode = "SafeAcceptation";
                    break;

                case SafeBtn_Close:
                    buttonCode = "CloseSafe";
                    break;

                case SafeBtn_Open:
                    buttonCode = "OpenSafe";
                    break;

                case SafeBtn_Inventory:
                    buttonCode = "SafeInventory";
                    break;

                case SafeBtn_PayIn:
                    buttonCode = "SafePayIn";
                    break;

                case SafeBtn_PayOut:
                    buttonCode = "SafePayOut";
                    break;

                case SafeBtn_Release:
                    buttonCode = "SafeRelease";
                    break;

                case SafeBtn_CheckOut:
                    buttonCode = "SafeCheckOut";
                    break;

                case SafeBtn_OperationHistory:
                    buttonCode = "SafeOperationHistory";
                    break;
            }

            // Only the first application button whose code matches, ignoring case, decides the
            // result, which is false only when access control reports that button unavailable. A
            // type with no case leaves the code null, which matches no button, so that button
            // stays visible.
            for (int i = 0; i < appButtons.length; i++) {
                if (appButtons[i].getCode().equalsIgnoreCase(buttonCode)) {

                    if (AppContext.getAccessControl().getState(appButtons[i]) != AuthorizationState.UNAAVAILABLEE) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

        }

        return true;
    }

    private boolean isSpecialButtonAvailable(SpecBtn sb, ApplicationButton[] appButtons) {
        if (isHideUnavailableButtons()) { // tryb ukrywania przycisków niedostępnych

            String buttonCode = "";

            switch (sb) {
                case SpecBtn_CashIn:
                    buttonCode = buttonCode + "CashIn";
                    break;

                case SpecBtn_CashOut:
                    buttonCode = buttonCode + "CashOut";
                    break;

                case SpecBtn_ShiftClose:
                    buttonCode = buttonCode + "CashierShiftClose";
                    break;

                case SpecBtn_FiscalDaily:
                    buttonCode = buttonCode + "FiscalDailyReport";
                    break;

                case SpecBtn_FiscalPeriod:
                    buttonCode = buttonCode + "FiscalPeriodReport";
                    break;

                case SpecBtn_ExitProgram:
                    buttonCode = buttonCode + "ProgramExit";
                    break;

                case SpecBtn_LockSession:
                    buttonCode = buttonCode + "Break";
                    break;

                case SpecBtn_ExtOperator:
                    buttonCode = buttonCode + "operator";
                    break;

                case SpecBtn_DrawerStatus:
                    buttonCode = buttonCode + "CashChecking";
                    break;

                case SpecBtn_CashDrawer:
                    buttonCode = buttonCode + "OpenDrawer";
                    break;

                case SpecBtn_PrintInvoice:
                    buttonCode = buttonCode + "ReceiptInvoice";
                    break;

                case SpecBtn_ChangePaymentMethodForAnyReceipt:
                    buttonCode = buttonCode + "ChangePaymentMethodForAnyReceipt";
                    break;

                // List types take their codes from the ApplicationButtonsHolder constants rather
                // than from literals.
                case SpecBtn_ReceiptList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.RECEIPT_LIST.getCode();
                    break;

                case SpecBtn_FormulaList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.RECEIPT_LIST.getCode();
                    break;

                case SpecBtn_RECEIPTREFUNDList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.RECEIPT_REFUND_LIST.getCode();
                    break;

                case SpecBtn_ReceiptExternalReleaseList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.RECEIPT_EXTERNAL_RELEASE_LIST.getCode();
                    break;

                case SpecBtn_ExternalReleaseList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.EXTERNAL_RELEASE_LIST.getCode();
                    break;

                case SpecBtn_InvoiceForReceiptList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.INVOICE_FOR_RECEIPT_LIST.getCode();
                    break;

                case SpecBtn_ReceiptRefundInvoiceList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.RECEIPT_REFUND_INVOICE_LIST.getCode();
                    break;

                case SpecBtn_Domestic_ReleaseList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.DOMESTIC_RELEASE_LIST.getCode();
                    break;

                case SpecBtn_PayInPayOutList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.PAY_IN_PAY_OUT_LIST.getCode();
                    break;

                case SpecBtn_InvoiceVATList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.INVOICE_VAT_LIST.getCode();
                    break;

                case SpecBtn_AllDocumentList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.ALL_DOCUMENT_LIST.getCode();
                    break;

                case SpecBtn_FiscalReportList:
                    buttonCode = buttonCode + ApplicationButtonsHolder.FISCAL_REPORT_LIST.getCode();
                    break;

                case SpecBtn_PrintReceiptRefund:
                    buttonCode = buttonCode + ApplicationButtonsHolder.PRINT_RECEIPT_REFUND.getCode();
                    break;

                // Any type not listed uses the second underscore-separated part of its text, so
                // SpecBtn_X maps to X; a new constant needs its own case only when its application
                // code differs from that part.
                default:
                    String[] s = sb.toString().split("[_]");
                    buttonCode = s[1];
                    break;
            }

            // When no access control is installed, every special button counts as available, even
            // in hide-unavailable mode.
            if (AppContext.getAccessControl() != null) {
                for (int i = 0; i < appButtons.length; i++) {
                    if (appButtons[i].getCode().equalsIgnoreCase(buttonCode)) {
                        if (AppContext.getAccessControl().getState(appButtons[i]) != AuthorizationState.UNAAVAILABLEE) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }

        }

        return true;
    }
}
