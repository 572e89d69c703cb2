package unnamed;

/**
 * The latch of a document list panel's load of a range of days: the load runs in the panel's own thread, so
 * nothing waits on it.
 */
class RangeLoadCallback extends ImmediateLatch {

    final DocumentListPanel panel;

    RangeLoadCallback(DocumentListPanel panel) {
        this.panel = panel;
    }
}
