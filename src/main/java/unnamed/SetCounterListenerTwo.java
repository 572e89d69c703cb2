/*
 * Action listener that selects the model entry at indexOffset plus two, read at click time; for
 * example, an offset of 10 selects index 12.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetCounterListenerTwo implements ActionListener 
{
	final ProductListModel model;
	
	SetCounterListenerTwo(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		model.selectIndex(model.indexOffset + 2);
	}
}
