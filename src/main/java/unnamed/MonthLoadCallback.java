package unnamed;

/**
 * The latch of a document list panel's load of a month: the load runs in the panel's own thread, so
 * nothing waits on it.
 */
class MonthLoadCallback extends ImmediateLatch {

    final DocumentListPanel panel;

    MonthLoadCallback(DocumentListPanel panel) {
        this.panel = panel;
    }
}
