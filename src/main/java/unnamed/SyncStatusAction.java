package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.MainApplication;

class SyncStatusAction implements ActionListener {
	
	SyncStatusAction( ProductListModel model ) {
		
		this.model = model;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		
		// Wyswietlenie ostatnich informacji o stanie wymiany danych
		
		SyncStatus status = MainApplication.getSyncStatus();
		
		// The status is reloaded only when it already holds a message, and the message is read
		// again afterwards.
		if ( status.getMessage().length() > 0 ) {
			// Jest komunikat - odswiezamy status przed wyswietleniem
			status.reload();
		}
		
		String message = status.getMessage();
		
		// A non-empty message means data exchange has stopped and is shown as an error with its
		// time; an empty one is reported as restored.
		if ( message.length() > 0 ) {
			
			// Jesli jest odpowiedni status, to go wyswietlaj
			String date = status.getTime().format( "dd.MM.yyyy HH:mm:ss" );
			// The heading and the formatted time are placed before the status message.
			message = "Wymiana danych w programie Pcmplatform zatrzymana.\n\n" + "Komunikat z " + date + ":\n" + message;		                	
        	model.form.showError( 
        			ReceiptMessages.getBundle().getString( "TVEReceipt.Blad" ), 
        			message );
        	
        } else {
        	
			// Jesli to tylko informacja o sprawnej wymianie danych, to zglaszaj 
			// ja jako informacja
        	model.form.showInfo( "", 
				"Przywrócono połączenie w wymianie danych w programie Pcmplatform.");
        }
	}

	final ProductListModel model;
}
