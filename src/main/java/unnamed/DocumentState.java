package unnamed;

/**
 * State of the document view that an editor is opened on: while it is suspended (the view being
 * filled or switched), changes of the view are not taken over by the editor. Thrown, it tells that
 * a document line could not be added in the document's state (the POS Premium activation).
 */
public class DocumentState extends Exception {

    private boolean suspended;

    public DocumentState() {
    }

    public DocumentState(String message, Throwable cause) {
        super(message, cause);
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
}
