package unnamed;

/**
 * What the sale window does around a save ([Receipt] of the configuration): whether it brings the
 * receipt's tab to the front, what follows a saved receipt, and whether a saved WZ is printed.
 * The window's actions read it under several names.
 */
final class SaleViewOptions {

    /** Whether the receipt's tab comes to the front while the receipt is saved ([Receipt] SelectReceiptTab). */
    static final class Tabs {
        final boolean tabbed;
        final boolean autoSelectReceipt;
        final boolean separateView;
        final boolean enabled;
        final boolean selectMainTab;

        Tabs(boolean select) {
            tabbed = select;
            autoSelectReceipt = select;
            separateView = select;
            enabled = select;
            selectMainTab = select;
        }
    }

    final Tabs layout;
    final Tabs tabs;
    final Tabs paymentOptions;
    final Tabs tabMode;
    final Tabs tabOptions;
    /** What follows a saved receipt ([Receipt] AfterSave): YES the next receipt at once. */
    final ConfirmMode confirmMode;
    final Answer2 answer;
    final Answer2 afterReceiptMode;
    /** Whether a saved WZ is printed ([Receipt] PrintWz). */
    final Answer2 afterWzSave;
    final Answer2 printWzMode;
    final PrintOption portablePrint;
    /** The quick sale keys, "code|text" each ([UiNonFood] QuickSaleButtons). */
    String[] quickSaleButtons = Settings.getConfig().getQuickSaleButtons();
    /** What the shortcut tab lays out: these options' quick sale keys. */
    final SaleViewOptions shortcutConfig = this;

    SaleViewOptions(ConfigStore2 config) {
        layout = new Tabs(config.readParamAsBooleanWithDefault("Receipt", "SelectReceiptTab", true));
        tabs = layout;
        paymentOptions = layout;
        tabMode = layout;
        tabOptions = layout;
        confirmMode = ConfirmMode.valueOf(config.readParamAsStringWithDefault("Receipt", "AfterSave", ConfirmMode.YES.name()));
        answer = Answer2.valueOf(confirmMode.name());
        afterReceiptMode = answer;
        afterWzSave = Answer2.valueOf(config.readParamAsStringWithDefault("Receipt", "PrintWz", Answer2.NO.name()));
        printWzMode = afterWzSave;
        portablePrint = PrintOption.valueOf(afterWzSave.name());
    }

    /** Whether the window has the tab of the frozen receipts ([UiNonFood] ShowTabFrozenReceipts). */
    static final class Frozen {
        final boolean hasFrozen = Settings.getDisplayConfig().isTabVisible(MainTab.Tab_FrozenReceipts);
    }

    final Frozen frozen = new Frozen();

    /** The customer tab's buttons ([UiNonFood] CustomerPanelButtons); none when they cannot be read. */
    final OperSpec[] buttonSet = customerButtons();

    private static OperSpec[] customerButtons() {
        try {
            return Settings.getDisplayConfig().getRcptPanelButtons(RcptPanel.RcptPanel_CustomerButtons, false);
        } catch (AppException ex) {
            AppContext.logger().log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
            return new OperSpec[0];
        }
    }

    /** After a VAT invoice of the receipt is saved, the receipt is printed ([Receipt] PrintAfterInvoice). */
    final PrintChoice printAfterInvoice = PrintChoice.valueOf(Settings.configuration().readParamAsStringWithDefault("Receipt", "PrintAfterInvoice", PrintChoice.NO.name()));
}
