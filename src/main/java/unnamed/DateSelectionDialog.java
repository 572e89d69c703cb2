/*
 * A day spinner that the owner's window host displays. The constructor builds the spinner, and
 * buildContent places it with OK and Cancel in the host's content pane. close records the choice
 * and shuts the host. showIn works out the screen point just below the parent, and the host reads
 * that point back through getPanelLocation.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * The day picker that the owner shows in its own window, below the date picker it belongs to;
 * getSelectedDate is null when it was cancelled.
 */
class DateSelectionDialog extends DialogBase implements DateSelector {

    final AppContext owner;
    private final JSpinner spinner;
    private CalendarDate selected;
    private Point location;
    /**
     * Set only by buildContent; close leaves the host alone until then.
     */
    private PanelHost host;

    DateSelectionDialog(AppContext owner, CalendarDate start) {
        this.owner = owner;
        spinner = new JSpinner(new SpinnerDateModel(start == null ? new Date() : start.toDate(), null, null, java.util.Calendar.DAY_OF_MONTH));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> close(true));
        JButton cancel = new JButton(Translations.getBundle().getString("TVEExternalDelivery.Anuluj"));
        cancel.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        host.getContentPane().add(spinner, BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    @Override
    public void close(boolean accepted) {
        // Cancel clears any earlier choice, so after a cancel getDate is null even if OK was
        // pressed before.
        selected = accepted ? CalendarDates.of((Date) spinner.getValue()) : null;
        if (host != null) {
            host.close();
        }
    }

    @Override
    public void showIn(Component parent) {
        // Left edge of the parent, at its bottom: a parent at (100, 200) with height 30 gives
        // (100, 230). A parent that is not showing has no screen location, so the point is null.
        location = parent.isShowing() ? new Point(parent.getLocationOnScreen().x, parent.getLocationOnScreen().y + parent.getHeight()) : null;
    }

    @Override
    public Point getPanelLocation() {
        return location;
    }

    @Override
    public CalendarDate getDate() {
        return selected;
    }

    CalendarDate getSelectedDate() {
        return getDate();
    }
}
