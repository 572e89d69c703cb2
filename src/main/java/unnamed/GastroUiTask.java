/*
 * Builds the gastro cashier desktop on a worker thread. It first decides from the shift mode,
 * receipt mode and startup profile in the settings whether a receipt is to be built, because that
 * decision sets whether the strict tab filter accepts having no enabled receipt tab. It then
 * creates and attaches the workspace, builds and selects the gastro tabs, and builds the receipt
 * with its own progress counter; the main counter is closed on every exit.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.StartupProfile;

/**
 * A task class to prepare the cashier UI (for the gastro version).
 */
class GastroUiTask implements Runnable {
    
    final ProgressCounter progress;
    final Operator session;
    final ProgressCounter receiptProgress;
    final MainFrameController owner;
    
    /**
     * Creates a new instance of {@link GastroUiTask}.
     * 
     * @param owner require access to the main frame
     * @param progress progress indicator
     * @param session logged in user session
     * @param receiptProgress progress for the new receipt (gastro version)
     */
    GastroUiTask(MainFrameController owner, ProgressCounter progress, Operator session, ProgressCounter receiptProgress) {
        this.owner = owner;
        this.progress = progress;
        this.session = session;
        this.receiptProgress = receiptProgress;
    }

    @Override
    public void run() {
        try {
            boolean createReceipt = false;
            switch (Settings.getInstance().getShiftMode()) {
                case YES_ON_RECEIPT_TAB:
                case YES_WITH_RECEIPT:
                    createReceipt = true;
                    break;
                case YES_NO_RECEIPT:
                    {
                        if (AppContext.getReceiptService().isOnReceiptTab()) {
                            createReceipt = true;
                        }
                        break;
                    }
                default:
                    break;
            }
            
            // Unlike the first switch, this one can also clear the flag: receipt mode
            // YES_NO_RECEIPT with shift mode YES_ON_RECEIPT_TAB gives false even though the shift
            // switch set true. Receipt mode YES_ON_RECEIPT_TAB sets true unless the shift mode is
            // YES_NO_RECEIPT, in which case the first switch's result stands.
            switch (Settings.getInstance().getReceiptMode()) {
                case YES_ON_RECEIPT_TAB:
                    if (Settings.getInstance().getShiftMode() != GastroShiftMode.YES_NO_RECEIPT) {
                        createReceipt = true;
                    }
                    break;
                case YES_NO_RECEIPT:
                    if (Settings.getInstance().getShiftMode() == GastroShiftMode.YES_ON_RECEIPT_TAB) {
                        createReceipt = false;
                    }
                    break;
                case YES_WITH_RECEIPT:
                    createReceipt = true;
                    break;
                default:
                    break;
            }            
            // The profile check runs last, so under this profile a receipt service in
            // YES_WITH_RECEIPT mode forces a receipt whatever the settings decided.
            if(AppContext.getStartupProfile()== StartupProfile.PcPos7GastronomNet)
            {
                switch (AppContext.getReceiptService().getMode()) {
                    case YES_WITH_RECEIPT:
                        createReceipt = true;
                        break;
                    default:
                        break;
                }
            }
            this.progress.setMessage(NonFoodMessages.getInstance().getString("TMainAppFrame.Budowanie_pulpitu"));
            this.progress.update(DialogEvent.PERCENT, 1);

            // allowEmpty is the inverse of createReceipt, so when no receipt will be built the
            // filter still accepts a receipt tab while no enabled receipt tab exists.
            this.owner.mainFrame.workspace = new Workspace(
                    this.owner.mainFrame,
                    new ReceiptItemFilterStrict(this.owner.mainFrame, !createReceipt),
                    AppContext.getDatabaseSettings());
            
            MainAppFrame.attachWorkspace(this.owner.mainFrame, this.owner.mainFrame.workspace, this.session);
            
            this.progress.setMessage(NonFoodMessages.getInstance().getString("TMainAppFrame.Budowanie_zakladki_gastro"));
            this.progress.update(DialogEvent.PERCENT, 2);
            
            if ( (AppContext.isGastro() || AppContext.isGastroSecondary()) && this.owner.mainFrame.hasGastro()) {
                // The index returned by tab creation is selected so the desktop opens on that tab.
                int tab = this.owner.mainFrame.createGastroTabs(true, this.progress);
                this.owner.mainFrame.selectTab(tab);
            }

            // Receipt messages go to the separate receipt counter, not to the main one.
            this.receiptProgress.setMessage(NonFoodMessages.getInstance().getString("TMainAppFrame.Budowanie_paragonu"));
            this.receiptProgress.update(DialogEvent.PERCENT, 2);

             if (createReceipt) {
                this.owner.mainFrame.buildReceipt(true, this.receiptProgress);
            }

            if (!this.owner.mainFrame.isReceiptReady() ) {
                this.owner.mainFrame.showInitialScreen();
            } 

        } finally {
            this.progress.close();
        }
    }
}
