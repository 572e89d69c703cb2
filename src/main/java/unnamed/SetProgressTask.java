package unnamed;

class SetProgressTask implements Runnable {
	final String text;
	final int progress;
	final VatStatusDialog dialog;

	SetProgressTask(VatStatusDialog statusDialog, String messageText, int percent) {
		dialog = statusDialog;
		text = messageText;
		progress = percent;
	}

	@Override
	public void run() {
		dialog.messageLabel.setText(String.format("<html>%s</html>", new Object[] { text }));
		// A value of zero or below updates only the text and leaves the bar as it is.
		if (progress > 0) {
			// switch from the indeterminate animation to a percentage bar on first real progress
			if (dialog.progressBar.isIndeterminate()) {
				dialog.progressBar.setIndeterminate(false);
				dialog.progressBar.setMaximum(100);
			}
			dialog.progressBar.setValue(progress);
		}
	}
}
