/*
 * Action listener that selects the model entry at indexOffset itself, read at click time; for
 * example, an offset of 10 selects index 10.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetCounterListenerZero implements ActionListener 
{

	final ProductListModel model;
	
	SetCounterListenerZero(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{	
		model.selectIndex(model.indexOffset);
	}
	
}
