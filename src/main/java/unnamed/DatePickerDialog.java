/*
 * A modal window with a day spinner plus OK and Cancel. Only OK stores a date, so getDate stays
 * null after Cancel or after the window is closed.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A modal window that picks a day, starting from the given one; getDate is null when it was
 * cancelled.
 */
class DatePickerDialog extends JDialog {

    private final JSpinner spinner;
    private CalendarDate date;

    DatePickerDialog(CalendarDate start) {
        setModal(true);
        // With no start day, the spinner starts at now. The model has no lower or upper limit and
        // steps one day of the month at a time.
        spinner = new JSpinner(new SpinnerDateModel(start == null ? new Date() : start.toDate(), null, null, java.util.Calendar.DAY_OF_MONTH));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            // The date is taken at the moment OK is pressed, from the spinner's current value.
            date = CalendarDates.of((Date) spinner.getValue());
            dispose();
        });
        JButton cancel = new JButton(Translations.getBundle().getString("TVEExternalDelivery.Anuluj"));
        // Leaves date untouched, so it remains null.
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(spinner, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    CalendarDate getDate() {
        return date;
    }
}
