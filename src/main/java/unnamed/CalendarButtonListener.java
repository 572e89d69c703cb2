/*
 * Handles the calendar button and shows the matching date selector. With no owner, a standalone
 * DatePickerDialog is used. With an owner, it takes the same popup-or-dialog path as
 * CalendarButtonAction. In every branch a null result leaves the picker's date unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * 
 * DateTimePicker Component
 */
class CalendarButtonListener implements ActionListener
{

    final DateTimePicker picker;

    CalendarButtonListener(DateTimePicker picker)
    {
        this.picker = picker;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {

        // Pickers built without an AppContext cannot use owner.show, so they fall back to a plain
        // dialog made visible with setVisible.
        if(picker.owner == null)
        {
            // The seed comes straight from the spinner's model value, so text typed but not yet
            // committed is not part of it.
            DatePickerDialog d = new DatePickerDialog(CalendarDates.of((Date)picker.getSpinner().getValue()));
            DialogPlacement.place(d, picker);
            d.setVisible(true);
            CalendarDate date = d.getDate();
            if (date != null)
                picker.setDate(date);
        }
        else
        {
            if (picker.popup == null)
            {
                DateSelectionDialog dialog = new DateSelectionDialog(picker.owner, picker.getDate());
                dialog.showIn(picker);
                picker.owner.show(dialog, true);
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

}
