package unnamed;

/**
 * A possible outcome of a progress listener.
 * 
 */
class ProgressResult implements ProgressOutcome {
    
    private ProgressStatus status;
    private CompletionLatch listener;
    final MainAppFrame mainFrame;
    
    /**
     * Creates a new instance of {@link ProgressResult}.
     * 
     * @param mainFrame the main application window
     * @param status progress status
     * @param listener callback
     */
    public ProgressResult(MainAppFrame mainFrame, ProgressStatus status, CompletionLatch listener) {
        // Holds a status and its listener, which is null for the ABORT and STOP results built by
        // the handler. The frame is stored but not read by this class.
        this.mainFrame = mainFrame;
        this.listener = null;
        this.status = status;
        this.listener = listener;
    }

    @Override
    public CompletionLatch getListener() {
        return this.listener;
    }

    @Override
    public ProgressStatus getStatus() {
        return this.status;
    }
}
