/*
 * Action listener that brings the model's second tab to the front of its tabbed pane; while that
 * tab field is null, the action does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectTabListenerTwo implements ActionListener 
{

	final ProductListModel model;
	
	SelectTabListenerTwo(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (model.secondTab != null)
		{
			model.tabbedPane.setSelectedComponent(
					model.secondTab);
		}
	}
}
