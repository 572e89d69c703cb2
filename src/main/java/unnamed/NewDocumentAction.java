/*
 * Builds a configuration panel for a new document from the model's form and document, together
 * with the cancel key and the new-document action key, and shows it on the form.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewDocumentAction implements ActionListener {
	
	NewDocumentAction( ProductListModel model ) {
		
		this.model = model;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		
        ConfigPanel panel = PanelFactory.create(
                model.form, pl.com.galnolix.pcpos7.application.main.MainConstants.KEY_CANCEL, pl.com.galnolix.pcpos7.application.main.ActionKeys.NEW_DOCUMENT, 
                model.document );

        model.form.showPanel( panel, true );		
	}
	final ProductListModel model;
}
