/*
 * Opens a date selector when the picker's icon button is pressed and copies the chosen date back
 * into the picker. The picker's own popup is reused when one is set; otherwise a new
 * DateSelectionDialog seeded with the picker's current date is created, placed by showIn and shown
 * through the owner.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Icon button action of the date picker.
 */
class CalendarButtonAction implements ActionListener
{

    final DateTimePicker picker;

    CalendarButtonAction(DateTimePicker picker)
    {
        this.picker = picker;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // setEnabled does not disable the icon button, so this flag is what makes a disabled
        // picker ignore the press.
        if (picker.enabled)
            if (picker.popup == null)
            {
                DateSelectionDialog dialog = new DateSelectionDialog(picker.owner, picker.getDate());
                dialog.showIn(picker);
                picker.owner.show(dialog, true);
                // The result is read right after owner.show returns, and a null result leaves the
                // date as it was.
                if (dialog.getSelectedDate() != null)
                    picker.setDate(dialog.getSelectedDate());
            }
            else
            {
                picker.popup.showIn(picker);
                picker.owner.show(picker.popup, true);
                if (picker.popup.getDate() != null)
                    picker.setDate(picker.popup.getDate());
            }

    }
}
