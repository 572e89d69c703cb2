/*
 * Handles a click on a keypad key button. It first reports the key and its label to the keypad's
 * active listener. For a target other than NumberField it then builds SyntheticKeyEvent objects
 * and sends them through the keypad's dispatchKey. A NumberField target gets no events here; its
 * text is edited by the listener that setTarget installs for it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

class KeyAction implements ActionListener {

    final KeyButton keyButton;
    final NumericKeypad owner;
    KeyAction (KeyButton keyButton,NumericKeypad owner) {
        super();
        this.keyButton = keyButton;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
           // The listener call comes before any event is dispatched, whether or not a target is
           // set.
           if (this.keyButton.owner.listener != null)
              this.keyButton.owner.listener.onKey(this.keyButton.key , false, false,
                            this.keyButton.owner.getKeyLabel(this.keyButton.key));
           if (this.keyButton.owner.target != null) {
             // komponenty inne niż NumberField dostają syntetyczne zdarzenia klawiszy
             if (!(this.keyButton.owner.target instanceof NumberField)) {
                // keyEvent starts as null and is built either in the CLEAR case or after the
                // switch.
                SyntheticKeyEvent keyEvent = null;
                // c holds the character to type; 32 stays in place only for a key that no case
                // matches, which sends a space.
                int c = 32;
                switch (this.keyButton.key) {
                // CLEAR sends a KEY_PRESSED event rather than a typed character.
                case CLEAR:
                {
                        // 8 equals KeyEvent.VK_BACK_SPACE, the code dispatchKey tests to clear or
                        // delete text in text components.
                        keyEvent = new SyntheticKeyEvent(this.keyButton.owner.target, KeyEvent.KEY_PRESSED,
                                 System.currentTimeMillis(),
                                 0,
                                 8, ' ');
                        this.keyButton.owner.dispatchKey(this.keyButton.owner.target, keyEvent);
                        // Returning here keeps CLEAR from also sending the typed event built after
                        // the switch.
                        return;
                }
                // Each digit case sets c to the char code of that digit; for example, 48 cast to
                // char is '0' and 57 is '9'.
                case ZERO:
                   c = 48;
                   break;

                case ONE:
                   c = 49;
                   break;

                case TWO:
                   c = 50;
                   break;

                case THREE:
                   c = 51;
                   break;

                case FOUR:
                   c = 52;
                   break;

                case FIVE:
                   c = 53;
                   break;

                case SIX:
                   c = 54;
                   break;

                case SEVEN:
                   c = 55;
                   break;

                case EIGHT:
                   c = 56;
                   break;

                case NINE:
                   c = 57;
                   break;

                // DOUBLEZERO sends one '0' here, then breaks, and the common code after the switch
                // sends a second '0', giving "00".
                case DOUBLEZERO:
                        c = 48;
                        keyEvent =
                           new SyntheticKeyEvent(this.keyButton.owner.target, KeyEvent.KEY_TYPED,
                                                System.currentTimeMillis(),
                                                0,
                                                0, (char) c
                                );
                        this.keyButton.owner.dispatchKey(this.keyButton.owner.target, keyEvent);
                   break;

                // 46 cast to char is '.'.
                case DECIMALPOINT:
                   c = 46;
                   break;

                default:
                   break;
                }
             // Every key except CLEAR reaches this KEY_TYPED event carrying the character in c.
             keyEvent =
                        new SyntheticKeyEvent(this.keyButton.owner.target, KeyEvent.KEY_TYPED,
                                 System.currentTimeMillis(),
                                 0,
                                 0, (char) c
                                 );
             this.keyButton.owner.dispatchKey(this.keyButton.owner.target, keyEvent);
           }
         }
   }

}
