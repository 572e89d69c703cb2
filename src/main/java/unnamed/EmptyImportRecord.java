/*
 * Placeholder labeled item tied to a data provider; it returns null for both data and label, so
 * callers must handle null.
 */
package unnamed;

class EmptyImportRecord implements LabeledData {

    final DataProvider owner;

    EmptyImportRecord(DataProvider provider) {
        owner = provider;
    }

    @Override
    public DataRecord getData() {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

}
