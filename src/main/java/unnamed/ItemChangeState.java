package unnamed;

/**
 * Edit state of an item. ModificationColors gives each state a cell colour, with NotModified shown
 * white.
 */
public enum ItemChangeState {
    Deleted,
    New,
    Modified,
    NotModified;

    /** The item stays on the document: it is not deleted. */
    public boolean isActive() {
        return this != Deleted;
    }
}
