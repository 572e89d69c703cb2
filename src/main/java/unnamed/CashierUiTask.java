/*
 * Builds the cashier desktop on a worker thread: it creates and attaches a workspace with the tab
 * filter and adds gastro tabs when the profile is gastro. It then either builds a separate receipt
 * with the login code or decides from the shift, receipt and profile modes whether to build the
 * default receipt. The progress counter, which the launching thread waits on, is closed on every
 * exit path.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.StartupProfile;

/**
 * A task class to prepare cashier UI.
 */
class CashierUiTask implements Runnable {

    final ProgressCounter progress;
    final Operator session;
    final String title;
    final MainFrameController owner;

    /**
     * Creates a new instance of {@link CashierUiTask}.
     *
     * @param owner require access to the main frame
     * @param progress progress indicator
     * @param session logged in user session
     * @param title cashier code entered at login, may be empty
     */
    CashierUiTask(MainFrameController owner, ProgressCounter progress, Operator session, String title) {
        this.owner = owner;
        this.progress = progress;
        this.session = session;
        this.title = title;
    }

    @Override
    public void run() {
        try {
            this.progress.setMessage(NonFoodMessages.getInstance().getString("TMainAppFrame.Budowanie_pulpitu"));
            this.progress.update(DialogEvent.PERCENT, 1);

            this.owner.mainFrame.workspace = new Workspace(this.owner.mainFrame,
                    new ReceiptItemFilter(this.owner.mainFrame),
                    AppContext.getDatabaseSettings());

            MainAppFrame.attachWorkspace(this.owner.mainFrame, this.owner.mainFrame.workspace, this.session);

            boolean separateReceipt = Settings.getInstance().isSeparateReceipt();

            if (AppContext.isGastro() || AppContext.isGastroSecondary()) {
                AppContext.getCore().getGastroTabs().register(new GastroTab(this.owner.mainFrame));

                this.progress.setMessage(NonFoodMessages.getInstance().getString("TMainAppFrame.Budowanie_zakladki_gastro"));
                this.progress.update(DialogEvent.PERCENT, 2);

                // With a separate receipt the gastro tabs are left out here; that mode builds its
                // own receipt below and returns.
                if (this.owner.mainFrame.hasGastro() && !separateReceipt) {
                    this.owner.mainFrame.createGastroTabs(true, this.progress);
                }
            }

            if (separateReceipt) {
                this.owner.mainFrame.buildReceipt(this.title, this.progress);
                return;
            }

            this.progress.setMessage(NonFoodMessages.getInstance().getString("TMainAppFrame.Budowanie_paragonu"));
            this.progress.update(DialogEvent.PERCENT, 2);
            // The switches below only ever set the flag to true, so any one matching mode is
            // enough; for example shift mode YES_NO_RECEIPT while the receipt service is not on
            // the receipt tab, with receipt mode NO, leaves it false because the shift mode is not
            // NO.
            boolean createReceipt = false;
            switch (this.owner.mainFrame.shiftMode) {
                case YES_ON_RECEIPT_TAB:
                case YES_WITH_RECEIPT:
                    createReceipt = true;
                    break;
                case YES_NO_RECEIPT:
                    if (AppContext.getReceiptService().isOnReceiptTab()) {
                        createReceipt = true;
                    }
                    break;
                default:
                    break;
            }

            switch (this.owner.mainFrame.receiptMode) {
                case NO:
                    // Receipt mode NO still creates a receipt when the shift mode is also NO.
                    if (this.owner.mainFrame.shiftMode == GastroShiftMode.NO) {
                        createReceipt = true;
                    }
                    break;
                case YES_ON_RECEIPT_TAB:
                case YES_WITH_RECEIPT:
                    createReceipt = true;
                    break;
                default:
                    break;
            }

            if (AppContext.getStartupProfile() == StartupProfile.PcPos7GastronomNet) {
                switch (AppContext.getReceiptService().getMode()) {
                    case YES_WITH_RECEIPT:
                        createReceipt = true;
                        break;
                    default:
                        break;
                }
            }

            if (createReceipt) {
                this.owner.mainFrame.buildReceipt(true, this.progress);
            }

            // If the frame reports no ready receipt, the initial screen is shown instead.
            if (!this.owner.mainFrame.isReceiptReady()) {
                this.owner.mainFrame.showInitialScreen();
            }

        } finally {
            // The counter is closed in finally, so it is closed after the separate-receipt return
            // and after an exception alike.
            this.progress.close();
        }
    }
}
