/*
 * Status editor over seven codes, 0 to 6, labelled from StatusTexts group 1006; allowed next
 * statuses reuse the stored item objects.
 */
package unnamed;

import pl.com.galnolix.pos72db.StatusTexts;

class SevenStatusEditor extends BaseStatusEditor implements StatusEditor {

	SevenStatusEditor(SelectionHost selection, EditorOptions options, boolean readOnly) {
		super(selection, options, readOnly);

		items = new StatusItem[7];
		for (int i = 0; i < items.length; i++)
			items[i] = new StatusOption(i, StatusTexts.get(1006, i));
	}

	@Override
	public StatusItem[] getAllowedStatuses(int currentStatusCode) {

		// 0 may move to 1 or 2; 1 and 2 may move to 3, 4, 5 or 6; codes 3 to 6 and any other code
		// get an empty array.
		switch (currentStatusCode) {
		case 0:
			return new StatusItem[] { items[1], items[2], };
		case 1:
		case 2:
			return new StatusItem[] { items[3], items[4], items[5], items[6] };
		}
		return new StatusItem[0];
	}

	@Override
	public StatusItem getCurrentStatus() {
		int currentStatusCode = selection.getStatus();
		for (StatusItem item : items) {
			if (item.getCode() == currentStatusCode) {
				return item;
			}
		}
		return new StatusOption(0, Messages.getBundle().getString("TDeliveryDocumentEditor.brak_statusu"));
	}

	@Override
	public void setStatus(int aStatusCode) {
		// The argument indexes items, and item i has code i, so only 0 to 6 are accepted; other
		// values throw ArrayIndexOutOfBoundsException.
		selection.setStatus(items[aStatusCode].getCode());
	}
}
