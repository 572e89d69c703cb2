/*
 * Opens the model's document editor after preparing it, but first refuses with an error message
 * when the document realizes a customer order.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditDocumentAction implements ActionListener {
	
	EditDocumentAction( ProductListModel model ) {
		
		this.model = model;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		
		if ( model.document.realizesCustomerOrder() ) {
			model.form.showError( "", "Dokument, który realizuje zamówienie od odbiorcy nie może być modyfikowany." );
			return;
		}

		model.prepareDocumentEditor();
		model.documentEditor.show();		
	}

	final ProductListModel model;
}
