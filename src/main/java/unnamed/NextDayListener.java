/*
 * Moves a DocumentListPanel forward: by one day from its current date when navigateForward is set,
 * otherwise to the month after that date.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Loads the next day, or the next month in the month view.
 */
class NextDayListener implements ActionListener {

	final DocumentListPanel panel;

	NextDayListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.navigateForward) {
			CalendarDate day = CalendarDates.of(panel.currentDate);
			day.addDays(1);
			panel.showDay(day);
		} else {
			try {
				panel.showMonth(panel.nextMonth(panel.currentDate));
			} catch (DescriptorParseException ex) {
				panel.owner.showError("", ex.getMessage(), ex);
			}
		}
	}
}
