/*
 * Action listener that brings the model's seventh tab to the front of its tabbed pane; while that
 * tab field is null, the action does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectTabListenerSeven implements ActionListener 
{

	final ProductListModel model;
	
	SelectTabListenerSeven(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (model.seventhTab != null)
		{
			model.tabbedPane.setSelectedComponent(
					model.seventhTab);
		}
	}
}
