package unnamed;

/** The states that the receipt editor's activation passes through, as the activation tasks name them. */
class EditorState {

    static final ReceiptState STARTED = ReceiptState.STARTED;
    static final ReceiptState INACTIVE_SAVED = ReceiptState.INACTIVE_SAVED;
    static final ReceiptState PRINTED = ReceiptState.PRINTED;
    static final ReceiptState ACTIVATED = ReceiptState.ACTIVATED;
    static final ReceiptState FINISHED = ReceiptState.FINISHED;

    EditorState() {
    }
}
