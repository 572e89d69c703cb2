package unnamed;

/**
 * Takes the loaded rows of one kind of dictionary data for its controller.
 */
interface FormHandler {

    /** The kind of data this handler takes. */
    FormType getFormType();

    /** Takes the loaded rows. */
    void handle(ResultCursor records);
}
