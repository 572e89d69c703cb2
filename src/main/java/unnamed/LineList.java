/*
 * Records which items were added, as an ordered list of LineEntry objects, and reports each
 * entry's text, value, position and translated status. reorder rebuilds the list when any entry
 * was not added. It shortens each run of added entries to its first entry, a blank NONE separator
 * and the entry just before the next not-added one.
 */
package unnamed;

import java.util.ArrayList;

class LineList {

	ArrayList<LineEntry> entries;
	final DeliveryVisualEditor editor;

	public LineList(DeliveryVisualEditor backdrop) {
		editor = backdrop;
		entries = null;
		entries = new ArrayList<>();
	}

	public void addEntry(String item,
			Amount value, boolean add) {
		// Positions are the list size plus one, so the first entry gets 1.
		entries.add(new LineEntry(editor,
				add, item, value, entries
						.size() + 1));
	}

	public String getText(int idx) {
		return entries.get(idx).getText();
	}

	public Amount getValue(int idx) {
		return entries.get(idx).getValue();
	}

	public AddStatus getStatus(int idx) {
		return entries.get(idx).getStatus();
	}

	public int getPosition(int idx) {
		return entries.get(idx).getPosition();
	}

	public int countNotAdded() {
		int result = 0;
		for (int idx = 0; idx < entries.size(); idx++) {
			if (entries
					.get(idx).getStatus() == AddStatus.NOTADDED)
				result++;
		}
		return result;
	}

	/**
	 * The argument is an entry index; NONE separator entries get an empty label.
	 */
	public String getStatusLabel(int status) {
		switch (entries
				.get(status).getStatus()) {
		case ADDED:
			return Translations
					.getInstance()
					.getString(
							"ADeliveryVisualEditor.Dodany");
		case NOTADDED:
			return Translations
					.getInstance()
					.getString(
							"ADeliveryVisualEditor.Nie_dodany");
		case NONE:
			return "";
		}
		return "";
	}

	public int size() {
		return entries.size();
	}

	// grupuje wiersze według statusu
	// group rows by status
	public void reorder() {

		// When every entry was added, the list is left as it is.
		if (countNotAdded() > 0) {
			ArrayList newEntries = new ArrayList();
			// The first entry is always kept; the list cannot be empty here, because countNotAdded
			// found at least one entry.
			newEntries.add(entries.get(0));

			int idx = 1;
			for (int i = 1; i < entries
					.size(); i++) {
				// jeżeli poprzednia i aktualna pozycja są dodane, dodaj aktualną przed niedodaną albo pusty wiersz
				if (((LineEntry) newEntries
						.get(idx - 1))
						.getStatus() == entries
						.get(i).getStatus()
						&& entries.get(i)
								.getStatus() == AddStatus.ADDED) {
					// Example: statuses A,A,A,N give A0, then a separator (A2 follows), A2 is
					// skipped after the separator, and N3 brings A2 back in front of itself,
					// giving A0, separator, A2, N3.
					if (i + 1 < entries
							.size()
							&& entries
									.get(i + 1)
									.getStatus() == AddStatus.NOTADDED) {
						newEntries
								.add(idx,
										entries
												.get(i));
						idx++;
					} else {
						newEntries
								.add(
										idx,
										new LineEntry(
												editor,
												AddStatus.NONE));
						idx++;
					}
				}
				// jeżeli poprzednia pozycja jest niedodana a aktualna dodana, dodaj aktualną
				else if (((LineEntry) newEntries
						.get(idx - 1))
						.getStatus() == AddStatus.NOTADDED
						&& entries
								.get(i)
								.getStatus() == AddStatus.ADDED) {
					newEntries
							.add(
									idx,
									entries
											.get(i));
					idx++;
				}
				// jeżeli aktualna pozycja ma status Not Added
				else if (entries
						.get(i).getStatus() == AddStatus.NOTADDED) {
					// jeżeli poprzednia ma pusty status NONE dodaj poprzednią pozycję
					if (((LineEntry) newEntries
							.get(idx - 1))
							.getStatus() == AddStatus.NONE) {
						// This re-inserts the added entry skipped just before the separator, so
						// the one directly before a not-added entry stays visible.
						newEntries
								.add(idx,
										entries
												.get(i - 1));
						idx++;
					}
					newEntries
							.add(idx,
									entries
											.get(i));
					idx++;
				}
			}
			// jeżeli ostatni wiersz ma NONE to go usuń
			if (((LineEntry) newEntries
					.get(newEntries.size() - 1))
					.getStatus() == AddStatus.NONE) {
				newEntries.remove(newEntries
						.size() - 1);
			}
			entries = newEntries;
		}
	}
}
