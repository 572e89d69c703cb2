/*
 * Action listener that brings the model's fourth tab to the front of its tabbed pane; while that
 * tab field is null, the action does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectTabListenerFour implements ActionListener 
{

	final ProductListModel model;
	
	SelectTabListenerFour(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (model.fourthTab != null)
		{
			model.tabbedPane.setSelectedComponent(
					model.fourthTab);
		}
	}
}
