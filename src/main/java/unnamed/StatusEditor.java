package unnamed;

/**
 * Shows and changes the status of the document selected in its host.
 */
interface StatusEditor {

	/**
	 * The statuses that a document with the given status code may move to.
	 */
	StatusItem[] getAllowedStatuses(int currentStatusCode);

	StatusItem getCurrentStatus();

	void setStatus(int aStatusCode);
}
