package unnamed;

public interface ListCallback {

    /** The type codes of the documents that a load lists in place of the list's own; none keeps them. */
    default int[] getStatusCodes() {
        return new int[0];
    }
}
