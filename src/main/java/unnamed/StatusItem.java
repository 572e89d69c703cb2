package unnamed;

/**
 * One status that a document can take: its code and the text shown for it.
 */
interface StatusItem extends ReclamationStatus {

	int getCode();

	default int getId() {
	    return getCode();
	}

	default String getName() {
		return toString();
	}
}
