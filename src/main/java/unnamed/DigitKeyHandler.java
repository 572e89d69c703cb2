/*
 * Turns a released keypad key into an edit of the input panel's search or value field. Digits and
 * the dot are appended to the search field, backspace trims one character, and cancel aborts the
 * active operation before passing the sender to the model's cancel handling. The key is fixed at
 * construction, so one handler instance serves one key. Exceptions raised while editing are logged
 * at INFO level, and the event still counts as handled.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.logging.Level;

import javax.swing.JTextField;

import pl.com.galnolix.keyboard.Key;
import pl.com.galnolix.keyboard.KeyHandler;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class DigitKeyHandler implements KeyHandler {		
	@Override
	public boolean handle( Component sender, int event, KeyEvent tag ) {
		if ( event == KeyEvent.KEY_RELEASED ) {
			try {
				if ( true ) {
					handleDigitKey( sender );
				}		
				else {
					owner.model.keyDispatcher.dispatch( MainConstants.toKeyCode( key ), tag );
				}
			} catch ( Exception ex ) {
				pl.com.galnolix.pcpos7.application.main.MainApplication.getLogger().log( Level.INFO, ex.getMessage(), ex );
			}				
		}
		return true;
	}
	@Override public boolean handleKey( Component sender, int event, KeyEvent tag ) { return handle(sender, event, tag); }

	private void handleDigitKey( Component sender ) {
		JTextField  searchField = owner.model.inputPanel.getSearchField();
		
		// Zero marks that no character key matched; every match stores a nonzero char code, for
		// example KEY_5 stores 53, which the cast below turns back into '5'.
		int digit = 0;
		
		if ( key == MainConstants.KEY_0 )
			digit = '0';
		else
			if ( key == MainConstants.KEY_1 )
				digit = '1';
			else
				if ( key == MainConstants.KEY_2 )
					digit = '2';
				else
					if ( key == MainConstants.KEY_3 )
						digit = '3';
					else
						if ( key == MainConstants.KEY_4 )
							digit = '4';
						else
							if ( key == MainConstants.KEY_5 )
								digit = '5';
							else
								if ( key == MainConstants.KEY_6 )
									digit = '6';
								else
									if ( key == MainConstants.KEY_7 )
										digit = '7';
									else 
										if ( key == MainConstants.KEY_8 )
											digit = '8';
										else
											if ( key == MainConstants.KEY_9 )
												digit = '9';
											else
												if ( key == MainConstants.KEY_DOT )
													digit = '.';
		
		// Only 0-9 and the dot get here, so search text "12" with KEY_5 becomes "125"; searchTyped
		// then steers the backspace branch below toward the search field.
		if  ( digit != 0 ) { 
			// obsluga wprowadzania kolejnego znaku
			searchField.setText( searchField.getText() + (char)digit );  	   		    			   		    							
			this.owner.model.searchTyped = true;			
		}
		else 
			if ( key == MainConstants.KEY_BACKSPACE ) { 
				// obsluga usuwania ostatniego znaku (jesli mozna ...)
				if ( this.owner.model.searchTyped && searchField.getText().length() != 0 || owner.model.inputPanel.getValueField().getText().length() == 0 ) {
					// obsluga usuwania w polu wyszukiwania				
					String text = searchField.getText();
					// This branch is taken when the search field was typed into and is non-empty,
					// or when the value field is empty; in the second case the search text may
					// itself be empty, hence the length guard.
					if ( text.length() > 0 ) {
						text = text.substring( 0, text.length() - 1 );
						searchField.setText( text );
					}
				}		
				else {
					// obsluga usuwania ostatniego znaku w polu wartosci
					String text = owner.model.inputPanel.getValueField().getText(); 				
					// This is reached only when the value field has text and the search field was
					// not typed into or is empty, for example value "3.5" becomes "3.".
					if ( text.length() > 0 ) {
						owner.model.inputPanel.getValueField().setText( text.substring( 0, text.length() - 1 ) );					
					}
				}
			}
			else 							
				if ( key == MainConstants.KEY_CANCEL ) {                            					
					// The active operation is cancelled first, if there is one, and the model's
					// cancel handling runs after it.
					if (owner.model.activeOperation != null) {
						owner.model.activeOperation.cancel();
					}
					owner.model.handleCancelKey( sender );
					// The early return skips the repaint below.
					return;										
				}		
		
		// The repaint runs after digits, the dot and backspace, and also after a key that matched
		// none of them.
		searchField.repaint();
	}

	/**
	 * Compared by reference against the MainConstants keys, so only those exact instances match.
	 */
	private Key key;
	final KeyBindings owner;
	
	DigitKeyHandler( KeyBindings owner, Key key ) {
		this.owner = owner;
		this.key = key;
	}	
}
