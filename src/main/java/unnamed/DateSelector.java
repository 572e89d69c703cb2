/*
 * Contract for a custom popup: the button handlers call showIn, then read getDate, where null
 * means keep the date.
 */
package unnamed;

import java.awt.Component;

/**
 * 
 * DateSelector Interface
 */
public interface DateSelector extends ConfigPanel
{

    public void showIn(Component parent);

    public CalendarDate getDate();
}
