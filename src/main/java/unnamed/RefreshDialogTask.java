package unnamed;

// =====================================================================================
class RefreshDialogTask implements Runnable {
	/**
	 * Defers model.dialogView.refreshView() to whichever thread runs this task.
	 */
	final ProductListModel model;

	RefreshDialogTask(ProductListModel model) {
		this.model = model;
	}

	@Override
	public void run() {
		this.model.dialogView.refreshView();
	}

}
