/*
 * Action listener that brings the model's fifth tab to the front of its tabbed pane; while that
 * tab field is null, the action does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectTabListenerFive implements ActionListener 
{

	final ProductListModel model;
	
	SelectTabListenerFive(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (model.fifthTab != null)
		{
			model.tabbedPane.setSelectedComponent(
					model.fifthTab);
		}
	}
}
