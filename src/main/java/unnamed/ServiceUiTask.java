package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * A task class to prepare service mode UI
 */
class ServiceUiTask implements Runnable {

    final ProgressCounter progress;
    final Operator session;
    final MainFrameController owner;

    /**
     * Creates a new instance of {@link ServiceUiTask}.
     *
     * @param owner require access to the main frame
     * @param progress progress indicator
     * @param session logged in user session
     */
    ServiceUiTask(MainFrameController owner, ProgressCounter progress, Operator session) {
        this.owner = owner;
        this.progress = progress;
        this.session = session;
    }

    @Override
    public void run() {
        try {
            this.progress.setMessage(NonFoodMessages.getInstance().getString("TMainAppFrame.Budowanie_pulpitu"));
            this.progress.update(DialogEvent.PERCENT, 1);

            // The open filter accepts any item once a tab exists and never blocks closing or
            // selecting tabs. Apart from the messages, this task only builds and attaches the
            // workspace; no receipt is built.
            this.owner.mainFrame.workspace = new Workspace(
                    this.owner.mainFrame,
                    new ReceiptItemFilterOpen(this.owner.mainFrame),
                    AppContext.getDatabaseSettings()
            );

            MainAppFrame.attachWorkspace(this.owner.mainFrame, this.owner.mainFrame.workspace, this.session);

            this.progress.setMessage(NonFoodMessages.getInstance().getString("TMainAppFrame.Budowanie_paragonu"));
            this.progress.update(DialogEvent.PERCENT, 2);
        } finally {
            this.progress.close();
        }
    }
}
