/*
 * Action listener that brings the model's third tab to the front of its tabbed pane; while that
 * tab field is null, the action does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectTabListenerThree implements ActionListener 
{

	final ProductListModel model;
	
	SelectTabListenerThree(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (model.thirdTab != null)
		{
			model.tabbedPane.setSelectedComponent(
					model.thirdTab);
		}
	}
}
