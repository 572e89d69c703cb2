/*
 * Mirrors kitchen order events into the model's progress view and does nothing while that view is
 * null. Added orders take the same path as changed ones, removal goes by order id, and each item
 * state change is set before the item is refreshed so the new state is drawn.
 */
package unnamed;

class ProgressListener implements KitchenOrderListener {
	
	ProgressListener( ProductListModel model ) {
		
		this.model = model;
	}

	@Override
	public void orderAdded( OrderInfo info ) {
	
		// An added order is displayed exactly as a changed one.
		orderChanged( info );
	}

	@Override
	public void orderChanged( OrderInfo info ) {
		
		if ( model.progressView != null ) {
			model.progressView.showOrder( info );
		}
	}

	@Override
	public void orderRemoved( OrderInfo info ) {
		
		if ( model.progressView != null ) {
			model.progressView.removeOrder( info.getId() );
		}		
	}

	@Override
	public void itemWaiting( int index ) {
		
		if ( model.progressView != null ) {
			model.progressView.setItemState( 
					index, 
					OrderItemState.fsWaiting );
			
			model.progressView.refreshItem( index );	
		}
	}

	@Override
	public void itemDone( int index ) {
		
		if ( model.progressView != null ) {
			model.progressView.setItemState( 
					index, 
					OrderItemState.fsDone );
			
			model.progressView.refreshItem( index );	
		}	
	}

	final ProductListModel model;
}
