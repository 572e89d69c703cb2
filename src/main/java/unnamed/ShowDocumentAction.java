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
		
		// Locks the session: the desktop shows the wallpaper until a login unlocks it.
		AppServices.getController().setRunning( true );
	}

	final ProductListModel model;
}
