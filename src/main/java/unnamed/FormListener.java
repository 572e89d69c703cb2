package unnamed;

/**
 * Receives freshly loaded rows of one kind of dictionary data.
 */
public interface FormListener {

    /** The kind of data this listener takes; a listener gives it under one of its names. */
    default FormType formType() {
        return getFormType();
    }

    default FormType getFormType() {
        return getType();
    }

    /** Same as formType, as the frozen receipts' handler names it. */
    default FormType getType() {
        return formType();
    }

    /**
     * Takes the loaded rows; local tells whether they come from the local database. A listener
     * takes them under one of its names.
     */
    default void load(ResultCursor rows, boolean local) {
        accept(rows, local);
    }

    default void accept(ResultCursor rows, boolean local) {
        onDocumentReady(rows, local);
    }

    /** Same as load, as the payment forms' listener names it. */
    default void onDocumentReady(ResultCursor rows, boolean local) {
        onSaved(rows, local);
    }

    /** Same as load, as the frozen receipts' handler names it. */
    default void onSaved(ResultCursor rows, boolean local) {
        load(rows, local);
    }

    default FormType getDataType() {
        return formType();
    }
}
