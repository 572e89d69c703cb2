package unnamed;

/**
 * One item of an import: its type, its fields and what to do with it.
 */
interface ImportItem {

    DataRecord getData();

    ImportItemType getRecordType();

    ImportAction getAction();
}
