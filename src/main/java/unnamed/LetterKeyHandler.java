/*
 * Appends the letter for a released key to the input panel's search field and repaints the field.
 * The key is fixed at construction and is mapped to an uppercase A–Z by comparing it with the
 * MainConstants letter keys. Any other key falls back to its label when that label is exactly one
 * character long. A key that yields no character leaves the text as it is but still triggers the
 * repaint, any exception during the update is caught, and the event is reported as handled in
 * every case.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import pl.com.galnolix.keyboard.Key;
import pl.com.galnolix.keyboard.KeyHandler;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class LetterKeyHandler implements KeyHandler {		
	@Override
	public boolean handle( Component sender, int event, KeyEvent tag ) {
		// Only KEY_RELEASED acts, so one keystroke appends one character.
		if ( event == KeyEvent.KEY_RELEASED ) {
			// obsluga alfanumeryczna klawiatury
			try {
				JTextField  searchField = this.owner.model.inputPanel.getSearchField();
				
				// Zero is the no-letter marker returned by keyToLetter.
				char letter = keyToLetter();
				if ( letter != 0 ) {
					// A String plus a char concatenates, so "AB" with KEY_C becomes "ABC".
					searchField.setText( searchField.getText() + letter );  	   		    			   		    
				}
				
				// The repaint runs even when nothing was appended.
				searchField.repaint();
				
			} catch ( Exception ex ) {
			}				
		}
		return true;
	}
	@Override public boolean handleKey( Component sender, int event, KeyEvent tag ) { return handle(sender, event, tag); }
	
	/**
	 * Returns the character for this handler's key, or 0 when no mapping applies.
	 */
	private char keyToLetter() {
		char letter = 0;
		// This is a reference comparison, so KEY_Q gives 'Q' whatever its label says.
		if ( key == MainConstants.KEY_A )
			letter = 'A';
		else
			if ( key == MainConstants.KEY_B )
				letter = 'B';
			else
				if ( key == MainConstants.KEY_C )
					letter = 'C';
				else
					if ( key == MainConstants.KEY_D )
						letter = 'D';
					else
						if ( key == MainConstants.KEY_E )
							letter = 'E';
						else
							if ( key == MainConstants.KEY_F )
								letter = 'F';
							else
								if ( key == MainConstants.KEY_G )
									letter = 'G';
								else
									if ( key == MainConstants.KEY_H )
										letter = 'H';
									else
										if ( key == MainConstants.KEY_I )
											letter = 'I';
										else
											if ( key == MainConstants.KEY_J )
												letter = 'J';
											else
												if ( key == MainConstants.KEY_K )
													letter = 'K';
												else
													if ( key == MainConstants.KEY_L )
														letter = 'L';
													else
														if ( key == MainConstants.KEY_M )
															letter = 'M';
														else
															if ( key == MainConstants.KEY_N )
																letter = 'N';
															else
																if ( key == MainConstants.KEY_O )
																	letter = 'O';
																else
																	if ( key == MainConstants.KEY_P )
																		letter = 'P';
																	else
																		if ( key == MainConstants.KEY_Q )
																			letter = 'Q';
																		else
																			if ( key == MainConstants.KEY_R )
																				letter = 'R';
																			else
																				if ( key == MainConstants.KEY_S )
																					letter = 'S';
																				else
																					if ( key == MainConstants.KEY_T )
																						letter = 'T';
																					else
																						if ( key == MainConstants.KEY_U )
																							letter = 'U';
																						else
																							if ( key == MainConstants.KEY_V )
																								letter = 'V';
																							else
																								if ( key == MainConstants.KEY_W )
																									letter = 'W';
																								else
																									if ( key == MainConstants.KEY_X )
																										letter = 'X';
																									else
																										if ( key == MainConstants.KEY_Y )
																											letter = 'Y';
																										else
																											if ( key == MainConstants.KEY_Z )
																												letter = 'Z';
																											else {
																												// This is the fallback for keys outside A–Z: a label
																												// of one character such as "7" gives '7', while a
																												// longer label such as "F1" leaves letter at 0.
																												String value = key.getLabel();
																												if ( value.length() == 1 )
																													letter = value.charAt(0);
																											}
		return letter;	
	}

	private Key key;
	final KeyBindings owner;
	
	/**
	 * The key is fixed here, so each key needs its own handler instance.
	 */
	LetterKeyHandler( KeyBindings owner, Key key ) {
		this.owner = owner;
		this.key = key;
	}	
}
