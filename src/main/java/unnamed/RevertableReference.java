/*
 * Holds a calendar date with a snapshot taken on the first change; it offers discardSnapshot but
 * no restore, and getValue returns what getDate gives for the stored date, or null when none is
 * set.
 */
package unnamed;

public class RevertableReference {

	private CalendarDate savedValue = null;
	private CalendarDate value = null;

	public CalendarDate getValue() {
		if (value != null) {
			return value.getDate();
		}
		return null;
	}

	public void setValue(CalendarDate value) {
		if (savedValue == null)
			savedValue = this.value;
		// New values pass through CalendarDates.copyOf, while the snapshot keeps the object stored
		// before.
		this.value = CalendarDates.copyOf(value);
	}

	public void discardSnapshot() {
		savedValue = null;
	}

	public RevertableReference(CalendarDate calendarDate) {
		if (calendarDate != null) {
			value = CalendarDates.copyOf(calendarDate);
		}
	}

	public RevertableReference() {
		value = null;
	}

	public RevertableReference copy() {
		return new RevertableReference(value);
	}
}
