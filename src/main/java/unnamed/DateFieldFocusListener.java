/*
 * Selects the date segment under the caret whenever the spinner's text field gains focus.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.SwingUtilities;

/**
 * 
 * Smart Editor Focus Listener
 */
class DateFieldFocusListener implements FocusListener
{

    final DateTimePicker panel;

    DateFieldFocusListener(DateTimePicker panel)
    {
        this.panel = panel;
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        // The selection runs later on the event dispatch thread, after this focus event has been
        // handled, rather than inside it.
        SwingUtilities.invokeLater(new DateFieldFocusRunnable(this));
    }

    @Override
    public void focusLost(FocusEvent e)
    {
    }

}
