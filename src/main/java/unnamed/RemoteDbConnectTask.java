package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * A task class to prepare supervisor UI.
 */
class RemoteDbConnectTask implements Runnable {
    
    final ProgressCounter progress;
    final Operator session;
    final MainFrameController owner;
    
    /**
     * Creates a new instance of {@link RemoteDbConnectTask}.
     * 
     * @param owner require access to the main frame
     * @param progress progress indicator
     * @param session logged in user session
     */
    RemoteDbConnectTask(MainFrameController owner, ProgressCounter progress, Operator session) {
        this.owner = owner;
        this.progress = progress;
        this.session = session;
    }

    @Override
    public void run() {
        try {
            // The counter is raised to 30 percent before the workspace is built.
            this.progress.setMessage(NonFoodMessages.getInstance().getString("TMainAppFrame.Tworzenie_polaczenia_do_bazy_zdalnej"));
            this.progress.update(DialogEvent.PERCENT, 30);
            
            this.owner.mainFrame.workspace = new Workspace(
                    this.owner.mainFrame,
                    new ReceiptItemFilter(this.owner.mainFrame),
                    AppContext.getDatabaseSettings());
            
            MainAppFrame.attachWorkspace(this.owner.mainFrame, this.owner.mainFrame.workspace, this.session);
            // The session is connected only after the workspace is attached. An exception leaves
            // the thread, but the counter is still closed.
            this.owner.mainFrame.connectSession(this.session, this.progress);
        } finally {            
            this.progress.close();
        }

    }
}
