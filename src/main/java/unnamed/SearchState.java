package unnamed;

/**
 * The search of a document list panel: the text looked for last, and the column the documents
 * found are ordered by.
 */
class SearchState {

	final DocumentListPanel panel;
	final String sortKey;
	final boolean ascending;
	final String groupKey;
	final boolean groupAscending;
	String text = "";

	SearchState(DocumentListPanel panel, String sortKey, boolean ascending, String groupKey, boolean groupAscending) {
		this.panel = panel;
		this.sortKey = sortKey;
		this.ascending = ascending;
		this.groupKey = groupKey;
		this.groupAscending = groupAscending;
	}

	/** Shows only the documents where one of the list's columns holds the text, in the sort column's order. */
	void search(String text) {
		this.text = text;
		try {
			if (sortKey != null && panel.dataSource.hasField(sortKey))
				panel.dataSource.sort(sortKey, ascending);
		} catch (DataException2 e) {
			AppContext.logger().warning(e.getMessage());
		}
		panel.tableModel.addListener(new ListListener(text, panel.tableModelHolder.getKeys()));
	}
}
