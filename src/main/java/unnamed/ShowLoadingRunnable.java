package unnamed;

/** Dims an embedded record list and shows the overlay of the reading over it. */
class ShowLoadingRunnable implements Runnable {

    final RecordListPanel panel;

    ShowLoadingRunnable(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        this.panel.overlay.setProgress(0);
        this.panel.overlay.setVisible(true);
        this.panel.dimPanel.setVisible(true);
        this.panel.layeredPane.moveToFront(this.panel.dimPanel);
    }
}
