package unnamed;

/**
 * What the receipt importer does with a file it has read (ReceiptImporter/DeleteFileAfterImport):
 * the labels shown and, at the same index, the values stored.
 */
final class ImportOptions {

    static final String[] labels = {
        MessagesBundle.getInstance().getString("TVELocalConfDialog.Nie"),
        MessagesBundle.getInstance().getString("TVELocalConfDialog.Tak") };

    static final String[] values = { "N", "Y" };

    private ImportOptions() {
    }
}
