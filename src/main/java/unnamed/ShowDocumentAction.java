/*
 * Asks the application controller to open the document the model links to, passing documentLink as
 * it stands.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppServices;

class ShowDocumentAction implements ActionListener {
	
	ShowDocumentAction( ProductListModel model ) {
		
		this.model = model;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		
		AppServices.getController().openDocument( model.documentLink );		
	}

	final ProductListModel model;
}
