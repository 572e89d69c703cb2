/*
 * Reports the local database error under a localized caption: an info message saying no details
 * are available when the model holds no error, otherwise an error message with that error's text.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowDbErrorReportAction implements ActionListener {
	
	ShowDbErrorReportAction( ProductListModel model ) {
			
		this.model = model;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		if ( model.localDbError == null ) 
			 model.form.showInfo( ReceiptMessages.getBundle().getString( "TVEReceipt.Raport_bledu_lokalnej_bazy_danych" ), ReceiptMessages.getBundle().getString( "TVEReceipt.Brak_szczegolowych_informacji_o_bledzie" ) );
		else {			 
			 model.form.showError( 
					 ReceiptMessages.getBundle().getString( "TVEReceipt.Raport_bledu_lokalnej_bazy_danych" ), 
					 model.localDbError.getMessage() );
		}
	}

	final ProductListModel model;
}
