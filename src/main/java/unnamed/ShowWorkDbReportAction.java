/*
 * Shows a fixed localized message through the form's error dialog under the database work report
 * caption, without consulting the event or any model state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowWorkDbReportAction implements ActionListener {
	
	ShowWorkDbReportAction( ProductListModel model ) {
			
		this.model = model;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
	
		 model.form.showError( 
				 ReceiptMessages.getBundle().getString( "TVEReceipt.Raport_pracy_baz" ), 
				 ReceiptMessages.getBundle().getString( "TVEReceipt.Paragony_zapisuja_sie_do_bazy_lokalnej" ) );		
	}

	final ProductListModel model;
}
