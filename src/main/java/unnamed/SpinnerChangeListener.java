/*
 * Forwards every spinner model change to the picker's listeners.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * DateTimePicker Component
 */
class SpinnerChangeListener implements ChangeListener
{

    final DateTimePicker picker;

    SpinnerChangeListener(DateTimePicker picker)
    {
        this.picker = picker;
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        // getDate commits pending text before reading the value, and setSilent suppresses the
        // call.
        picker.notifyListeners(picker.getDate());
    }
}
