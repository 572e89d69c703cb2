/*
 * Shows in the DocumentListPanel the day seven days after its current date, built with
 * CalendarDates.of and addDays(7).
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Loads the day a week on.
 */
class NextWeekListener implements ActionListener {

	final DocumentListPanel panel;

	NextWeekListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CalendarDate day = CalendarDates.of(panel.currentDate);
		day.addDays(7);
		panel.showDay(day);
	}
}
