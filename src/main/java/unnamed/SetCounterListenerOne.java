/*
 * Action listener that selects the model entry at indexOffset plus one, read at click time; for
 * example, an offset of 10 selects index 11.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetCounterListenerOne implements ActionListener 
{

	final ProductListModel model;
	
	SetCounterListenerOne(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		model.selectIndex(model.indexOffset + 1);
	}
}
