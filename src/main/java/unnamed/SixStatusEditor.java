/*
 * Status editor over six codes, 0 to 5, labelled from StatusTexts group 1003, with no transition
 * rules.
 */
package unnamed;

import pl.com.galnolix.pos72db.StatusTexts;

class SixStatusEditor extends BaseStatusEditor implements StatusEditor {

	SixStatusEditor(SelectionHost selection, EditorOptions options, boolean readOnly) {
		super(selection, options, readOnly);

		items = new StatusItem[6];
		for (int i = 0; i < items.length; i++)
			items[i] = createStatusItem(i);
	}

	@Override
	public StatusItem[] getAllowedStatuses(int currentStatusCode) {

		// The current code is ignored: every call returns new items for all six codes, so any
		// status may follow any other.
		return new StatusItem[] { createStatusItem(0), createStatusItem(1), createStatusItem(2),
				createStatusItem(3), createStatusItem(4), createStatusItem(5) };
	}

	private StatusOption createStatusItem(int code) {
		return new StatusOption(code, StatusTexts.get(1003, code));
	}

	@Override
	public StatusItem getCurrentStatus() {
		int currentStatusCode = selection.getStatus();
		for (StatusItem item : items) {
			if (item.getCode() == currentStatusCode) {
				return item;
			}
		}
		// Codes outside 0 to 5 fall back to a new code-0 item with a localized label.
		return new StatusOption(0, Messages.getBundle().getString("TDeliveryDocumentEditor.brak_statusu"));
	}
}
