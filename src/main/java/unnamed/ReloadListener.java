/*
 * Action listener that reloads the product list model each time its action fires, whatever the
 * event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener 
{

	final ProductListModel model;
	
	ReloadListener(ProductListModel model)
	{
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		model.reload();
		
	}
}
