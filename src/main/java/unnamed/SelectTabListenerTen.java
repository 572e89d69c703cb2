/*
 * Action listener that brings the model's tenth tab to the front of its tabbed pane; while that
 * tab field is null, the action does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectTabListenerTen implements ActionListener 
{

	final ProductListModel model;
	
	SelectTabListenerTen(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (model.tenthTab != null)
		{
			model.tabbedPane.setSelectedComponent(
					model.tenthTab);
		}
	}
}
