/*
 * Serves a document list to a view: it holds a record list that is empty until load runs, then is
 * replaced by one built from a query over status codes, a date range, a customer, list filters and
 * an optional source. Row, column, flag, sort and listener calls are forwarded to whichever record
 * list is current. Several methods are plain aliases of others. Status codes come from the
 * constructor unless the load callback supplies its own.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import pl.com.galnolix.pcpos7.application.main.AppContext;

public class DocumentListModel implements DocumentListView {

    /**
     * Replaced as a whole by each successful load, and left as it was when a load fails.
     */
    RecordList documentList = null;
    private DatabaseConnection context;
    private boolean initialized;
    private int[] statusCodes;
    private ItemKey customerRef;
    /**
     * Read by FilteredDocumentResult on every document fetch; null means documents pass through
     * unchanged.
     */
    DocumentFilter documentFilter;
    private Integer sourceId = null;
    /**
     * Null when every status is wanted; otherwise it is the only user-defined filter sent with
     * each query.
     */
    private FilterCriteria statusFilter = null;

    public DocumentListModel(DataProvider dataProvider, int[] lookup, ItemKey customerRef, DocumentFilter documentFilter, ReturnStatusFilter statusFilter) throws DataException2 {
        // The data provider also serves as the connection, which the standalone branch of load
        // relies on when it casts the connection back to DataProvider.
        this(dataProvider, lookup, customerRef, null);
        this.documentFilter = documentFilter;
        // ALL means no status restriction; any other value becomes a StatusFilter, and a null
        // value reaches that filter's switch and throws NullPointerException.
        if (statusFilter != ReturnStatusFilter.ALL) {
            this.statusFilter = new StatusFilter(this, "Status", statusFilter);
        }
        else{
            this.statusFilter = null;
        }
        
    }

    public DocumentListModel(DatabaseConnection context, int[] lookup, ItemKey customerRef, Integer sourceId) throws DataException2 {
        initialized = true;
        this.context = context;
        this.statusCodes = lookup;
        this.customerRef = customerRef;
        // An empty cursor backs the list until load runs, so the list is never null before the
        // first query.
        this.documentList = RecordListFactory.create(new EmptyDocumentResult(this));
        this.sourceId = sourceId;
    }

    @Override
    public int getRowCount() {
        return this.documentList.getItemCount();
    }

    @Override
    public void load(CalendarDate aDateFrom, CalendarDate aDateTo, String nip_filter,
            String search_field, CompletionLatch aCompletionLatch,
            ListFilter aListFilter,
            ItemKey key, ListCallback callback) throws DocumentListException {
        if (initialized) {
            try {
                ResultCursor result;
                int[] statusCodes = this.statusCodes;
                // The callback's status codes, when it supplies any, replace the constructor's for
                // this query only, and getStatusCodes still returns the constructor's array.
                // Outside standalone mode the first code picks the query branch, so there an empty
                // code array throws ArrayIndexOutOfBoundsException.
                if (callback != null && callback.getStatusCodes().length > 0) {
                    statusCodes = callback.getStatusCodes();
                }
                ArrayList<FilterCriteria> userDefinedFilters = null;
                if (statusFilter != null) {
                    userDefinedFilters = new ArrayList<>();
                    userDefinedFilters.add(statusFilter);
                }

                // in standalone mode and for document type 33 the data provider is queried directly
                // and its results pass through the document filter
                if (!AppContext.isStandalone() && statusCodes[0] != 33) {
                    result = context.getDocumentQueries().queryDocuments(
                            statusCodes, aDateFrom, aDateTo, customerRef,
                            aListFilter, key, sourceId, userDefinedFilters, callback);
                } else {
                    result = new FilteredDocumentResult(this, ((DataProvider) context).queryDocuments(statusCodes,
                            aDateFrom, aDateTo, customerRef, aListFilter, key,
                            sourceId, userDefinedFilters, callback));
                }

                documentList = RecordListFactory.create(result);
            } catch (DataException2 ex) {
                // Both failure kinds print the stack trace and surface as a DocumentListException
                // with the same localized message, and documentList keeps its previous list.
                ex.printStackTrace();
                throw new DocumentListException(Messages.getBundle().getString("TDocumentList.blad_odczytu_listy_dokumentow"));
            } catch (DocumentException ex) {
                ex.printStackTrace();
                throw new DocumentListException(Messages.getBundle().getString("TDocumentList.blad_odczytu_listy_dokumentow"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return documentList.getItemCount();
    }

    @Override
    public BigDecimal getDecimal(int aRow, String aColName) throws DataException2 {
        return documentList.getDecimal(aRow, aColName);
    }

    @Override
    public Date getDate(int aRow, String aColName) throws DataException2 {
        return documentList.getDate(aRow, aColName);
    }

    @Override
    public ItemKey getReference(int aRow, String aColName) throws DataException2 {
        return documentList.getReference(aRow, aColName);
    }

    @Override
    public Integer getInteger(int aRow, String aColName) throws DataException2 {
        return documentList.getInteger(aRow, aColName);
    }

    @Override
    public Object getObject(int aRow, String aColName) throws DataException2 {
        return documentList.getObject(aRow, aColName);
    }

    @Override
    public String getString2(int aRow, String aColName) throws DataException2 {
        return documentList.getString2(aRow, aColName);
    }

    @Override
    public DbList getFieldType(int aRow, String aColName) throws DataException2 {
        return documentList.getFieldType(aRow, aColName);
    }

    @Override
    public boolean hasFlag(String aFlagName) {
        return documentList.hasFlag(aFlagName);
    }

    @Override
    public void setFlag(String aFlagName, boolean aFlagValue) throws DataException2 {
        documentList.setFlag(aFlagName, aFlagValue);

    }

    @Override
    public int[] getStatusCodes() {
        return this.statusCodes;
    }

    @Override
    public void addListener(ListListener nViewControler) {
        documentList.addListener(nViewControler);
    }

    /**
     * getCount, getRecord, getText, getNodeList, setBoolean and setListener forward to
     * getItemCount, getReference, getString2, getFieldType, setFlag and addListener.
     */
    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public ItemKey getRecord(int aRow, String aColName) throws DataException2 {
        return getReference(aRow, aColName);
    }

    @Override
    public String getText(int aRow, String aColName) throws DataException2 {
        return getString2(aRow, aColName);
    }

    @Override
    public DbList getNodeList(int aRow, String aColName) throws DataException2 {
        return getFieldType(aRow, aColName);
    }

    @Override
    public void setBoolean(String aFlagName, boolean aFlagValue) throws DataException2 {
        setFlag(aFlagName, aFlagValue);
    }

    @Override
    public void setListener(ListListener nViewControler) {
        addListener(nViewControler);
    }

    @Override
    public boolean hasColumn(String column) {
        return documentList.hasField(column);
    }

    @Override
    public void sort(String column, boolean ascending) throws DataException2 {
        documentList.sort(column, ascending);
    }
}
