/*
 * Runnable that calls the model's refresher.refresh() each time the task runs.
 */
package unnamed;

class RefreshTaskRunner implements Runnable 
{
	final ProductListModel model;
	RefreshTaskRunner(ProductListModel model)
	{
		this.model = model;
	}
	@Override
	public void run() 
	{
		model.refresher.refresh();
	}
}
