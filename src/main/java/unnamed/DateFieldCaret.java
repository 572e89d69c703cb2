/*
 * Caret for the spinner's text field that, in Date mode with smart editing, turns caret moves into
 * whole-segment selections. Placing the caret directly after a dash selects the month or day that
 * follows it and commits the text. A click at position 0 moves the caret to the end of the text,
 * and a drag that starts there is anchored back at 0. The picker's updating and adjusting flags
 * stop it from reacting to the selection changes it causes itself.
 */
package unnamed;

import java.text.ParseException;

import javax.swing.text.DefaultCaret;

/**
 * 
 * Smart Editor Caret
 */
class DateFieldCaret extends DefaultCaret
{

    private boolean atStart = false;
    final DateTimePicker panel;

    DateFieldCaret(DateTimePicker panel)
    {
        this.panel = panel;
    }

    @Override
    public void setDot(int dot)
    {
        if (panel.smartEditing && panel.getType() == DisplayMode.Date)
        {
            // atStart remembers that the caret was put at 0, so the next moveDot can anchor the
            // selection there.
            atStart = (dot == 0);
            if (atStart)
                dot = getComponent().getDocument().getLength();
            if (!panel.updating && !panel.adjusting)
            {
                panel.updating = true;
                // In "2024-05-07", dot 5 or dot 8 follows a dash; partAtCaret maps these to 1 and
                // 2, so the month or the day is selected.
                if (dot > 0 && panel.getTextField2().getText().charAt(dot - 1) == '-')
                {
                    int part = panel.partAtCaret(dot);
                    panel.selectDatePart(part);
                    try {
                        panel.spinner.commitEdit();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The flag is cleared before the early return, so the base caret never sees
                    // this dot.
                    panel.updating = false;
                    return;
                }
                panel.updating = false;
            }
        }
        super.setDot(dot);
    }

    @Override
    public void moveDot(int dot)
    {
        if (panel.smartEditing && panel.getType() == DisplayMode.Date)
        {
            // A drag from position 0 restores the anchor that setDot moved to the end of the text.
            if (atStart)
            {
                super.setDot(0);
                atStart = false;
            }
            if (!panel.updating && !panel.adjusting)
            {
                panel.updating = true;
                if (dot > 0 && panel.getTextField2().getText().charAt(dot - 1) == '-')
                {
                    int part = panel.partAtCaret(dot);
                    panel.selectDatePart(part);
                    try {
                        panel.spinner.commitEdit();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    panel.updating = false;
                    return;
                }
                panel.updating = false;
            }
        }
        super.moveDot(dot);
    }

}
