package unnamed;

/**
 * Common part of the status editors: the host whose document status is edited and the statuses
 * that the subclass fills in.
 */
abstract class BaseStatusEditor implements StatusEditor {

	protected final SelectionHost selection;
	protected StatusItem[] items;

	BaseStatusEditor(SelectionHost selection, EditorOptions options, boolean readOnly) {
		this.selection = selection;
	}

	/**
	 * Stores the given code as the document's status.
	 */
	@Override
	public void setStatus(int aStatusCode) {
		selection.setStatus(aStatusCode);
	}
}
