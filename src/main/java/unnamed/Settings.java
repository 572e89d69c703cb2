package unnamed;

import java.awt.Font;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MessageBundle;

/**
 * Static facade of the running program for the screens: dialogs, display configuration,
 * controller, session, cash desk and permission checks.
 */
public class Settings implements ScreenManager, WindowManager {

    private static final Settings instance = new Settings();

    private static UiNonFoodSettings displayConfig = null;

    private static DocumentEvent desktop = null;

    /** The configuration that displayConfig reads. */
    private static ConfigStore2 displayStore = null;

    public static Settings getInstance() {
        return instance;
    }

    public static Settings getOperations() {
        return getInstance();
    }

    /** The progress windows of the searches, over the window that the document actions run for. */
    public static MessageDialogs progressFactory() {
        return MessageDialogs.getProgressFactory();
    }

    private static final LastReceiptLoader loader = new LastReceiptLoader();

    /** Gives the sale window the receipt closed last. */
    public static LastReceiptLoader loader() {
        return loader;
    }

    public static Settings get() {
        return instance;
    }

    /** The kind of the contractor lists' filter, from [Dokumenty] FiltrListy. */
    public int getRecipientListMode() {
        return getListSettings();
    }

    public int getListSettings() {
        return AppContext.getConfigStore().readParamAsIntWithDefault("Dokumenty", "FiltrListy", 0);
    }

    public int getSupplierListFilter() {
        return getListSettings();
    }

    /** The input mask of document numbers typed in the editors, from [Dokumenty] MaskaNumeru. */
    public String getMaskPattern() {
        return AppContext.getConfigStore().readParamAsStringWithDefault("Dokumenty", "MaskaNumeru", "");
    }

    /** The company's id that the document numbers are made for, from [Dokumenty] IdFirmy. */
    public String getCompanyId() {
        return AppContext.getConfigStore().readParamAsStringWithDefault("Dokumenty", "IdFirmy", "");
    }

    public String getKeyboardMode() {
        return getMaskPattern();
    }

    public String getDisplayMode() {
        return getCompanyId();
    }

    /**
     * A comment of documents of the type may be typed, not only chosen from its list
     * ([DocumentTexts] NAMEFreeText, as CommentSettings reads it).
     */
    public boolean isEnabledFor(DocumentType type) {
        return AppContext.getConfiguration().readParamAsBooleanWithDefault("DocumentTexts", type.name() + "FreeText", true);
    }

    /** The inventory terminal's goods that the back office hands out; null while none is open. */
    private InventoryCounterPort inventoryCounterPort;

    /** Sets the inventory terminal's goods; those set before are closed, null leaves none. */
    public void setInventoryCounterPort(InventoryCounterPort port) {
        if (inventoryCounterPort != null && inventoryCounterPort != port) {
            inventoryCounterPort.close();
        }
        inventoryCounterPort = port;
    }

    /** The program's parameters: this facade. */
    public static Settings getParameters() {
        return instance;
    }

    /** The back office's own settings (the shift monitor's), in section PosAdmin of the configuration. */
    private static final String OWN_SECTION = "PosAdmin";

    public boolean getBoolean(String key, boolean defval) {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault(OWN_SECTION, key, defval);
    }

    public void setBoolean(String key, boolean value) throws SettingsException {
        AppContext.getConfigStore().writeParamAsBoolean(OWN_SECTION, key, value);
    }

    public int getInt(String key, int defval) {
        return AppContext.getConfigStore().readParamAsIntWithDefault(OWN_SECTION, key, defval);
    }

    public void setInt(String key, int value) throws SettingsException {
        AppContext.getConfigStore().writeParamAsInt(OWN_SECTION, key, value);
    }

    /** The list under the key; a key that is not there throws. */
    public String[] getStringArray(String key) throws SettingsException {
        return AppContext.getConfigStore().readParamAsStrings(OWN_SECTION, key);
    }

    public void setStringArray(String key, String[] value) throws SettingsException {
        AppContext.getConfigStore().writeParamAsStrings(OWN_SECTION, key, value);
    }

    /** The value of a key of a section of the configuration; a key that is not there throws. */
    public String getValue(String section, String key) throws SettingsException {
        return AppContext.getConfigStore().readParamAsString(section, key);
    }

    public void setValue(String section, String key, String value) throws SettingsException {
        AppContext.getConfigStore().writeParamAsString(section, key, value);
    }

    private static final PaymentProcessor paymentHandler = new PaymentProcessor();
    private static CashDesk cashDesk;

    /** The cash desk of the sale window last opened. */
    public static CashDesk getCashDesk() {
        return cashDesk;
    }

    static void setCashDesk(CashDesk desk) {
        cashDesk = desk;
    }

    /** Pays the payment screen's lines through their services' sessions. */
    public static PaymentProcessor getPaymentHandler() {
        return paymentHandler;
    }

    public static Settings getDeliveryConfig() {
        return getInstance();
    }

    /** The points discount dialog of the receipt's card. */
    public ConfigPanel createDialog(MainAppFrame frame, ReceiptEditor receipt, PointsDiscount discount) throws DataException2 {
        return new PointsDiscountDialog(discount);
    }

    public static Settings getConfig() {
        return getInstance();
    }

    public Object getInputMode() {
        return getTextFieldFont();
    }

    /** The keyboard layout of the entry dialogs: the program's locale. */
    public Object getInputLayout() {
        return java.util.Locale.getDefault();
    }

    public Object getInputOptions() {
        return getInputLayout();
    }

    public Object getKeyboardType() {
        return getInputMode();
    }

    /** The scale of the screen keyboard of the entry dialogs. */
    public Object getKeyboardSize() {
        return getDisplayConfig().getNumKbdScaleFactor();
    }

    /** The font of the entry dialogs' fields. */
    public java.awt.Font getFont() {
        return getDisplayConfig().getTextFieldFont();
    }

    /** The colours of the entry dialogs' fields: text and background. */
    public Object getColors() {
        return new java.awt.Color[] { javax.swing.UIManager.getColor("TextField.foreground"), javax.swing.UIManager.getColor("TextField.background") };
    }

    /** The self-service sale's receipts close by themselves ([WorkModeSelfService] AutoClose). */
    public boolean isAutoClose() {
        return configuration().readParamAsBooleanWithDefault("WorkModeSelfService", "AutoClose", false);
    }

    /** The check of a customer's tax number. */
    public static NipValidator getNipValidator() {
        return NipValidator.INSTANCE;
    }

    /** Touch screens: the entry dialogs show the screen keyboard ([UiNonFood] UseVirtualKeyboard). */
    public boolean isTouchMode() {
        return getDisplayConfig().isUseVirtualKeyboard();
    }

    public Object getStoreCode() {
        return getInputMode();
    }

    public Object getKeyboardLocale() {
        return getInputLayout();
    }

    public Object getTerminalId() {
        return getInputLayout();
    }

    /** The receipts taken on an invoice to a receipt have their dates checked ([Receipt] ReceiptDateCheck). */
    public boolean isReceiptDateCheckEnabled() {
        return configuration().readParamAsBooleanWithDefault("Receipt", "ReceiptDateCheck", false);
    }

    public static Settings getCurrent() {
        return getInstance();
    }

    /** How the receipts spread their payments over the lines: the standard mode, the only one the program has. */
    public PaymentConfig getPaymentConfig() {
        return PaymentConfig.VDPR_STANDARD;
    }

    /** The main window, which builds the sale windows. */
    public static MainAppFrame builder() {
        return getCashDesk().window.frame;
    }

    /** The quick sale keys, "code|text" each ([UiNonFood] QuickSaleButtons). */
    public String[] getQuickSaleButtons() {
        String keys = AppContext.getConfigStore().readParamAsStringWithDefault("UiNonFood", "QuickSaleButtons", "");
        return keys.isEmpty() ? new String[0] : keys.split(",");
    }

    public void setQuickSaleButtons(String[] keys) {
        try {
            AppContext.getConfigStore().writeParamAsString("UiNonFood", "QuickSaleButtons", String.join(",", keys));
        } catch (SettingsException ex) {
            AppContext.getLogger().log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    public static Settings getUserSettings() {
        return getInstance();
    }

    /** The switch of the documents, [Dokumenty] key and suffix; off when not set. */
    public boolean isEnabled(pl.com.galnolix.pcpos7.application.main.SettingKey key, String suffix) {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", key.getKey() + suffix, false);
    }

    /** The seconds within which an authorisation code is typed; 0 for no limit (Authorization/Timeout). */
    public int getAuthorizationTimeout() {
        return AppContext.getConfigStore().readParamAsIntWithDefault("Authorization", "Timeout", 0);
    }

    /** The largest quantity that may be entered in one row. */
    public int getMaxQuantity() {
        return getDisplayConfig().getReceiptMaxQuantityInputValue();
    }

    /** getMaxQuantity as text. */
    public String getMaxItemQuantity() {
        return String.valueOf(getMaxQuantity());
    }

    /** The settings and dialogs of the stock-document editors. */
    public static DialogFactory getDialogFactory() {
        return DialogFactory.getInstance();
    }

    /** The window for which the document actions run: the back office's menu once it opens, else the cashier's. */
    public static DocumentEvent getDesktop() {
        return desktop != null ? desktop : getInstance();
    }

    static void setDesktop(DocumentEvent window) {
        desktop = window;
    }

    /** The back office's menu window comes to the front. */
    public void openMainMenu() {
        if (desktop instanceof java.awt.Window) {
            ((java.awt.Window) desktop).setVisible(true);
            ((java.awt.Window) desktop).toFront();
        }
    }

    /** Opens the local configuration window over the program's configuration. */
    public void showSettingsDialog() {
        ConfigWindow.open(AppContext.getConfigStore(), AppContext.getLogger());
    }

    /** The system properties that the programs share through the program's database. */
    public SystemProperties getProperties() {
        return AppContext.getApplication().getSystemProperties();
    }

    /**
     * The display and behaviour settings of the sale screens, read from the program's
     * configuration.
     */
    public static synchronized UiNonFoodSettings getDisplayConfig() {
        ConfigStore2 store = configuration();
        if (displayConfig == null || store != displayStore) {
            // the images of the shortcut keys ("[dbase]" icons) are those of the database
            ImageSource<String, java.awt.image.BufferedImage> images = AppContext.getConnection() == null
                    ? new MemoryStore<>(String[]::new) : new DatabaseImageStore(AppContext.getConnection());
            displayConfig = new UiNonFoodSettings(store, AppContext.getLogger(), System.getProperty("user.dir"), null,
                    CacheFactory.forImage(images, null, AppContext.getLogger()));
            displayStore = store;
        }
        return displayConfig;
    }

    /** Drops the sale screens' settings read so far, their images included: the next use reads them anew. */
    public static synchronized void refreshReceiptCache() {
        displayConfig = null;
    }

    /**
     * Shows the errors of the screens in a message box; one with a cause is also logged.
     */
    public static ErrorReporter getContext() {
        return new ErrorReporter() {
            @Override
            public void showError(String title, String message) {
                JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
            }

            @Override
            public void showError(String title, String message, Throwable cause) {
                if (AppContext.getLogger() != null) {
                    AppContext.getLogger().log(Level.SEVERE, message, cause);
                }
                showError(title, message);
            }
        };
    }

    /** True when the role of the operator grants the right, or no operator's rights are in force. */
    public boolean isPermitted(ApplicationButton right) {
        Authorizer access = AppContext.getAccessControl();
        return access == null || access.getAvailability(right) == AuthorizationState.AVAILABLE;
    }

    /**
     * True when the operator may use the function, or an operator with the right to it authorises
     * it in the authorisation dialog (the authorisation is recorded); otherwise he is told that he
     * has no right to it.
     */

    public boolean checkPermission(ApplicationButton right, String function) {
        Authorizer access = AppContext.getAccessControl();
        if (access instanceof pl.com.galnolix.pcpos7.application.main.PrivilegeController) {
            return ((pl.com.galnolix.pcpos7.application.main.PrivilegeController) access).authorize(right, function);
        }
        if (isPermitted(right)) {
            return true;
        }
        getContext().showError(MessageBundle.getInstance().getString("TPrivilegeController.Brak_uprawnien"), function);
        return false;
    }

    public boolean authorize(ApplicationButton right, String function) {
        return checkPermission(right, function);
    }

    public boolean check(ApplicationButton right, String function) {
        return checkPermission(right, function);
    }

    public boolean confirmPrivilege(ApplicationButton right, String function) {
        return checkPermission(right, function);
    }

    /** The same check of a right over the item named. */
    public boolean checkPermission(ApplicationButton right, String item, String function) {
        return checkPermission(right, function + " \"" + item + "\"");
    }

    public static Settings getManager() {
        return getInstance();
    }

    /**
     * Shows a stored document's rows (code, quantity, price) in a message box titled with its
     * number, over the back office's window.
     */
    public void show(DataRecord document) throws DataException2 {
        javax.swing.table.DefaultTableModel rows = new javax.swing.table.DefaultTableModel(new Object[] {"Kod", "Ilosc", "Cena"}, 0);
        DbList lines = document.hasValue("Lines") ? document.getTable("Lines") : new TypedList(DbType.STRUCT);
        for (int i = 0; i < lines.size(); i++) {
            DataRecord line = (DataRecord) lines.get(i);
            rows.addRow(new Object[] {line.getString("ItemCode"), line.getDecimal("Quantity"), line.getDecimal("Price")});
        }
        JOptionPane.showMessageDialog(getDesktop() instanceof java.awt.Component ? (java.awt.Component) getDesktop() : null,
                new javax.swing.JScrollPane(new javax.swing.JTable(rows)), document.getString("DocNumber"), JOptionPane.INFORMATION_MESSAGE);
    }

    /** Writes the error to the program's event log. */
    public void logError(String title, String message, Throwable cause) {
        if (AppContext.getLogger() != null) {
            AppContext.getLogger().log(Level.SEVERE, title + " " + message, cause);
        }
    }

    /** Shows the error in a message box and writes it to the event log. */
    public void reportError(String title, String message, Throwable cause) {
        getContext().showError(title, message, cause);
    }

    public static UiNonFoodSettings getUi() {
        return getDisplayConfig();
    }

    /** The colours of a selected table row, as the look and feel gives them, in a focused table and in another. */
    public java.awt.Color getSelectedForeground() {
        return javax.swing.UIManager.getColor("Table.selectionForeground");
    }

    public java.awt.Color getSelectedBackground() {
        return javax.swing.UIManager.getColor("Table.selectionBackground");
    }

    public java.awt.Color getInactiveSelectedForeground() {
        java.awt.Color color = javax.swing.UIManager.getColor("Table.selectionInactiveForeground");
        return color != null ? color : getSelectedForeground();
    }

    public java.awt.Color getInactiveSelectedBackground() {
        java.awt.Color color = javax.swing.UIManager.getColor("Table.selectionInactiveBackground");
        return color != null ? color : java.awt.Color.LIGHT_GRAY;
    }

    public static Settings getPermissions() {
        return getInstance();
    }

    public static Settings getPermissionChecker() {
        return getInstance();
    }

    public boolean isAllowed(ApplicationButton right, String function) {
        return isPermitted(right);
    }

    /** The card of a product, as the sale window shows it. */
    public static ItemInfoService getItemInfoService() {
        return new ItemInfoService();
    }

    private static final SaleDialogs dialogs = new SaleDialogs();

    /** The sale's prompts for a value. */
    public static SaleDialogs getDialogs() {
        return dialogs;
    }

    /** The rights of the logged-in operator, which ask another's code for what his role lacks. */
    public static pl.com.galnolix.pcpos7.application.main.PrivilegeController getAuthorization() {
        return AppContext.getAuthorizationManager();
    }

    /** The highest price that the cashier may type for a product (Receipt/MaxItemPrice). */
    public String getMaxItemPrice() {
        return configuration().readParamAsStringWithDefault("Receipt", "MaxItemPrice", "999999.99");
    }

    /** The cashier picks one of a product's price levels (Receipt/PriceLevelSelection). */
    public boolean isPriceLevelSelection() {
        return configuration().readParamAsStringWithDefault("Receipt", "PriceLevelSelection", "N").equals("Y");
    }

    /** A product sold by weight is read off the scale when it is put on a line (Receipt/Weighing). */
    public boolean isWeighingEnabled() {
        return configuration().readParamAsStringWithDefault("Receipt", "Weighing", "Y").equals("Y");
    }

    /** The cashier is asked the quantity of a product sold by the measure (Receipt/QuantityPrompt). */
    public boolean isQuantityPromptEnabled() {
        return configuration().readParamAsStringWithDefault("Receipt", "QuantityPrompt", "Y").equals("Y");
    }

    /**
     * True when the program's own loyalty system, which keeps the customers' points, is among the
     * loyalty services of the configuration.
     */
    public boolean isLoyaltyPointsEnabled() {
        String[] services = configuration().readParamAsStringsWithDefault("Application", "LoyaltyService",
                new String[] {"DefaultLoyalty"});
        for (String service : services) {
            if (service.equalsIgnoreCase("DefaultLoyalty")) {
                return true;
            }
        }
        return false;
    }

    /** Under PC-Loyalty, the customer tab shows the loyalty transactions' list (PcLoyalty/LoyaltyTransactionsList). */
    public boolean isLoyaltyTransactionsListEnabled() {
        return configuration().readParamAsStringWithDefault("PcLoyalty", "LoyaltyTransactionsList", "N").equals("Y");
    }

    /** Under PC-Loyalty, the customer tab shows the gift issue mode (PcLoyalty/GiftMode). */
    public boolean isGiftModeEnabled() {
        return configuration().readParamAsStringWithDefault("PcLoyalty", "GiftMode", "N").equals("Y");
    }

    /** Under PC-Loyalty, the customer tab shows the return of used packaging (PcLoyalty/PackagingReturn). */
    public boolean isPackagingReturnEnabled() {
        return configuration().readParamAsStringWithDefault("PcLoyalty", "PackagingReturn", "N").equals("Y");
    }

    /** Under PC-Loyalty, the customer tab shows the switch-off of the discount rules (PcLoyalty/DisableDiscountRules). */
    public boolean isDisableDiscountRulesEnabled() {
        return configuration().readParamAsStringWithDefault("PcLoyalty", "DisableDiscountRules", "N").equals("Y");
    }

    /** Under PC-Loyalty, the customer tab shows the clearing of the receipt's customer (PcLoyalty/ClearCustomer). */
    public boolean isClearCustomerEnabled() {
        return configuration().readParamAsStringWithDefault("PcLoyalty", "ClearCustomer", "N").equals("Y");
    }

    /** True when the shortcut sale keys show the name of their key before their own. */
    public boolean isShowKeyLabels() {
        return getDisplayConfig().isKeyInfoOnButton();
    }

    public boolean showKeyNames() {
        return isShowKeyLabels();
    }

    public boolean isShortcutLabelShown() {
        return isShowKeyLabels();
    }

    public boolean isShowIcons() {
        return isShowKeyLabels();
    }

    /** Whether the dialogs' buttons show their icon above the text ([UiNonFood] IconOnTop), else at its left. */
    public boolean isIconOnTop() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getConfigStore().readParamAsBooleanWithDefault("UiNonFood", "IconOnTop", true);
    }

    public static Settings inputDefaults() {
        return getCurrent();
    }

    /** The choosers that an invoice's recipient is picked in. */
    public static MessageDialogs getClientPanels() {
        return MessageDialogs.getInstance();
    }

    /**
     * True when every receipt is opened by a cashier who logs in to it with his code
     * (UiNonFood/SeparateReceipt).
     */
    public boolean isSeparateReceipt() {
        return configuration().readParamAsBooleanWithDefault("UiNonFood", "SeparateReceipt", false);
    }

    /** How the cashier's gastro shift runs; NO without gastro. */
    public GastroShiftMode getShiftMode() {
        return getDisplayConfig().getCashierGastroShift();
    }

    /** How the gastro receipts are kept (UiNonFood/CashierGastroReceipt); NO without gastro. */
    public GastroShiftMode getReceiptMode() {
        if (!AppContext.isGastroModeEnabled()) {
            return GastroShiftMode.NO;
        }
        return GastroShiftMode.valueOf(configuration().readParamAsStringWithDefault("UiNonFood", "CashierGastroReceipt", GastroShiftMode.NO.name()));
    }

    /** Builds the dialog of a terminal's registration. */
    public static DialogBuilder getDialogBuilder() {
        return new DialogBuilder();
    }

    /** True when an outside operator's rights may stand for the logged-in cashier's. */
    public boolean isOperatorOverrideEnabled() {
        return getDisplayConfig().getExtOperatorAllowPermission();
    }

    /** Seconds within which an authorisation code must be typed; 0 sets no limit. */
    public int getAuthTimeout() {
        return getDisplayConfig().getLengthOfTimeForAuthentication();
    }

    public static Font getLabelFont() {
        return getDisplayConfig().getLabelFont();
    }

    public static Font getFontSettings() {
        return getButtonFont();
    }

    public static Font getButtonLayout() {
        return getButtonFont();
    }

    public boolean isCustomerRefresh() {
        return isColumnPanelCompact();
    }

    public static Font getButtonFont() {
        return getDisplayConfig().getPrimaryButtonFont();
    }

    public static Font getBaseFont() {
        return getLabelFont();
    }

    public Font getBoldFont() {
        return getBaseFont().deriveFont(Font.BOLD);
    }

    public Font getTitleFont() {
        return getBoldFont();
    }

    /** The pixels that a panel's scroll bars grow by, to be hit on a touch screen: [UiNonFood] ScrollBarIncrease, none by default. */
    public int getScrollBarIncrease() {
        return configuration().readParamAsIntWithDefault("UiNonFood", "ScrollBarIncrease", 0);
    }

    /** The amount above which a counted cash-out is asked about: [UiNonFood] LargeAmountThreshold, 10000 by default. */
    public String getLargeAmountThreshold() {
        return configuration().readParamAsStringWithDefault("UiNonFood", "LargeAmountThreshold", "10000");
    }

    public static Font getSmallFont() {
        return getDisplayConfig().getTableFont();
    }

    public static Font getLargeFont() {
        return getDisplayConfig().getTotalFont();
    }

    public static Font getTheme() {
        return getButtonFont();
    }

    /** The font of a dialog's entry fields. */
    public static Font getTextFieldFont() {
        return getDisplayConfig().getTextFieldFont();
    }

    public Object getInputStyle() {
        return getTextFieldFont();
    }

    /** The font with its size scaled by percent: 150 makes it half as large again. */
    public static Font scaleFont(Font font, int percent) {
        return font.deriveFont(font.getSize2D() * percent / 100);
    }

    public boolean checkPrivilege(ApplicationButton right, String function) {
        return checkPermission(right, function);
    }

    /**
     * True when the operator may use the function, or another authorises it, and, where a
     * question is given, confirms it.
     */
    public boolean hasRight(pl.com.galnolix.pcpos7.application.main.UserRight right, String question) {
        if (!checkPrivilege(right.getButton(), right.name())) {
            return false;
        }
        return question.isEmpty() || getCashDesk().window.frame.ask("", question + "?") == Answer.YES;
    }

    /**
     * Writes a safe document of the kind (table SafeOperation) with the amount typed in the sale
     * window's entry line; a safe's opening and closing take none. Pay-ins and acceptances add to
     * the safe, pay-outs and releases take from it, an inventory states what it holds. The cash
     * desk's own pay-ins and pay-outs (PAY_IN, PAY_OUT) are written the same way.
     */
    public void startSafeDocument(DocumentKind kind) {
        ProductListModel window = getCashDesk().window;
        Amount amount = Amounts.ZERO;
        if (kind != DocumentKind.SAFE_OPEN && kind != DocumentKind.SAFE_CLOSE) {
            String text = window.inputPanel.getInputField().getText().trim();
            window.clearEntry();
            try {
                amount = Amounts.parse(text);
            } catch (NumberFormatException e) {
                window.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Najpierw_wpisz_kwote"));
                return;
            }
        }
        try (java.sql.PreparedStatement st = AppContext.getConnection().prepareStatement(
                "INSERT INTO SafeOperation (Kind, Amount, OperatorLogin) VALUES (?, ?, ?)")) {
            st.setString(1, kind.name());
            st.setBigDecimal(2, amount.toBigDecimal());
            st.setString(3, AppContext.getSession() == null || AppContext.getSession().getOperator() == null ? ""
                    : AppContext.getSession().getOperator().getName());
            st.executeUpdate();
        } catch (java.sql.SQLException e) {
            window.dialogs.showError(kind.name(), e.getMessage(), e);
            return;
        }
        if (kind == DocumentKind.PAY_IN) {
            window.checkCashLimit();
        }
    }

    /** The money in the safe: the amount of its last inventory with the pay-ins and pay-outs since. */
    public java.math.BigDecimal getSafeBalance() throws java.sql.SQLException {
        java.math.BigDecimal balance = java.math.BigDecimal.ZERO;
        try (java.sql.Statement st = AppContext.getConnection().createStatement();
                java.sql.ResultSet rs = st.executeQuery("SELECT Kind, Amount FROM SafeOperation ORDER BY OperationId")) {
            while (rs.next()) {
                String kind = rs.getString(1);
                if (kind.equals(DocumentKind.SAFE_INVENTORY.name())) {
                    balance = rs.getBigDecimal(2);
                } else if (kind.equals(DocumentKind.SAFE_PAY_IN.name()) || kind.equals(DocumentKind.SAFE_ACCEPTATION.name())) {
                    balance = balance.add(rs.getBigDecimal(2));
                } else if (kind.equals(DocumentKind.SAFE_PAY_OUT.name()) || kind.equals(DocumentKind.SAFE_RELEASE.name())) {
                    balance = balance.subtract(rs.getBigDecimal(2));
                }
            }
        }
        return balance;
    }

    /** Shows the money in the safe. */
    public void printSafeStateReport() {
        try {
            getCashDesk().window.frame.showMessage(NonFoodMessages.getInstance().getString("TVEReceipt.Raport_stanu_srodkow_w_sejfie"),
                    getSafeBalance().toPlainString());
        } catch (java.sql.SQLException e) {
            reportError("", e.getMessage(), e);
        }
    }

    /** Shows the safe's operations, the last first: date, kind, amount and operator. */
    public void printOperationHistoryReport() {
        showOperations(NonFoodMessages.getInstance().getString("TVEReceipt.Raport_historii_operacji"), kind -> kind.startsWith("SAFE_"));
    }

    /** Shows the cash desk's pay-ins and pay-outs, the last first. */
    public void showPayInPayOutList() {
        showOperations(NonFoodMessages.getInstance().getString("TVEReceipt.Wplaty_i_wyplaty"),
                kind -> kind.equals(DocumentKind.PAY_IN.name()) || kind.equals(DocumentKind.PAY_OUT.name()));
    }

    private void showOperations(String title, java.util.function.Predicate<String> kinds) {
        javax.swing.table.DefaultTableModel rows = new javax.swing.table.DefaultTableModel(new Object[] {"Data", "Operacja", "Kwota", "Operator"}, 0);
        try (java.sql.Statement st = AppContext.getConnection().createStatement();
                java.sql.ResultSet rs = st.executeQuery("SELECT OperationDate, Kind, Amount, OperatorLogin FROM SafeOperation ORDER BY OperationId DESC")) {
            while (rs.next()) {
                if (kinds.test(rs.getString(2))) {
                    rows.addRow(new Object[] {rs.getTimestamp(1), rs.getString(2), rs.getBigDecimal(3), rs.getString(4)});
                }
            }
        } catch (java.sql.SQLException e) {
            reportError("", e.getMessage(), e);
            return;
        }
        javax.swing.JScrollPane list = new javax.swing.JScrollPane(new javax.swing.JTable(rows));
        list.setBorder(javax.swing.BorderFactory.createTitledBorder(title));
        getCashDesk().window.frame.showPanel(list, false);
    }

    /**
     * Turns the self-service work mode on (WorkModeSelfService/TurnOn), for an operator who was
     * authorised to the authorized functions or has the right to them; the mode holds only where
     * the licence grants self-service.
     */
    public void setSaleMode(boolean authorized) {
        if (authorized || hasRight(pl.com.galnolix.pcpos7.application.main.UserRight.AUTHORIZED_FUNCTIONS, "")) {
            getDisplayConfig().setWorkModeSelfServiceTurnOn(true);
        }
    }

    /** Turns the self-service work mode off, with the same right as turning it on. */
    public void setPrintMode(boolean authorized) {
        if (authorized || hasRight(pl.com.galnolix.pcpos7.application.main.UserRight.AUTHORIZED_FUNCTIONS, "")) {
            getDisplayConfig().setWorkModeSelfServiceTurnOn(false);
        }
    }

    /** The facade, as the sale window's commands name it. */
    public static Settings getCommands() {
        return instance;
    }

    /** The function menu: each receipt function, run as the sale window's buttons run it. */
    public void showFunctionMenu() {
        ProductListModel window = getCashDesk().window;
        showMenu(ButtonCatalog.OPER_TYPES, new ButtonActionHandler(window, null));
    }

    /** The system menu: each special function, run as the special buttons run it. */
    public void showSystemMenu() {
        ProductListModel window = getCashDesk().window;
        showMenu(SpecBtn.values(), new SpecButtonListener(window));
    }

    /** The auxiliary menu: the sale window's button configuration, over the window. */
    public void showAuxiliaryMenu() {
        ProductListModel window = getCashDesk().window;
        new ButtonConfigMenu(window, RcptPanel.values(), true, true, true, false).show(window, 0, 0);
    }

    /** The choice windows, as the invoice form names them. */
    public static Settings choiceDialogs() {
        return instance;
    }

    /**
     * The choice window of the model, on the item of the index (below 0: the model's default), to
     * be shown by the owner that asks for it.
     */
    public ConfigPanel createChoicePanel(Object owner, RegisterChoiceModel model, int index) {
        return new ChoicePanel(model, index);
    }

    /** A panel of one button a code, labelled by the code, whose press runs it through the handler. */
    private static void showMenu(Enum<?>[] codes, ActionHandler2 handler) {
        javax.swing.JPanel menu = new javax.swing.JPanel(new java.awt.GridLayout(0, 4));
        for (Enum<?> code : codes) {
            String name = code.name();
            javax.swing.JButton button = new javax.swing.JButton(name.substring(name.indexOf('_') + 1));
            button.addActionListener(e -> handler.handleAction(name, new String[0], e));
            menu.add(button);
        }
        getCashDesk().window.frame.showPanel(new javax.swing.JScrollPane(menu), false);
    }

    /** The sale window's operations, as the actions that control the sale name them. */
    public static CashDesk getController() {
        return cashDesk;
    }

    /** The program's configuration; before a start, the configuration of defaults. */
    /** The most shelf labels printed at once ([Receipt] MaxLabelCount); 0 for no limit. */
    public int getMaxLabelCount() {
        return configuration().getMaxLabelCount();
    }

    static ConfigStore2 configuration() {
        ConfigStore2 store = AppContext.getConfigStore();
        return store == null ? ParamsRegistry.getDefault() : store;
    }

    private static final CardTerminal terminal = new CardTerminal();

    /** The card terminal of the sale window's card and gift card buttons. */
    public static CardTerminal getTerminal() {
        return terminal;
    }

    /**
     * Lists the documents of the type (column DocType: 1 receipts, 8 receipt refunds, 9 invoices to
     * receipts, 12 their refunds, 13 receipt WZ, 14 WZ, 15 domestic issues) over the sale window, as
     * the back office lists them: the document chosen opens.
     */
    public void showDocumentsOfType(Settings settings, int type) throws DocumentException {
        MiniMarketActions.showDocumentTypeList(settings, type);
    }

    /**
     * The list window of the documents of the type that the selector lists, over the sale window;
     * with ticks, several of them can be chosen at once.
     */
    void showDocumentList(DocumentSelector selector, int type, boolean ticks) {
        Font font = javax.swing.UIManager.getFont("Table.font");
        DocumentListPanel list = new DocumentListPanel(unnamed.AppContext.getInstance(), selector, true, false, null, null, null, null, null,
                null, null, null, new FontSettings(font, font, javax.swing.UIManager.getFont("TableHeader.font"), 6), new TableStyle(),
                new DocumentRowModel(MiniMarketActions.getColumnList(String.valueOf(type), false, null)));
        list.setDayView(ticks);
        showPanel(list, true);
    }

    /** After a receipt is printed: the sale window goes on to the next receipt. */
    public void refreshReceipts() {
        ProductListModel window = getCashDesk().window;
        if (window != null) {
            window.finishSave(true);
        }
    }

    /** The command of the number: the documents of that type, to print one again. */
    public void runCommand(Settings settings, int command) {
        try {
            showDocumentsOfType(settings, command);
        } catch (DocumentException e) {
            reportError("", e.getMessage(), e);
        }
    }

    public void reprintDocument(Settings settings, int command) {
        runCommand(settings, command);
    }

    /** The application, as the special buttons name it. */
    public static Settings getApplication() {
        return instance;
    }

    /** Reads the products and their stock again in the sale window. */
    public void reloadInventories() {
        ProductListModel window = getCashDesk().window;
        if (window != null) {
            new ForceReloadInventoriesAction(window).actionPerformed(null);
        }
    }

    /** The settings of the sale window's button panels. */
    public static Settings getSettings() {
        return instance;
    }

    /**
     * A compact button panel lets its rows decide its columns; [UiNonFood] NAMECompact, N when
     * missing.
     */
    private static boolean isCompact(String panel) {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault("UiNonFood", panel + "Compact", false);
    }

    public boolean isSpecButtonsCompact() {
        return isCompact("SpecButtons");
    }

    public boolean isButtonGridCompact() {
        return isCompact("ButtonGrid");
    }

    public boolean isTwoRowPanelCompact() {
        return isCompact("TwoRowPanel");
    }

    public boolean isColumnPanelCompact() {
        return isCompact("ColumnPanel");
    }

    /** The tables show a large header; [UiNonFood] LargeHeader, N when missing. */
    public boolean isLargeHeader() {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault("UiNonFood", "LargeHeader", false);
    }

    /** The size of the special buttons (ButtonSizeSpecialFunc). */
    public java.awt.Dimension getSpecButtonSize() {
        return getDisplayConfig().getButtonSizeSpecialFunc();
    }

    /** The size of the side panel's buttons (ButtonSizeRightPanel). */
    public java.awt.Dimension getButtonGridButtonSize() {
        return getDisplayConfig().getButtonSizeRightPanel();
    }

    /** The size of the receipt's bottom panel's buttons (ButtonSizeReceiptPanel). */
    public java.awt.Dimension getTwoRowPanelButtonSize() {
        return getDisplayConfig().getButtonSizeReceiptPanel();
    }

    /** The size of the first-aid panel's buttons (ButtonSizeFirstAidPanel). */
    public java.awt.Dimension getButtonPanelSize() {
        return getDisplayConfig().getButtonSizeFirstAidPanel();
    }

    /** The cashier's session of the sale window, as its sale actions name it. */
    public static CashDesk getSession() {
        return cashDesk;
    }

    /** The facade, as the save actions name it. */
    public static Settings app() {
        return instance;
    }

    public static Settings current() {
        return instance;
    }

    public static Settings getOptions() {
        return instance;
    }

    /** The forms are worked through the on-screen keyboard ([UiNonFood] UseVirtualKeyboard). */
    public boolean isSoftKeyboard() {
        return getDisplayConfig().isUseVirtualKeyboard();
    }

    public Font getTextFont() {
        return getLabelFont();
    }

    /** A delivery row's lot labels are printed once its quantity is entered ([LabelPrinter] AutoPrint). */
    public boolean isAutoPrintEnabled() {
        return configuration().readParamAsBooleanWithDefault("LabelPrinter", "AutoPrint", false);
    }

    /** A saved receipt is printed at once, without asking ([Receipt] AutoPrint). */
    public boolean isAutoPrint() {
        return configuration().readParamAsBooleanWithDefault("Receipt", "AutoPrint", false);
    }

    /** The name that a new receipt takes. */
    public String getDefaultDocumentName() {
        return NonFoodMessages.getInstance().getString("TMainAppFrame.Paragon");
    }

    /** The sale window reads its receipt again on its own, such as after a scan ([Receipt] AutoRefresh). */
    public boolean isAutoRefreshEnabled() {
        return configuration().readParamAsBooleanWithDefault("Receipt", "AutoRefresh", false);
    }

    /** Reads the sale window's receipt again. */
    public void refresh() {
        ProductListModel window = getCashDesk().window;
        if (window != null) {
            ProductListModel.refreshReceipt(window, true);
        }
    }

    /** The operator logged in at the register. */
    public Operator getOperator() throws RecordNotFoundException {
        Operator operator = pl.com.galnolix.pcpos7.application.main.AppContext.getSession().getOperator();
        if (operator == null) {
            throw new RecordNotFoundException(NonFoodMessages.getInstance().getString("TVEReceipt.Brak_zalogowanego_operatora"));
        }
        return operator;
    }

    /** The kinds of delivery of the phone orders ([Delivery] Types, a comma list). */
    public String[] getDeliveryTypes() {
        return configuration().readParamAsStringsWithDefault("Delivery", "Types", new String[0]);
    }

    /** A saved receipt is printed on the fiscal printer ([Receipt] FiscalPrint, Y by default). */
    public boolean isFiscalPrint() {
        return configuration().readParamAsStringWithDefault("Receipt", "FiscalPrint", "Y").equals("Y");
    }

    /** The filter of the product lists: that of the contractor lists ([Dokumenty] FiltrListy). */
    public ListFilter getProductFilter() {
        return ListFilterFactory.create(getListSettings(), false, false, false, false, true, false, AppContext.getSession());
    }

    /**
     * The product dialog over the source, which starts from the products and writes the chosen
     * ones into them; the program's theme, operator and language serve it as they are.
     */
    ProductDialog createProductDialog(DocumentEvent dialogs, ProductSource source, ListFilter filter, java.awt.Window parent, ThemeProvider theme,
            Operator operator, java.util.Locale locale, java.util.ArrayList<ItemKey> products, boolean searchOnOpen, boolean multiSelect)
            throws ProductException {
        return new ProductDialog(source, parent, products, searchOnOpen, multiSelect);
    }

    /** The decimal places of the amounts: grosze, on every date. */
    public int getDecimalPlaces(CalendarDate date) {
        return Amounts.CENTS;
    }

    public boolean isFiscalMode() {
        return isFiscalPrint();
    }

    /** The receipt is printed after it is saved, not before ([Receipt] PrintAfterReceipt). */
    public boolean isPrintAfterReceipt() {
        return configuration().readParamAsStringWithDefault("Receipt", "PrintAfterReceipt", "N").equals("Y");
    }

    /** Gift issues are held on the receipt ([Receipt] GiftIssue). */
    public boolean isGiftIssueEnabled() {
        return configuration().readParamAsStringWithDefault("Receipt", "GiftIssue", "N").equals("Y");
    }

    /** The product dialog shows a line's loyalty points before it goes on the receipt ([Receipt] LoyaltyPreview). */
    public boolean isLoyaltyPreview() {
        return configuration().readParamAsStringWithDefault("Receipt", "LoyaltyPreview", "N").equals("Y");
    }

    /** The sale window keeps several receipts, each on its tab ([Receipt] MultiTab). */
    public boolean isMultiTab() {
        return configuration().readParamAsStringWithDefault("Receipt", "MultiTab", "N").equals("Y");
    }

    /** The transaction history: the receipts, the newest first. */
    public void openDrawer() {
        runCommand(this, 1);
    }

    /** The receipt refund: the receipt chosen from the list of receipts is refunded. */
    public void executeAction() {
        try {
            showDocumentList(new ReceiptChoice(new DocumentListModel(AppContext.getDatabase(), new int[] {1}, null, null),
                    Messages.getBundle().getString("TMiniMarketFunctions.Zwrot_do_paragonu"), this::refundReceipts), 1, false);
        } catch (DataException2 e) {
            reportError("", e.getMessage(), e);
        }
    }

    /**
     * Saves the refund of each receipt (type 8, RECEIPT_REFUND): the receipt's rows, its number and
     * a link to it.
     */
    void refundReceipts(TitledHandle[] receipts) {
        java.sql.Connection connection = AppContext.getConnection();
        for (TitledHandle receipt : receipts) {
            try {
                DocumentLoader.save(connection, DocumentLoader.load(DocumentLoader.readRecord(connection, receipt.getHandle().getId()),
                        receipt.getHandle(), null, null, null, 8, null, DocumentKind.RECEIPT_REFUND, false, AppContext.getTerminalId(),
                        receipt.getTitle()));
                showMessage("", Messages.getBundle().getString("TMiniMarketFunctions.Zwrot_do_paragonu") + " " + receipt.getTitle());
            } catch (DocumentException e) {
                reportError("", e.getMessage(), e);
            }
        }
    }

    /** The drawer's status, as the cash desk shows it. */
    public void resetDisplay() {
        getCashDesk().save();
    }

    /** The MPlatform loyalty system's rules: the loyalty system is not held without the licence's LOYALTY module. */
    public void showLastTransaction() {
        getCashDesk().window.checkLoyalty();
    }

    /**
     * The PC-Loyalty system's rules applied to the receipt (LoyaltySummaryView): the loyalty system is
     * not held without the licence's LOYALTY module.
     */
    public void showPreviousDocument() {
        ProductListModel window = getCashDesk().window;
        if (window.checkLoyalty()) {
            try {
                window.showLoyaltySummary();
            } catch (PosException e) {
                window.dialogs.showError("", e.getMessage(), e);
            }
        }
    }

    /**
     * Closes the operator's shift: the cash paid out at its end is counted first (CashOutOnClose,
     * kind PAY_OUT), then the close is written (table SafeOperation, kind SHIFT_CLOSE); the session
     * is then locked until a login over it, unless keepOpen. A cancelled count leaves the shift open.
     *
     * @param next the operator who takes over, or null for the next login
     */
    public void endSession(Operator next, boolean lock, String reason) {
        CashierSession count = new CashierSession(AppContext.getSession().getOperator() == null ? "" : AppContext.getSession().getOperator().getName());
        unnamed.AppContext.getInstance().show(new CashOutOnClose(unnamed.AppContext.getInstance(), count,
                CashOutMode.ONLYCASHINDEFAULTCURRENCY, true), true);
        if (!count.isConfirmed()) {
            // the count was cancelled: the shift stays open
            return;
        }
        getCashDesk().registerOperation(DocumentKind.SHIFT_CLOSE);
        if (lock) {
            getCashDesk().refreshServices();
        }
    }

    /** The fiscal printer prints each line as it is entered. */
    public boolean isOnline() {
        return AppContext.getWorkMode().isOnline();
    }

    public boolean isOnlineInvoice() {
        return isOnline();
    }

    /** How a cashier's shift is closed ([Application] ShiftCloseType). */
    public ShiftCloseType getShiftCloseType() {
        return ShiftCloseType.valueOf(configuration().readParamAsStringWithDefault("Application", "ShiftCloseType", ShiftCloseType.StandardShiftClose.name()));
    }

    /** Where the safe's closing amount comes from ([Application] SafeCloseMode). */
    public SafeCloseMode getSafeCloseMode() {
        return SafeCloseMode.valueOf(configuration().readParamAsStringWithDefault("Application", "SafeCloseMode", SafeCloseMode.ManualAmount.name()));
    }

    /** Whether the operator may use the function: at once, after another operator's authorisation, or not at all. */
    public AuthorizationState getRightState(pl.com.galnolix.pcpos7.application.main.UserRight right) {
        Authorizer access = AppContext.getAccessControl();
        if (access instanceof pl.com.galnolix.pcpos7.application.main.PrivilegeController) {
            return ((pl.com.galnolix.pcpos7.application.main.PrivilegeController) access).getAvailability(right.getButton());
        }
        return isPermitted(right.getButton()) ? AuthorizationState.AVAILABLE : AuthorizationState.UNAAVAILABLEE;
    }

    /** A hotel system takes the rooms' charges where the licence grants the room reservations. */
    public boolean hasHotelSystem() {
        return AppContext.getLicenses().getStatus(pl.com.galnolix.pcpos7.application.main.LicensedModule.ROOM_RESERVATION)
                == LicenseStatus.AVAILABLE;
    }

    /** What the room numbers begin with ([Hotel] RoomPrefix). */
    public String getRoomPrefix() {
        return configuration().readParamAsStringWithDefault("Hotel", "RoomPrefix", "");
    }

    /** The layout of the room number's dialog: the date of today. */
    public CalendarDate getDefaultDate() {
        return CalendarDates.today();
    }

    /*
     * The sale window as a document window (DocumentEvent): the lists and reports that its buttons
     * open are shown over the sale window's frame.
     */

    /** The windows of the views shown over the sale window and still open, in the order they were shown. */
    private final java.util.List<PanelHost> views = new java.util.ArrayList<>();

    private MainAppFrame frame() {
        return getCashDesk().window.frame;
    }

    @Override
    public void showView(ConfigPanel view, boolean activate) {
        try {
            // over the window that is active, a list that the view was chosen in
            java.awt.Window active = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            PanelHost host = new PanelHost(active != null ? active : frame(), view);
            host.setModal(false);
            views.removeIf(shown -> !shown.isDisplayable());
            views.add(host);
            host.open();
        } catch (DocumentListException e) {
            reportError("", e.getMessage(), e);
        }
    }

    @Override
    public int getViewCount() {
        views.removeIf(shown -> !shown.isDisplayable());
        return views.size();
    }

    /** Brings the window of the view to the front. */
    @Override
    public void activateView(int index) {
        views.removeIf(shown -> !shown.isDisplayable());
        views.get(index).toFront();
    }

    @Override
    public void showWindow(ConfigPanel window, boolean modal) {
        frame().openDialog(window, modal);
    }

    @Override
    public void showError(String title, String message) {
        frame().showError(title, message);
    }

    @Override
    public void showError(String title, String message, Throwable cause) {
        frame().showError(title, message, cause);
    }

    @Override
    public void showInfo(String title, String message) {
        frame().showInfo(title, message);
    }

    @Override
    public void showMessage(String title, String message) {
        frame().showMessage(title, message);
    }

    @Override
    public ProgressCounter createProgress(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable, boolean modal) {
        return frame().createProgress(title, maximum, indeterminate, showCount, cancellable, modal);
    }

    public ProgressCounter createInputDialog(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable,
            boolean modal) {
        return createProgress(title, maximum, indeterminate, showCount, cancellable, modal);
    }

    /** The panels that the sale window's buttons open, as the report button names them. */
    public static Settings getPanels() {
        return instance;
    }

    /** The database's report of the sale window: the sales of the month so far. */
    public ConfigPanel createConfigPanel(MainAppFrame frame) {
        return new ReportPanel(this);
    }
    /**
     * The sale window's VAT invoice of a receipt is edited as one printed already: its payment is
     * kept and it is saved and printed again ([Receipt] InvoiceAsPrinted, N by default).
     */
    public boolean isAllowedInvoice() {
        return configuration().readParamAsBooleanWithDefault("Receipt", "InvoiceAsPrinted", false);
    }

    /** After a VAT invoice paid in cash is issued, the operator is asked whether to print its cash payment: [Dokumenty] PytajOWydrukWplaty. */
    public boolean isPaymentPrintPromptEnabled() {
        return configuration().readParamAsBooleanWithDefault("Dokumenty", "PytajOWydrukWplaty", true);
    }

    /** Prints the confirmation of a cash payment of the amount on the system's printer. */
    public void printPayment(Amount amount) throws java.awt.print.PrinterException {
        new javax.swing.JTable(new Object[][] {{"Wpłata", amount.format(2)}}, new Object[] {"", ""}).print();
    }

    /** The window of a card payment that the operator confirms from the terminal (a manual sale). */
    public static ConfigPanel createCardPaymentPanel(DocumentEvent owner, pl.com.galnolix.cardpayment.ICardPaymentEditor editor)
            throws pl.com.galnolix.cardpayment.ECardPaymentException {
        return new CardPaymentPanel(editor);
    }

    public static ConfigPanel createCardPaymentPanel(MainAppFrame owner, pl.com.galnolix.cardpayment.ICardPaymentEditor editor)
            throws pl.com.galnolix.cardpayment.ECardPaymentException {
        return new CardPaymentPanel(editor);
    }

    /**
     * The window that picks a document of the picker's list by its number and date; the document
     * type of the kept selection (-1: none is kept) is not used by this window.
     */
    public ConfigPanel createSelectionPanel(DocumentEvent owner, RowEditor picker, int selectionType) {
        return MessageDialogs.getInstance().createDocumentPicker(new String[] {Translations.getBundle().getString("ADeliveryVisualEditor.Nr_dokumentu"),
                Translations.getBundle().getString("TVEInternalOrder.Data_wystawienia")}, new String[] {"DocNumber", "ReceiptDate"},
                new int[] {200, 150}, null, owner, picker, false, null);
    }

    /** The loyalty system comes with the licence's LOYALTY module. */
    public boolean isLoyaltyEnabled() {
        return AppContext.isLoyaltyAvailable();
    }

    /**
     * The customers' orders (type 33, from the list's start date kept) are shown by the list of
     * them, which checks the operator's right to it first; nothing is left for the caller to show.
     */
    public ConfigPanel createOrdersPanel(MainAppFrame frame, int type, ValueStore dateSource) {
        MiniMarketActions.showCustomerOrderList(this);
        return null;
    }

    /** The transactions of the receipt's customer. */
    public TransactionHistoryPanel createTransactionHistoryPanel(MainAppFrame frame, TransportOrder customer) {
        return new TransactionHistoryPanel(frame, customer);
    }
}
