/*
 * Answers progress events from data exchange and import with a status and an optional listener.
 * While neither exchange nor import is flagged active, product and price updates proceed with a
 * console listener, and a product-list exchange proceeds with a visible import progress only
 * before a workspace exists; otherwise it stops or aborts. While one is active, startProgress
 * creates the counter that later events hand back.
 */
package unnamed;

/**
 * A progress handler implementation.
 * 
 */
class ProgressHandler implements ProgressProvider
{
    private int timeoutMs;
    private boolean exchangeActive;
    private boolean importActive;
    private ProgressCounter progress;
    final MainAppFrame mainFrame;

    /**
     * Creates a new instance of {@link ProgressHandler}.
     *
     * @param mainFrame the main application window
     */
    ProgressHandler(MainAppFrame mainFrame) {
        this.mainFrame = mainFrame;
        // The 5000 ms timeout is used only for the import progress created in onEvent.
        this.timeoutMs = 5000;
        this.exchangeActive = false;
        this.importActive = false;
    }

    @Override
    public ProgressOutcome onEvent(ProgressEvent event) {

        if (!exchangeActive && !importActive) {
            switch (event) {
                case PRODUCT_LIST_UPDATE:
                case PRICE_UPDATE:
                    try {
                        Thread.sleep(250);
                    } catch (InterruptedException ex) {
                    }
                    return new ProgressResult(mainFrame, ProgressStatus.PROCEED, new ConsoleProgressListener(this));
                case PRODUCT_LIST_EXCHANGE: 
                    // With a workspace already built the exchange is not run: it is aborted when
                    // the frame requests an abort and stopped otherwise.
                    if (mainFrame.workspace != null) {
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException ex) {
                        }
                        if (mainFrame.isAbortRequested()) {
                            return new ProgressResult(mainFrame, ProgressStatus.ABORT, null);
                        }
                        return new ProgressResult(mainFrame, ProgressStatus.STOP, null);
                    }

                    ProgressCounter progressImport = mainFrame.createProgress(
                            NonFoodMessages.getInstance().getString("TMainAppFrame.Import_danych"),
                            timeoutMs, true, true, false, false);         

                    progressImport.show();

                    return new ProgressResult(mainFrame,
                            ProgressStatus.PROCEED,
                            progressImport);
                default:
                    // Any other event outside an active exchange or import is aborted.
                    return new ProgressResult(mainFrame, ProgressStatus.ABORT, null);
            }
        }

        try {
            Thread.sleep(50);
        } catch (InterruptedException ex) {
        }

        // During an active exchange or import each event waits 50 ms, then aborts if requested, or
        // proceeds with the counter from startProgress, which is null if startProgress has not
        // run.
        if(mainFrame.isAbortRequested()) 
            return new ProgressResult(mainFrame, ProgressStatus.ABORT, null);

        return new ProgressResult(
                mainFrame,
                ProgressStatus.PROCEED,
                progress);

    }

    @Override
    public CompletionCallback startProgress(String action) {
        // With neither flag set null is returned and the field is left unchanged.
        CompletionCallback cb = null;
        
        if (exchangeActive) {
            progress = mainFrame.createProgress(action, 0, true, true, false, false);            
            cb = progress;
        } else if (importActive) {
            progress = mainFrame.createProgress(action, 0, true, true, false, false);
            cb = progress;
        }
        
        return cb;
    }
    
    @Override
    public void setActive(boolean exchange, boolean import_) {
        this.exchangeActive = exchange;
        this.importActive = import_;
        if (!this.exchangeActive || !this.importActive) {
            progress = null;
        }
    }
}
