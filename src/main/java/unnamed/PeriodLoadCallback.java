package unnamed;

/**
 * The latch of a document list panel's load of one day from its hour: the load runs in the panel's own thread, so
 * nothing waits on it.
 */
class PeriodLoadCallback extends ImmediateLatch {

    final DocumentListPanel panel;

    PeriodLoadCallback(DocumentListPanel panel) {
        this.panel = panel;
    }
}
