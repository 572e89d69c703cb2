/*
 * Steps the panel one unit back: a day in day navigation, a month otherwise.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Loads the day before, or the month before in the month view.
 */
class PrevDayListener implements ActionListener {

	final DocumentListPanel panel;

	PrevDayListener(DocumentListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.navigateForward) {
			CalendarDate day = CalendarDates.of(panel.currentDate);
			day.subtractDays(1);
			panel.showDay(day);
		} else {
			try {
				panel.showMonth(panel.previousMonth(panel.currentDate));
			} catch (DescriptorParseException ex) {
				panel.owner.showError("", ex.getMessage(), ex);
			}
		}
	}
}
