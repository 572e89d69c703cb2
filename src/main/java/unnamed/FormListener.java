package unnamed;

/**
 * Receives freshly loaded rows of one kind of dictionary data.
 */
public interface FormListener {

    /** The kind of data this listener takes. */
    FormType formType();

    default FormType getFormType() {
        return formType();
    }

    default FormType getType() {
        return formType();
    }

    default FormType getDataType() {
        return formType();
    }

    /** Takes the loaded rows; local tells whether they come from the local database. */
    void load(ResultCursor rows, boolean local);

    default void accept(ResultCursor rows, boolean local) {
        load(rows, local);
    }

    default void onDocumentReady(ResultCursor rows, boolean local) {
        load(rows, local);
    }

    default void onSaved(ResultCursor rows, boolean local) {
        load(rows, local);
    }

}
