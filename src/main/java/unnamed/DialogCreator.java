/*
 * Creates progress counters, and createDialog passes its three arguments, in order, to
 * createProgressCounter.
 */
package unnamed;

public interface DialogCreator {

	ProgressCounter createProgressCounter(String caption, int min, boolean isUpper);

	default ProgressCounter createDialog(String title, int maximum, boolean cancellable) {
		return createProgressCounter(title, maximum, cancellable);
	}

}
