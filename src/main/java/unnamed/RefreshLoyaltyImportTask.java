/*
 * Runnable that refreshes the BTN_PCLOYALTY_IMPORT_RULE button on its RefreshablePanel, then
 * refreshes the whole panel.
 */
package unnamed;

class RefreshLoyaltyImportTask implements Runnable {

    final RefreshablePanel owner;

    RefreshLoyaltyImportTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshButton(ButtonId.BTN_PCLOYALTY_IMPORT_RULE);
        owner.refresh();
    }
}
