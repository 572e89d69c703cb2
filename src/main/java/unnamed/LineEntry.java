/*
 * Holds one line of the add-result list: its text, value, 1-based position and status. The short
 * constructor builds a blank separator that has only a status and position 0; the long one maps
 * the add flag to ADDED or NOTADDED.
 */
package unnamed;

class LineEntry {

	private String text;
	private Amount value;
	private AddStatus status;

	private int position;
	final DeliveryVisualEditor editor;

	public LineEntry(DeliveryVisualEditor backdrop,
			AddStatus status) {
		editor = backdrop;
		text = null;
		value = null;
		this.status = null;
		this.status = status;
	}

	public LineEntry(DeliveryVisualEditor backdrop, boolean add, String item, Amount value,
			int position) {
		editor = backdrop;
		text = null;
		this.value = null;
		status = null;
		text = item;
		this.value = value;
		this.position = position;
		if (add)
			status = AddStatus.ADDED;
		else
			status = AddStatus.NOTADDED;
	}

	public String getText() {
		return text;
	}

	public Amount getValue() {
		return value;
	}

	public AddStatus getStatus() {
		return status;
	}

	public int getPosition() {
		return position;
	}
}
