/*
 * Copies model.pendingText when built, so later changes do not affect it; when run, it puts that
 * text in the input field and fires the field's action listeners.
 */
package unnamed;

class SetMessageTextTask implements Runnable 
{
	final String text;
	
	final ProductListModel model;
	
	SetMessageTextTask(ProductListModel model)
	{
		this.model = model;
		this.text = model.pendingText;
	}
	
	@Override
	public void run() 
	{	
		model.inputPanel.getTextField().setText(text);
		model.inputPanel.getTextField().postActionEvent();
	}
}
