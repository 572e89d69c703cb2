package unnamed;

/**
 * The editor that holds the selected document and its status.
 */
interface SelectionHost {

	int getStatus();

	void setStatus(int statusCode);
}
