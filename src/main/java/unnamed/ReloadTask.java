package unnamed;

// =====================================================================================
class ReloadTask implements Runnable {
	/**
	 * Defers model.P() to the thread that runs this task.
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
