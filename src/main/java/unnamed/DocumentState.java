package unnamed;

/**
 * State of the document view that an editor is opened on: while it is suspended (the view being
 * filled or switched), changes of the view are not taken over by the editor.
 */
public class DocumentState {

    private boolean suspended;

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
}
