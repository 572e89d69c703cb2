package unnamed;

/** The states that the receipt editor's save passes through, as the RW's and the vignette note's saves name them. */
final class ReceiptSaveState extends EditorState {

    private ReceiptSaveState() {
    }
}
