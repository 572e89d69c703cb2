/*
 * Event-queue task that shows the receipt's current account description in the form's info label,
 * then revalidates and repaints the label.
 */
package unnamed;

class RepaintTask implements Runnable {
	final AccountSelectListener listener;
	RepaintTask(AccountSelectListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.owner.infoLabel.setText(listener.owner.receipt.getAccountDescription());
		listener.owner.infoLabel.revalidate();
		listener.owner.infoLabel.repaint();
	}
}
