package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The back-office documents of the program's database: reading one document's record with its
 * lines, finding documents by code, number or link, and the document lists.
 */
public interface DataProvider extends DatabaseConnection {

    /** The document's record, or null when there is none; the progress, if given, is counted down. */
    StructValue loadRecord(ItemKey key, CompletionCallback progress) throws DocumentException;

    default StructValue loadDocument(ItemKey key, CompletionCallback progress) throws DocumentException {
        return loadRecord(key, progress);
    }

    default StructValue readDocument(ItemKey key, CompletionCallback progress) throws DocumentException {
        return loadRecord(key, progress);
    }

    default StructValue loadDocumentData(ItemKey key, CompletionCallback progress) throws DocumentException {
        return loadRecord(key, progress);
    }

    /** The document's record, loaded while the view, if given, shows the progress. */
    default StructValue loadRecordWithProgress(ItemKey key, JobProgressView view) throws DocumentException {
        return loadRecord(key, view == null ? null : new ProgressCounter(view, 0L, false, 0));
    }

    default StructValue load(ItemKey key, LoadListener progress) throws DocumentException {
        return loadRecord(key, progress);
    }

    /** The record of a production formula. */
    DataRecord loadFormula(ItemKey key) throws DocumentException;

    DataRecord findRecordByCode(String code) throws DocumentException;

    /** Keys of the documents of that link type linked to the given one, in either direction. */
    ItemKey[] findLinkedKeys(ItemKey key, boolean both, int linkType) throws DocumentException;

    /** Documents saved so far, which the demo limit counts. */
    int getSavedDocumentCount() throws DocumentException;

    FormulaPattern[] readFormulaPatterns() throws DataProviderException;

    ResultCursor queryDocuments(int[] statusCodes, CalendarDate from, CalendarDate to, ItemKey customer,
            ListFilter filter, ItemKey key, Integer sourceId, ArrayList<FilterCriteria> filters,
            ListCallback callback) throws DataException2, DocumentException;

    /** Records of the documents of an order number. */
    List findByOrderNumber(String orderNumber) throws DocumentException;

    /** The lists of documents that the pickers offer, read from this database. */
    default DataProvider getDocumentLists() {
        return this;
    }

    /** The headers of the documents of the types, for a picker. */
    default EditorPanel listDocuments(int[] types) throws DocumentException {
        return new EditorPanel(this, types);
    }

    default EditorPanel listDocuments(int type) throws DocumentException {
        return listDocuments(new int[] {type});
    }
}
