/*
 * Runs on the event queue after a details toggle. It alternates revalidation of the toggled rule's
 * items panel with a summary refresh, reaching both through the listener's fields.
 */
package unnamed;

class RevalidateRunnable implements Runnable {

    final ToggleDetailsListener toggle;

    RevalidateRunnable(ToggleDetailsListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void run() {
        // revalidate and refresh several times in a row
        toggle.ruleSummary.itemsPanel.revalidate();
        toggle.refresher.refresh();
        toggle.ruleSummary.itemsPanel.revalidate();
        toggle.refresher.refresh();
        toggle.ruleSummary.itemsPanel.revalidate();
        toggle.refresher.refresh();
        toggle.ruleSummary.itemsPanel.revalidate();
        toggle.refresher.refresh();
        toggle.ruleSummary.itemsPanel.revalidate();
        toggle.refresher.refresh();
        toggle.ruleSummary.itemsPanel.revalidate();
        toggle.refresher.refresh();
    }

}
