/*
 * Status editor over eight codes, 0 to 7, labelled from StatusTexts group 33, with a fixed table
 * of allowed next statuses.
 */
package unnamed;

import pl.com.galnolix.pos72db.StatusTexts;

class EightStatusEditor extends BaseStatusEditor implements StatusEditor {

	EightStatusEditor(SelectionHost selection, EditorOptions options, boolean readOnly) {
		super(selection, options, readOnly);

		items = new StatusItem[8];
		for (int i = 0; i < items.length; i++)
			items[i] = createStatusItem(i);
	}

	StatusItem[] getNextStatuses(int currentStatusCode) {
		return getAllowedStatuses(currentStatusCode);
	}

	@Override
	public StatusItem[] getAllowedStatuses(int currentStatusCode) {

		// Transitions: -1 to 0; 0 to 1, 2 or 3; 2 to 1 or 3; 3 to 1 or 6; 6 to 1; any other code,
		// such as 1, 4, 5 or 7, gets an empty array. Each call builds new items.
		switch (currentStatusCode) {
		case -1:
			return new StatusItem[] { createStatusItem(0) };
		case 0:
			return new StatusItem[] { createStatusItem(1), createStatusItem(2),
					createStatusItem(3) };
		case 2:
			return new StatusItem[] { createStatusItem(1), createStatusItem(3) };
		case 3:
			return new StatusItem[] { createStatusItem(1), createStatusItem(6) };
		case 6:
			return new StatusItem[] { createStatusItem(1) };
		}
		return new StatusItem[0];
	}

	private StatusOption createStatusItem(int code) {
		return new StatusOption(code, StatusTexts.get(33, code));
	}

	@Override
	public StatusItem getCurrentStatus() {
		int currentStatusCode = selection.getStatus();
		for (StatusItem item : items) {
			if (item.getCode() == currentStatusCode) {
				return item;
			}
		}
		// A code outside 0 to 7, including -1, falls back to a new code-0 item with a localized
		// label, which differs from the stored code-0 item.
		return new StatusOption(0, Messages.getBundle().getString("TDeliveryDocumentEditor.brak_statusu"));
	}
}
