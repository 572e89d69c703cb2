/*
 * Stores each status text in the model's statusText field and accepts it by returning true.
 */
package unnamed;

class StatusTextListener implements TextListener {
	
	StatusTextListener( ProductListModel model ) {
		
		this.model = model;
	}

	@Override
	public boolean accept( String status ) {
		model.statusText = status;
		return true;
	}

	final ProductListModel model;
}
