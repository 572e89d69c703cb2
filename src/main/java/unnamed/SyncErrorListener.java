/*
 * Shows an error dialog with a fixed synchronization error title and the message given at
 * construction. No setter exists, so each action shows that same message.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Klasa wyświetlania błędu synchronizacji
 *
 */


class SyncErrorListener implements ActionListener {

	final ProductListModel owner;
    private String message = "";

	public SyncErrorListener(ProductListModel owner,String message){
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.host.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad_synchronizacji_PosPremium"),message);
    }
}//SyncErrorListener
