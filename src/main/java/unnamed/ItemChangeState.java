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

}
