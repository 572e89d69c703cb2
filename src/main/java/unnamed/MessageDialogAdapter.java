/*
 * Routes dialog callbacks to the model's form for questions and info messages, and passes button
 * actions to the application controller, returning its success flag unchanged.
 */
package unnamed;

class MessageDialogAdapter implements MessageDialogCallbacks {
	
	MessageDialogAdapter( ProductListModel model ) {
		
		this.model = model;
	}

	@Override
	public DialogResult ask( String caption, String message ) {
		
		return model.form.ask( caption, message );
	}

	@Override
	public void showInfo( String caption, String message ) {
		
		model.form.showInfo( caption, message );
	}

	@Override
	public boolean runAction( ApplicationButton button, String message ) {
		
		if ( AppServices.getController()
				.runAction( button, message ) ) {
			return true;
		} else {
			return false;
		}
	}

	final ProductListModel model;
}
