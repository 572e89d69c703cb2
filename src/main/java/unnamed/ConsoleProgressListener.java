/*
 * Reports progress by printing plain lines to standard output and routes logged messages to the
 * main frame's logger through the owning handler; closing and results do nothing.
 */
package unnamed;

import java.util.logging.Level;

/**
 * Represents a basic operation progress indicator.
 * 
 */
class ConsoleProgressListener implements CompletionLatch {
    
    final ProgressHandler owner;
    
    /**
     * Creates a new instance of {@link ConsoleProgressListener}.
     * 
     * @param owner the progress handler that owns this object
     */
    ConsoleProgressListener(ProgressHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void close() {
    }
    /**
     * Completion forwards to close and errors to onResult, both empty, so neither has any effect.
     */
    @Override public void onDone() { close(); }
    
    @Override
    public void onResult(String result) {
    }
    @Override public void onError(String result) { onResult(result); }
    
    
    @Override
    public void update(DialogEvent event, int value) {
        // An event other than COUNT or PERCENT leaves the text empty, so a blank line is printed;
        // PERCENT 40 prints "Progress: 40 %".
        String s = "";
        switch (event) {
            case COUNT:
                s = "Progress: " + value;
                break;
            case PERCENT:
                s = "Progress: " + value + " %";
                break;
        }
        System.out.println(s);
    }
    @Override public void onProgress(DialogEvent event, int value) { update(event, value); }
    
    @Override
    public void setMessage(String status){
        String msg = "Progress: " + status;
        System.out.println(msg);
    }
    
    @Override
    public void onStage(String stage) {
        String msg = "Progress: etap " + stage;
        System.out.println(msg);
    }

    @Override
    public void onLog(DialogField type, String message) {
        // Only ERROR, WARNING and INFO are logged, at SEVERE, WARNING and INFO level with a
        // matching prefix; any other type writes nothing.
        String msg = "";
        switch (type) {
            case ERROR:
                msg = "Error: " + message;
                owner.mainFrame.getLogger().log(Level.SEVERE, msg);
                break;
            case WARNING:
                msg = "Warning: " + message;
                owner.mainFrame.getLogger().log(Level.WARNING, msg);
                break;
            case INFO:
                msg = "Info: " + message;
                owner.mainFrame.getLogger().log(Level.INFO, msg);
                break;
        }
    }
}
