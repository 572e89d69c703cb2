package unnamed;

/**
 * The rows of one operator's shifts that a document list panel lists: those of the period loaded
 * from the operator's data context, each with its key in the key field.
 */
abstract class OperatorShiftSource extends DocumentList {

    final CashierShiftService service;
    private final String keyField;

    /**
     * The list is empty until it is loaded.
     *
     * @throws ServiceException where the data context names no operator
     */
    OperatorShiftSource(DataContext host, CashierShiftService service, String keyField) throws ServiceException, DataException2 {
        super(host);
        if (host.getOperatorKey() == null)
            throw new ServiceException("Brak operatora");
        this.service = service;
        this.keyField = keyField;
    }

    /** The operator's rows from the first moment up to the last, which is not counted. */
    abstract ResultCursor read(ItemKey operator, CalendarDate from, CalendarDate to) throws DataException2;

    @Override
    ResultCursor queryRecords(DataContext source, CalendarDate dateFrom, CalendarDate dateTo, String tillNr, String docNr,
            ItemKey key) throws ReceiptSaveException {
        try {
            return read(source.getOperatorKey(), dateFrom, dateTo);
        } catch (DataException2 e) {
            throw new ReceiptSaveException(e.getMessage(), e);
        }
    }

    /** The row's key and system number as a record. */
    @Override
    Amount2 createRecordAt(int row) throws DataException2 {
        Amount2 record = new Amount2();
        record.setIdentifier(keyField, getReference(row, keyField));
        record.setInteger("SysNumber", getInteger(row, "SysNumber"));
        return record;
    }

    /** The rows are of no document type: the one code 0. */
    @Override
    public int[] getStatusCodes() {
        return new int[] { 0 };
    }

    @Override
    public boolean hasFlag(String flag) {
        return loaded.hasFlag(flag);
    }

    @Override
    public void sort(String column, boolean ascending) throws DataException2 {
        loaded.sort(column, ascending);
    }

    /** The key of the row, counted from 0. */
    ItemKey getKey(int index) throws DataException2 {
        return getReference(index, keyField);
    }
}
