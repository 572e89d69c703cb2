package unnamed;

/**
 * Single factory method producing a ProgressCounter from a caption, min and isUpper.
 */
public interface DialogCreator {

	default ProgressCounter createProgressCounter(String caption, int min, boolean isUpper) {
		return createDialog(caption, min, isUpper);
	}

	/** Same as createProgressCounter, as the record list names it. */
	ProgressCounter createDialog(String title, int maximum, boolean cancellable);
}
