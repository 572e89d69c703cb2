package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The documents that a picker offers: the headers of the documents of some types, in the order
 * the database lists them, read when the list is made.
 */
public class EditorPanel {

    private final List<Header> rows = new ArrayList<Header>();

    public EditorPanel(DataProvider documents, int[] types) throws DocumentException {
        try {
            ResultCursor cursor = documents.queryDocuments(types, null, null, null, null, null, null, null, null);
            try {
                while (cursor.moveNext()) {
                    DataRecord header = cursor.getCurrent();
                    rows.add(new Header(header.getIdentifier("DocId"), header.getInteger("Status"), header));
                }
            } finally {
                cursor.close();
            }
        } catch (DataException2 e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    public int getRowCount() {
        return rows.size();
    }

    public Header getRow(int index) {
        return rows.get(index);
    }

    /** One document of the list: its key and its state. */
    public static class Header {

        private final ItemKey key;
        private final int status;
        private final DataRecord record;

        Header(ItemKey key, Integer status, DataRecord record) {
            this.key = key;
            this.status = status == null ? 0 : status.intValue();
            this.record = record;
        }

        /** The value of the named column of the document's header, or null when it has none. */
        public Object getValue(String column) throws DataException2 {
            return record.containsField(column) ? record.getObject(column) : null;
        }

        public ItemKey getKey() {
            return key;
        }

        public ItemKey getDocId() {
            return key;
        }

        public int getStatus() {
            return status;
        }
    }
}
