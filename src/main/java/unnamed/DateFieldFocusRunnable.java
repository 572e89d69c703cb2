/*
 * Deferred focus work from DateFieldFocusListener.
 */
package unnamed;

/**
 * 
 * Smart Editor Focus Runnable
 */
class DateFieldFocusRunnable implements Runnable
{

    final DateFieldFocusListener listener;

    DateFieldFocusRunnable(DateFieldFocusListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // The mode and the flag are checked again when the task runs, because either one can
        // change after it was queued.
        if (listener.panel.smartEditing && listener.panel.getType() == DisplayMode.Date)
        {
            // Example: focus arriving with the caret at 6 selects the month at 5..7.
            int part = listener.panel.partAtCaret(listener.panel.getTextField2().getCaretPosition());
            listener.panel.selectDatePart(part);
        }
    }
}
