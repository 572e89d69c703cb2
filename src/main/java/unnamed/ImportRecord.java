/*
 * Import item pairing a record type and its data with the action to apply. The two-argument
 * constructor sets the action to ImportAction.NONE.
 */
package unnamed;

class ImportRecord implements ImportItem {
    ImportItemType recordType;
    DataRecord data;
    ImportAction action;

    ImportRecord(final ImportItemType recordType, final DataRecord data) {
        this.recordType = recordType;
        this.data = data;
        action = ImportAction.NONE;
    }

    ImportRecord(final ImportItemType recordType, final DataRecord data, final ImportAction action) {
        this.recordType = recordType;
        this.data = data;
        this.action = action;
    }

    @Override
    public DataRecord getData() {
        return data;
    }

    @Override
    public ImportItemType getRecordType() {
        return recordType;
    }

    @Override
    public ImportAction getAction() {
        return action;
    }

}
