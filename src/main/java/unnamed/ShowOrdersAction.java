/*
 * Creates an orders panel from the model's form, orders source and options, shows it on the form,
 * and refreshes the model's view once showPanel returns.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppServices;

class ShowOrdersAction implements ActionListener {
	
	ShowOrdersAction( ProductListModel model ) {
		
		this.model = model;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		
        ConfigPanel config = AppServices.getViews().createOrdersPanel(
                model.form, model.ordersSource, model.ordersOptions );

        model.form.showPanel( config, true );
        
        model.refreshView();		
	}

	final ProductListModel model;
}
