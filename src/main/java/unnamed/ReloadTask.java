package unnamed;

// =====================================================================================
class ReloadTask implements Runnable {
	/**
	 * Defers model.reload() to the thread that runs this task.
	 */
	final ProductListModel model;

	ReloadTask(ProductListModel model) {
		this.model = model;
	}

	@Override
	public void run() {
		this.model.reload();
	}

}
