/*
 * Action listener that brings the model's first tab to the front of its tabbed pane; while that
 * tab field is null, the action does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectTabListenerOne implements ActionListener 
{

	final ProductListModel model;
	
	SelectTabListenerOne(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (model.firstTab != null)
		{
			model.tabbedPane.setSelectedComponent(
					model.firstTab);
		}
	}
}
