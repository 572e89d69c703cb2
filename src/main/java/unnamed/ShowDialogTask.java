/*
 * Shows the given screen content through the model's dialogOwner when run, passing true, so the
 * call can be deferred to another thread.
 */
package unnamed;

// =====================================================================================
class ShowDialogTask implements Runnable {
	final ProductListModel model;
	final ScreenContent content;

	ShowDialogTask(final ProductListModel model, final ScreenContent content) {
		this.model = model;
		this.content = content;
	}

	@Override
	public void run() {
		this.model.dialogOwner.showDialog(this.content, true);
	};
}
