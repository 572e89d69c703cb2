/*
 * Disposes the stored popup when Escape is pressed and returns true to consume the event; other
 * keys return false. dialog must be assigned before Escape arrives.
 */
package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

/**
 * 
 * Key Dispatcher for escape on cal popup.
 */
class EscapeKeyDispatcher implements KeyEventDispatcher
{

    PopupWindow dialog;

    @Override
    public boolean dispatchKeyEvent(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE && e.getID() == KeyEvent.KEY_PRESSED)
        {
            dialog.dispose();
            return true;
        }
        return false;
    }

}
