/*
 * Action listener that brings the model's ninth tab to the front of its tabbed pane; while that
 * tab field is null, the action does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectTabListenerNine implements ActionListener 
{

	final ProductListModel model;
	
	SelectTabListenerNine(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (model.ninthTab != null)
		{
			model.tabbedPane.setSelectedComponent(
					model.ninthTab);
		}
	}
}
