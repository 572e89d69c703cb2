/*
 * Callback that DateTimePicker.notifyListeners makes with the picker's new date.
 */
package unnamed;

/**
 * 
 * DateTimePicker DateChangeListener
 */
public interface DateChangeListener
{

    void onDateChanged(CalendarDate date);
}
