/*
 * Action listener that brings the model's eighth tab to the front of its tabbed pane; while that
 * tab field is null, the action does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectTabListenerEight implements ActionListener 
{

	final ProductListModel model;
	
	SelectTabListenerEight(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (model.eighthTab != null)
		{
			model.tabbedPane.setSelectedComponent(
					model.eighthTab);
		}
	}
}
