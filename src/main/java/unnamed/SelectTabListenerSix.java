/*
 * Action listener that brings the model's sixth tab to the front of its tabbed pane; while that
 * tab field is null, the action does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectTabListenerSix implements ActionListener 
{

	final ProductListModel model;
	
	SelectTabListenerSix(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (model.sixthTab != null)
		{
			model.tabbedPane.setSelectedComponent(
					model.sixthTab);
		}
	}
}
