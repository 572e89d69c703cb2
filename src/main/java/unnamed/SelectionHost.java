package unnamed;

/**
 * The editor that holds the selected document: its status, and the customer chosen for it.
 */
interface SelectionHost {

	int getStatus();

	void setStatus(int statusCode);

	/** The customer chosen for the document; null while none is. */
	OfficeRecord getSelectedRecord();

	void select(OfficeRecord customer);
}
