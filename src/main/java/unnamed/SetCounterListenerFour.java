/*
 * Action listener that selects the model entry at indexOffset plus four, read at click time; for
 * example, an offset of 10 selects index 14.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetCounterListenerFour implements ActionListener 
{

	final ProductListModel model;
	
	SetCounterListenerFour(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		model.selectIndex(model.indexOffset + 4);
	}
}
