/*
 * On mouse release in Date-mode smart editing, pads and commits the text and then selects the
 * whole segment under the caret. A click therefore never leaves a bare caret inside the year,
 * month or day.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;

/**
 * 
 * Smart Editor Mouse Focus Listener
 */
class DateFieldMouseListener extends MouseAdapter
{

    final DateTimePicker panel;

    DateFieldMouseListener(DateTimePicker panel)
    {
        this.panel = panel;
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        if (panel.smartEditing && panel.getType() == DisplayMode.Date)
        {
            // The segment is taken before padding, because setText moves the caret.
            int part = panel.partAtCaret(panel.getTextField2().getCaretPosition());
            panel.padDateText();
            try {
                panel.spinner.commitEdit();
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            panel.selectDatePart(part);
        }
    }

}
