package unnamed;

/**
 * Lays the loyalty summary's window out again after a rule panel showed or hid its items.
 */
class SummaryRefresher {

    final LoyaltySummaryView view;

    SummaryRefresher(LoyaltySummaryView view) {
        this.view = view;
    }

    /** Does nothing before the summary is shown or after it closed. */
    void refresh() {
        if (view.view != null) {
            view.view.refresh();
            view.view.updateLayout(true);
        }
    }
}
