/*
 * Keyboard handling for Date-mode smart editing. Left and Right move between the year, month and
 * day segments. Enter pads and commits the text, then moves focus on. On key release, completing a
 * segment of full width pads the text, commits it and re-selects that segment.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;

/**
 * 
 * Smart Editor Keyboard Listener
 */
class DateFieldKeyListener implements KeyListener
{

    final DateTimePicker panel;

    DateFieldKeyListener(DateTimePicker panel)
    {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        if (panel.smartEditing && panel.getType() == DisplayMode.Date)
        {
            // Both flags are reset on every key press, so a flag left set by an interrupted caret
            // update cannot keep blocking segment logic.
            panel.updating = false;
            panel.adjusting = false;
            String text = panel.getTextField2().getText();
            if (e.getKeyCode() == KeyEvent.VK_RIGHT)
            {
                panel.nextPart();
                // The event is consumed so the default caret movement does not undo the segment
                // selection.
                e.consume();
            }
            else if (e.getKeyCode() == KeyEvent.VK_LEFT)
            {
                panel.previousPart();
                e.consume();
            }
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                // The segment is read before padding, because setText moves the caret.
                int part = panel.partAtCaret(panel.getTextField2().getCaretPosition());
                panel.padDateText();
                try {
                    panel.spinner.commitEdit();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                panel.selectDatePart(part);
                panel.getTextField2().transferFocus();
                // Consuming Enter keeps it from also reaching the spinner or other key handlers.
                e.consume();
            }
        }
    }

    @Override
    public void keyTyped(KeyEvent e)
    {
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
        if (panel.smartEditing && panel.getType() == DisplayMode.Date)
        {
            String text = panel.getTextField2().getText();
            // A caret at the end with a two-digit day, for example after typing the final 7 of
            // "2024-05-07", commits the date and re-selects the day.
            if (panel.getTextField2().getCaretPosition() == text.length())
            {
                String[] parts = text.split("-");
                if (parts.length == 3 && parts[2] != null && parts[2].length() == 2)
                {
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
            // The caret at 4 with a four-digit year means the year has just been completed; part 0
            // is re-selected after the commit.
            if (panel.getTextField2().getCaretPosition() == 4)
            {
                String[] parts = text.split("-");
                if (parts.length == 3 && parts[0] != null && parts[0].length() == 4)
                {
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
            // The caret at 7 with a two-digit month means the month has just been completed; part
            // 1 is re-selected after the commit.
            if (panel.getTextField2().getCaretPosition() == 7)
            {
                String[] parts = text.split("-");
                if (parts.length == 3 && parts[1] != null && parts[1].length() == 2)
                {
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
    }

}
