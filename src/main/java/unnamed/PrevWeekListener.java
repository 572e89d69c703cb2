/*
 * Loads the day seven days before the panel's current date.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Loads the day a week before.
 */
class PrevWeekListener implements ActionListener {

	final DocumentListPanel panel;

	PrevWeekListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Seven days back, e.g. from a Friday to the Friday before.
		CalendarDate day = CalendarDates.of(panel.currentDate);
		day.subtractDays(7);
		panel.showDay(day);
	}
}
