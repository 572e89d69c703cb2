package unnamed;

/**
 * Puts the lines of an import on an edited document; the dialog name titles the list of the
 * lines that were not added.
 */
interface DocumentImportHandler {

    void importDocumentItems(InventoryLineSource importSource, String dialogName);
}
