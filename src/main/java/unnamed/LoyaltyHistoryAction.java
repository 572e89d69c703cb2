/*
 * Shows the transaction history panel for the document's customer after two guards: the loyalty
 * setting must be enabled and the customer must have a card assigned. If either guard fails, a
 * localized error is shown and the method returns. The panel is displayed only when it reports
 * ready, and the view is refreshed whether or not the panel was shown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppServices;

class LoyaltyHistoryAction implements ActionListener {
	
	LoyaltyHistoryAction( ProductListModel model ) {
		
		this.model = model;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		
        if ( !AppServices.getSettings().isLoyaltyEnabled() ) {
            model.form.showError( ReceiptMessages.getBundle().getString( "TVEReceipt.Blad" ), 
            		ReceiptMessages.getBundle().getString( "TVEReceipt.Wywolanie_tej_akcji_jest_nie_mozliwe_brak_wlaczonego_parametru_systemu_lojalnosciowego" ) );
            return;
        }
        
        if ( model.document.getCustomer().getCard() == null ) {
            model.form.showError( ReceiptMessages.getBundle().getString( "TVEReceipt.Blad" ), ReceiptMessages.getBundle().getString( "TVEReceipt.Historia_transakcji_wymaga_przypisania_karty_klienta" ) );
            return;
        }

        TransactionHistoryPanel panel = AppServices.getViews().createTransactionHistoryPanel( model.form, model.document.getCustomer() );                    

        if ( panel.isReady() ) {
            model.form.showPanel( panel, true );
        }

        // The refresh also runs when the panel was not ready and nothing was displayed.
        model.refreshView();		
	}

	final ProductListModel model;
}
