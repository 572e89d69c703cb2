package unnamed;

/** The steps of the gift issue's and the packaging acceptance's save (ReceiptSaveTask2), as the save names its progress. */
interface ReceiptProgress extends ProgressTask {
}
