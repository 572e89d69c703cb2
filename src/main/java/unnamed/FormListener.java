package unnamed;

/**
 * Receives freshly loaded rows of one kind of dictionary data.
 */
public interface FormListener {

    /** The kind of data this listener takes. */
    FormType formType();

    /**
     * Takes the loaded rows; local tells whether they come from the local database.
     */
    void load(ResultCursor rows, boolean local);

    default FormType getDataType() {
        return formType();
    }
}
