package unnamed;

/** Takes the overlay of the reading and the dimming off an embedded record list. */
class HideLoadingRunnable implements Runnable {

    final RecordListPanel panel;

    HideLoadingRunnable(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        this.panel.overlay.setVisible(false);
        this.panel.dimPanel.setVisible(false);
        this.panel.layeredPane.moveToFront(this.panel.contentPanel);
    }
}
