package unnamed;

/** The register's receipt held in the document mode it was switched to, until it is saved. */
public class ReceiptLock {

    private boolean locked;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
