/*
 * Action listener that selects the model entry at indexOffset plus three, read at click time; for
 * example, an offset of 10 selects index 13.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetCounterListenerThree implements ActionListener 
{

	final ProductListModel model;
	
	SetCounterListenerThree(ProductListModel model)
	{
		this.model = model;
	}
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		model.selectIndex(model.indexOffset + 3);
	}
}
